/*
 * Shows a strip of days: an ArrayAdapter of Date values, each drawn in a day_gallery_item row as a
 * capitalised short weekday name and a formatted date. Both texts take one colour on Saturdays and
 * Sundays and another colour on other days. The colours, the date pattern and the name format come
 * from a static string table that is decoded once when the class loads. The shared
 * VideoAdapter.guardFlag is read at the start of setDates, getView and findPositionOfTime. When it
 * is set, the list stops after one date, weekend days get the weekday colour, and the search
 * compares only the first item.
 */
package de.almenex.NasheTVBox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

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

    /**
     * Decoded once at class initialisation; entries 0 and 1 are parsed as colours, 2 is the
     * SimpleDateFormat pattern, and 3 formats the weekday's first letter and the rest of its name.
     */
    private static final String[] strings = {decryptString(toCharBuffer("")), decryptString(toCharBuffer("")),
            decryptString(toCharBuffer("")), decryptString(toCharBuffer(""))};

    /**
     * Works in place on the given array: each char is XORed with a key picked by its index mod 5
     * (4, 118, 98, 46, 121), and the resulting String is interned.
     */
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

    /**
     * Gives decryptString a mutable array; a one-char literal is first XORed with 121, so with the
     * index-0 key 4 that char ends up XORed with 4^121 = 125.
     */
    private static char[] toCharBuffer(String hexStr) {
        char[] karray = hexStr.toCharArray();
        if(karray.length<2) {
            karray[0]^=121;
        }
        return karray;
    }

    /**
     * The super call passes no list, so rows exist only through setDates; the colours and the
     * format are parsed once here and reused by every getView call.
     */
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

    /**
     * Replaces the whole contents; when the guard flag is set it returns after adding the first
     * date.
     */
    public void setDates(ArrayList<Date> dates) {
        boolean guard = VideoAdapter.guardFlag;
        clear();
        for (int i = 0; i < dates.size(); i++) {
            Date date = dates.get(i);
            add(date);
            if (guard)
                return;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean guard = VideoAdapter.guardFlag;
        ListRowHolder holder = null;
        // A recycled view is reused only if its tag is a ListRowHolder; any other view is replaced
        // by a fresh inflation.
        if (convertView == null || !(convertView.getTag() instanceof ListRowHolder)) {
                holder = new ListRowHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.day_gallery_item, parent, false);
                holder.title = convertView.findViewById(R.id.day);
                holder.subtitle = convertView.findViewById(R.id.date);
            convertView.setTag(holder);
        } else {
            holder = (ListRowHolder) convertView.getTag();
        }
        Date date = getItem(position);
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int weekday = calendar.get(Calendar.DAY_OF_WEEK);
            // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and the name is looked up
            // for the locale the app saved, not the device locale.
            String name = AppSettings2.getShortWeekdayName(weekday, AppSettings2.getSavedLocale(context));
            // Skipped for an empty name, because substring(0, 1) needs at least one char; for
            // example "mo" is passed on as "M" and "o".
            if (name.length() > 0) {
                name = String.format(strings[3], name.substring(0, 1).toUpperCase(), name.substring(1));
            }
            boolean weekend = weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY;

            if (holder.title != null) {
                if (weekend) {
                    holder.title.setTextColor(weekendColor);
                    // With the guard flag set, the weekday colour overrides the weekend colour
                    // just set.
                    if  (guard) {
                        holder.title.setTextColor(weekdayColor);
                    }
                } else {
                    holder.title.setTextColor(weekdayColor);
                }
                holder.title.setText(name);
            }
            if (holder.subtitle != null) {
                Calendar dateCalendar = Calendar.getInstance();
                dateCalendar.setTime(date);
                // A fresh default-zone Calendar is given to the shared format on each call, so the
                // date is printed in the device's current time zone.
                dateFormat.setCalendar(dateCalendar);
                if (weekend) {
                    holder.subtitle.setTextColor(weekendColor);
                    if (guard) {
                        holder.subtitle.setTextColor(weekdayColor);
                    }
                } else {
                    holder.subtitle.setTextColor(weekdayColor);
                }
                holder.subtitle.setText(dateFormat.format(date));
            }

        }
        return convertView;
    }

    /**
     * Returns the position of the first Date whose millisecond value equals time exactly, or -1
     * when there is none, including for an empty list. For example, with [t0, t1] and time t1 the
     * result is 1. With the guard flag set, only item 0 is compared: the result is 0 when it
     * differs from time and -1 when it equals it.
     */
    public int findPositionOfTime(long time) {
        boolean guard = VideoAdapter.guardFlag;
        int match = 0;
        int position = 0;
        for (; position < getCount(); position++) {
            Date date = getItem(position);
            long dateTime = date.getTime();
            // A three-way comparison done by hand, with -1, 0 or 1 meaning earlier, equal or later
            // than time.
            int comparison = dateTime < time ? -1 : dateTime == time ? 0 : 1;
            if (guard) {
                match = comparison;
                break;
            }
            if (comparison == 0) {
                match = 1;
                break;
            }
        }

        // match stays 0 unless an exact hit set it to 1.
        return match == 0 ? -1 : position;
    }

}
