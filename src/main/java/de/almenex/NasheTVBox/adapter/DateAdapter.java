package de.almenex.NasheTVBox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.almenex.NasheTVBox.R;
import de.almenex.NasheTVBox.AppSettings2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DateAdapter extends ArrayAdapter<Date> {
    private Context context;
    private int selectedPosition;
    private int weekdayColor;
    private int weekendColor;
    private SimpleDateFormat dateFormat;

    private static final String[] strings = {decryptString(toCharBuffer("")), decryptString(toCharBuffer("")),
            decryptString(toCharBuffer("")), decryptString(toCharBuffer(""))};

    private static String decryptString(char[] str) {
        // Decrypt string
        char[] karray = str;
        for(int i = 0, klen = karray.length; klen>i; i++) {
            switch(i%5) {
                case 0:
                    karray[i] = (char) (karray[i] ^ 4);
                    break;
                case 1:
                    karray[i] = (char) (karray[i] ^ 118);
                    break;
                case 2:
                    karray[i] = (char) (karray[i] ^ 98);
                    break;
                case 3:
                    karray[i] = (char) (karray[i] ^ 46);
                    break;
                default:
                    karray[i] = (char) (karray[i] ^ 121);
                    break;
            }
        }
        return new String(karray).intern();
    }

    private static char[] toCharBuffer(String hexStr) {
        char[] karray = hexStr.toCharArray();
        if(karray.length<2) {
            karray[0]^=121;
        }
        return karray;
    }

    public DateAdapter(Context context, ArrayList<Date> dates) {
        super(context, R.layout.day_gallery_item);
        this.context = context;
        weekdayColor = Color.parseColor(
                strings[1]);
        weekendColor = Color.parseColor(
                strings[0]);
        dateFormat = new SimpleDateFormat(strings[2]);
        setDates(dates);
    }

    public void setDates(ArrayList<Date> dates) {
        boolean with = VideoAdapter.guardFlag;
        clear();
        for (int i = 0; i < dates.size(); i++) {
            Date date = dates.get(i);
            add(date);
            if (with)
                return;
        }
    }

    @Override
    public View getView(int select, View resultRow, ViewGroup adapterView) {
        boolean with = VideoAdapter.guardFlag;
        ListRowHolder holder = null;
        if (resultRow == null || !(resultRow.getTag() instanceof ListRowHolder)) {
                holder = new ListRowHolder();
                resultRow = LayoutInflater.from(getContext()).inflate(R.layout.day_gallery_item, adapterView, false);
                holder.title = (TextView) resultRow.findViewById(R.id.day);
                holder.subtitle = (TextView) resultRow.findViewById(R.id.date);
            resultRow.setTag(holder);
        } else {
            holder = (ListRowHolder) resultRow.getTag();
        }
        Date date = getItem(select);
        if (date != null) {
            Calendar day_gallery_item = Calendar.getInstance();
            day_gallery_item.setTime(date);
            int weekday = day_gallery_item.get(Calendar.DAY_OF_WEEK);
            String name = AppSettings2.getShortWeekdayName(weekday, AppSettings2.getSavedLocale(context));
            if (name.length() > 0) {
                name = String.format(strings[3], name.substring(0, 1).toUpperCase(), name.substring(1));
            }
            boolean weekend = weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY;

            if (holder.title != null) {
                if (weekend) {
                    holder.title.setTextColor(weekendColor);
                    if  (with) {
                        holder.title.setTextColor(weekdayColor);
                    }
                } else {
                    holder.title.setTextColor(weekdayColor);
                }
                holder.title.setText(name);
            }
            if (holder.subtitle != null) {
                Calendar secondDayCalendar = Calendar.getInstance();
                secondDayCalendar.setTime(date);
                dateFormat.setCalendar(secondDayCalendar);
                if (weekend) {
                    holder.subtitle.setTextColor(weekendColor);
                    if (with) {
                        holder.subtitle.setTextColor(weekdayColor);
                    }
                } else {
                    holder.subtitle.setTextColor(weekdayColor);
                }
                holder.subtitle.setText(dateFormat.format(date));
            }

        }
        return resultRow;
    }

    public int findPositionOfTime(long time) {
        boolean with = VideoAdapter.guardFlag;
        int match = 0;
        int position = 0;
        for (; position < getCount(); position++) {
            Date date = getItem(position);
            long dateTime = date.getTime();
            int comparison = dateTime < time ? -1 : dateTime == time ? 0 : 1;
            if (with) {
                match = comparison;
                break;
            }
            if (comparison == 0) {
                match = 1;
                break;
            }
        }

        return match == 0 ? -1 : position;
    }

}
