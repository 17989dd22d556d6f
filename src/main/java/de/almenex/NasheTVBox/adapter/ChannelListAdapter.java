/*
 * Fills a list of channel or programme rows and renders them, inserting a separator row whenever
 * the weekday of consecutive guide entries changes. setChannels and setVisibleChannels add flat
 * rows. setEpgEntries and setPrograms build new Channel objects per entry and group them under day
 * headers. Every fill method first calls reset, which clears the items and the separator index set
 * together so that getItemViewType and isEnabled stay aligned with the item list. getView inflates
 * one layout for both row kinds and toggles child visibility per kind, reading the grouped,
 * detailsHidden, numbersHidden and selectedChannelId state left by the last fill or setter.
 */
package de.almenex.NasheTVBox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.almenex.NasheTVBox.BaseActivity;
import de.almenex.NasheTVBox.R;
import de.almenex.NasheTVBox.GradientBackgroundDrawable;
import de.almenex.NasheTVBox.AppSettings2;
import de.almenex.NasheTVBox.service.AppServices;
import de.almenex.NasheTVBox.service.Channel;
import de.almenex.NasheTVBox.service.Program;
import de.almenex.NasheTVBox.ChannelInfo;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * An ArrayAdapter whose items are all Channel objects. Separator rows are placeholder Channels
 * that only carry a group name, so callers that read items directly can receive them.
 */
public class ChannelListAdapter extends ArrayAdapter<Channel> {

    /**
     * View type ids returned by getItemViewType; ListView keeps one recycle pool per id, so they
     * must stay within 0 to VIEW_TYPE_COUNT - 1.
     */
    private static final int TYPE_CHANNEL = 0;
    private static final int TYPE_SEPARATOR = 1;
    private static final int VIEW_TYPE_COUNT = 2;

    /**
     * Built once when the class loads by running each literal through prepareChars and then
     * decodeString. The rest of the class reads entries 0 to 14 by index as format patterns, a
     * time zone id, a colour and system service names, so the order and the count of fifteen must
     * be kept.
     */
    private static final String[] strings = {decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
            decodeString(prepareChars("")), decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
            decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
            decodeString(prepareChars(""))};

    private Context context;
    private int rowHeight;
    /**
     * Adapter positions of separator rows. addSeparator records a position right after adding, and
     * reset clears the set. A stale entry would make a channel row render and behave as a
     * separator.
     */
    private TreeSet<Integer> separatorPositions = new TreeSet<Integer>();
    /**
     * Re-read from settings on every reset. When set, getView drops the formatted number prefix
     * and shows plain labels.
     */
    private boolean numbersHidden = false;

    private TimeZone timeZone;
    private SimpleDateFormat headerDateFormat;
    private SimpleDateFormat timeFormat;
    private SimpleDateFormat altTimeFormat;
    /**
     * Drawn behind the one row whose channel id equals selectedChannelId.
     */
    private GradientDrawable selectedBackground;
    private GradientBackgroundDrawable roundedBackground;
    /**
     * One drawable instance is shared by every separator row in grouped mode, so changing it
     * affects all separators that display it.
     */
    private GradientBackgroundDrawable separatorBackground;
    private ColorDrawable separatorColorDrawable;
    private int separatorColor;
    /**
     * Formats the start and end times shown in rows. Unlike the other formats, no time zone is set
     * on it, so it uses the device default zone plus the per-channel offset added before
     * formatting.
     */
    private SimpleDateFormat rangeTimeFormat;
    /**
     * A value of -1 means no row is highlighted. setChannels resets it, but setVisibleChannels and
     * the grouped fill methods keep the previous selection.
     */
    private int selectedChannelId = -1;
    /**
     * True after setEpgEntries or setPrograms and false after the flat fill methods. getView uses
     * it to style separators and to hide the progress bar and overlay.
     */
    private boolean grouped;
    private int lastIndex;
    /**
     * Only hideDetails sets this, and nothing shown clears it. Once set, rows show just the name
     * and no progress or favourite overlay.
     */
    private boolean detailsHidden;

    /**
     * resetViewBeforeLoading clears a recycled row's old logo before the new one arrives. Memory
     * and disk caching avoid refetching logos while scrolling.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading().cacheInMemory()
            .cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

    // XOR-decodes an obfuscated string literal with a five-character key
    private static String decodeString(char[] encodedChars) {
        // Rewrites the given array in place: each character is combined with the key entry picked
        // by its index modulo 5, so index 7 uses the same key entry as index 2. The result is
        // interned, so equal outputs share one String instance.
        int running = 0;
        int stop = encodedChars.length;
        while (stop > running) {
            char temp = encodedChars[running];
            char result;
            switch (running % 5) {
                case 0:
                    result = 63;
                    break;
                case 1:
                    result = 81;
                    break;
                case 2:
                    result = 13;
                    break;
                case 3:
                    result = 106;
                    break;
                default:
                    result = 86;
                    break;
            }
            encodedChars[running] = (char) (result ^ temp);
            running++;
        }
        return new String(encodedChars).intern();
    }

    /**
     * Copies the literal into a fresh array for decodeString to overwrite. A one-character input
     * gets an extra XOR on its only character before decoding.
     */
    private static char[] prepareChars(String input) {
        char[] chars = input.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 86;
        }
        return chars;
    }

    public ChannelListAdapter(Context context, ArrayList<Channel> channels) {
        // Passes only the layout id, so the channels argument is not handed to the superclass. The
        // items are added later by setChannels.
        super(context, R.layout.channel_list_item);
        this.context = context;
        timeZone = TimeZone.getDefault();

        // Both the header format and the two time formats are pinned to the zone id in
        // strings[12], not to the device zone.
        headerDateFormat = new SimpleDateFormat(strings[9]);
        headerDateFormat.setTimeZone(TimeZone.getTimeZone(strings[12]));
        timeFormat = new SimpleDateFormat(strings[13]);
        timeFormat.setTimeZone(TimeZone.getTimeZone(strings[12]));
        altTimeFormat = new SimpleDateFormat(strings[13]);
        altTimeFormat.setTimeZone(TimeZone.getTimeZone(strings[12]));
        roundedBackground = new GradientBackgroundDrawable(null, GradientDrawable.RECTANGLE);
        roundedBackground.setCornerRadius(0f);
        separatorBackground = new GradientBackgroundDrawable(null, GradientDrawable.RECTANGLE);
        separatorBackground.setCornerRadius(0f);
        separatorBackground.setShape(GradientDrawable.RECTANGLE);
        separatorBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        detailsHidden = false;
        rangeTimeFormat = new SimpleDateFormat(strings[13]);
        separatorColor = Color.parseColor(strings[11]);
        separatorColorDrawable = new ColorDrawable(separatorColor);
        selectedBackground = AppSettings2.createRoundedBackground();

        // The service name comes from strings[14], and the result is cast to WindowManager to read
        // the screen size.
        WindowManager windowManager = (WindowManager) this.context.getSystemService(strings[14]);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int height = outMetrics.heightPixels;
        // Row height is one ninth of the screen height. A screen 1080 px high gives 120 px.
        rowHeight = height / 9;

        // Fills the adapter through the same path callers use, which also clears the selection and
        // the separators.
        setChannels(channels);
        // When VideoAdapter.guardFlag is set, every construction toggles the static
        // BaseActivity.receiverActive, so two adapters created in a row restore its value.
        if (VideoAdapter.guardFlag) {
            BaseActivity.receiverActive = !BaseActivity.receiverActive;
        }
    }

    /**
     * Scans positions in order, skipping separators, and returns the first channel row whose id
     * matches, or -1 if none matches. When VideoAdapter.guardFlag is set and the list is not
     * empty, it returns the view type of position 0 instead.
     */
    public int findPositionById(int id) {
        int result = -1;
        int position = 0;
        for (boolean flag = VideoAdapter.guardFlag; position < getCount(); ) {
            int type = getItemViewType(position);
            if (flag) {
                return type;
            }
            if (type == TYPE_CHANNEL && getItem(position).getChannelId() == id) {
                if (!flag) {
                    return position;
                } else {
                    result = position;
                }
            }
            position++;
            if (flag) { break; }
        }
        return result;
    }

    /**
     * Finds the first channel row with the same id and copies the name, start time, end time and
     * sequence into the adapter's own item, then returns its position, or -1. Other fields are
     * left unchanged. The method does not notify the list, so the caller has to trigger a redraw.
     */
    public int updateChannel(Channel channel) {
        int result = -1;
        int position = 0;
        for (boolean flag = VideoAdapter.guardFlag; position < getCount(); ) {
            int type = getItemViewType(position);
            if (flag) {
                return type;
            }
            if (type == TYPE_CHANNEL) {
                Channel item = getItem(position);
                if (item.getChannelId() == channel.getChannelId()) {
                    item.setName(channel.getName());
                    item.setStartTime(channel.getStartTime());
                    item.setEndTime(channel.getEndTime());
                    item.setSequence(channel.getSequence());
                    if (!flag) {
                        return position;
                    } else {
                        result = position;
                    }
                }
            }
            position++;
            if (flag) { break; }
        }
        return result;
    }

    /**
     * The hide-numbers setting is refreshed here, so a change takes effect on the next fill.
     * Clearing items and separator positions together keeps their indices consistent.
     */
    public void reset() {
        numbersHidden = AppSettings2.getHideChannelNumbers(context) != 0;
        clear();
        separatorPositions.clear();
    }

    /**
     * The placeholder is added first, so getCount() - 1 is its own index. Separators must be added
     * only through this method, or getItemViewType will not know about them.
     */
    public void addSeparator(String text) {
        Channel channel = new Channel();
        channel.setGroupName(text);
        add(channel);
        separatorPositions.add(getCount() - 1);
    }

    /**
     * Adds each channel in list order with no separator rows and clears the selection. When
     * VideoAdapter.guardFlag is set, only the first channel is added.
     */
    public void setChannels(ArrayList<Channel> channels) {
        boolean flag = VideoAdapter.guardFlag;
        grouped = false;
        selectedChannelId = -1;
        reset();
        String group = "";
        int index = 0;
        while (index < channels.size()) {
            Channel channel = channels.get(index);
            if (group != channel.getGroupName()) {
                group = channel.getGroupName();
            }
            add(channel);
            index++;
            if (flag) {
                break;
            }
        }
    }

    public int getSelectedChannelId() {
        return selectedChannelId;
    }

    public void setSelectedChannelId(int channelId) {
        selectedChannelId = channelId;
    }

    /**
     * Adds only channels whose id is not -1 and keeps the current selection. This is a flat list,
     * so separators are not produced.
     */
    public void setVisibleChannels(ArrayList<Channel> channels) {
        boolean flag = VideoAdapter.guardFlag;
        grouped = false;
        reset();
        int index = 0;
        for (; index < channels.size(); ) {
            Channel channel = channels.get(index);
            if (channel.getChannelId() != -1) {
                add(channel);
            }
            index++;
            if (flag) {
                break;
            }
        }
    }

    /**
     * Returns the item at the position only if it is a channel row. Separator positions, negative
     * positions and positions past the end give null. With a separator at 0 and a channel at 1,
     * the call gives null for 0 and the channel for 1.
     */
    public Channel getChannelAt(int position) {
        int index = 0;
        Channel result = null;
        do {
            if (index >= getCount()) {
                return null;
            }
            if (index > position) {
                return null;
            }
            if (getItemViewType(index) == TYPE_CHANNEL && index == position) {
                result = getItem(index);
                break;
            }
            index++;
        } while (true);
        return result;
    }

    /**
     * Returns a new list of every item, separator placeholders included, in adapter order. When
     * VideoAdapter.guardFlag is set, the loop never runs and the list is empty.
     */
    public ArrayList<Channel> getChannels() {
        int index = 0;
        boolean flag = VideoAdapter.guardFlag;
        ArrayList<Channel> channels = new ArrayList<Channel>();
        while (index < getCount() && !flag) {
            channels.add(getItem(index));
            index++;
            if (flag) {
                break;
            }
        }
        return channels;
    }

    /**
     * Groups guide entries under weekday separators. A new separator starts only when an entry's
     * weekday differs from the previous non-null entry's, so unsorted input can repeat headers for
     * the same day. Null entries are skipped without breaking the grouping.
     */
    public void setEpgEntries(ArrayList<ChannelInfo> epgEntries) {
        boolean flag = VideoAdapter.guardFlag;
        grouped = true;
        reset();
        int currentDay = -1;
        Iterator<ChannelInfo> entryIterator = epgEntries.iterator();
        while (entryIterator.hasNext()) {
            ChannelInfo entry = entryIterator.next();
            if (entry != null) {
                // Start times are in seconds and are converted to milliseconds. For example, 90 s
                // becomes 90000 ms.
                Date startDate = new Date(1000L * entry.getStartTime());
                Calendar cal = Calendar.getInstance();
                cal.setTime(startDate);
                int day = cal.get(Calendar.DAY_OF_WEEK);
                if (currentDay != day) {
                    Locale locale = AppSettings2.getSavedLocale(context);
                    String dayName = AppSettings2.getWeekdayName(day, locale);
                    if (dayName.length() > 0) {
                        // Upper-cases only the first letter of the weekday name. An empty name is
                        // left as it is.
                        dayName = dayName.substring(0, 1).toUpperCase() + dayName.substring(1);
                    }
                    // This formatter gets the entry's calendar, so the date in the header is
                    // computed in that calendar's zone rather than the pinned zone of
                    // headerDateFormat. The header text is strings[10] filled with the day name
                    // and the date.
                    SimpleDateFormat dayDateFormat = new SimpleDateFormat(strings[9]);
                    dayDateFormat.setCalendar(cal);
                    addSeparator(String.format(strings[10], dayName, dayDateFormat.format(startDate)));
                    currentDay = day;
                }
                Channel channel = new Channel();
                channel.setChannelId(entry.getNumber());
                // The channel number comes from the store's channel with the entry's number. If
                // the store has no such channel, the number keeps the Channel default.
                Channel storedChannel = AppServices.getInstance().getStore().findChannel(entry.getNumber());
                if (storedChannel != null) {
                    channel.setChannelNumber(storedChannel.getChannelNumber());
                }
                // Row fields are filled from entry fields as written: title from getImageUrl, name
                // from getDescription, base URL from getGenre, and enabled from isFavorite.
                channel.setTitle(entry.getImageUrl());
                channel.setName(entry.getDescription());
                channel.setBaseUrl(entry.getGenre());
                channel.setLastUpdated(AppServices.getInstance().getStore().getUpdateTime());
                channel.setStartTime(entry.getStartTime());
                channel.setEndTime(entry.getEndTime());
                channel.setEnabled(entry.isFavorite());
                channel.setParentalLock(entry.isLocked());
                channel.setColor(entry.getColor());
                add(channel);
            }
            if (flag) {
                break;
            }
        }
    }

    public void hideDetails() {
        this.detailsHidden = true;
    }

    /**
     * Same weekday grouping as setEpgEntries, but over programmes. Only the times and full title
     * come from the programme; everything else is copied from the store channel with the
     * programme's channel id. If that lookup fails, the row keeps Channel defaults for id, number,
     * title and the remaining fields.
     */
    public void setPrograms(ArrayList<Program> programs) {
        boolean flag = VideoAdapter.guardFlag;
        grouped = true;
        reset();
        int currentDay = -1;
        Iterator<Program> programIterator = programs.iterator();
        while (programIterator.hasNext()) {
            Program program = programIterator.next();
            if (program != null) {
                Date startDate = new Date(1000L * program.getStartTime());
                Calendar cal = Calendar.getInstance();
                cal.setTime(startDate);
                int day = cal.get(Calendar.DAY_OF_WEEK);
                if (currentDay != day) {
                    Locale locale = AppSettings2.getSavedLocale(context);
                    String dayName = AppSettings2.getWeekdayName(day, locale);
                    if (dayName.length() > 0) {
                        dayName = dayName.substring(0, 1).toUpperCase() + dayName.substring(1);
                    }
                    SimpleDateFormat dayDateFormat = new SimpleDateFormat(strings[9]);
                    dayDateFormat.setCalendar(cal);
                    addSeparator(String.format(strings[10], dayName, dayDateFormat.format(startDate)));
                    currentDay = day;
                }
                Channel channel = new Channel();
                channel.setStartTime(program.getStartTime());
                channel.setEndTime(program.getEndTime());
                channel.setName(program.getFullTitle());
                Channel channelEntry = de.almenex.NasheTVBox.service.AppServices.getInstance().getStore().findChannel(program.getChannelId());
                if (channelEntry != null) {
                    channel.setChannelId(channelEntry.getChannelId());
                    channel.setChannelNumber(channelEntry.getChannelNumber());
                    channel.setTitle(channelEntry.getTitle());
                    channel.setBaseUrl(channelEntry.getBaseUrl());
                    channel.setLastUpdated(AppServices.getInstance().getStore().getUpdateTime());
                    channel.setEnabled(channelEntry.isEnabled());
                    channel.setParentalLock(channelEntry.isParentalLock());
                    channel.setColor(channelEntry.getColor());
                    channel.setSequence(channelEntry.getSequence());
                }
                add(channel);
            }
            if (flag) {
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return separatorPositions.contains(position) ? TYPE_SEPARATOR : TYPE_CHANNEL;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean flag = VideoAdapter.guardFlag;
        int itemViewType = getItemViewType(position);
        DetailHolder holder;
        // Both row kinds share one layout and one holder, so a recycled view may come from either
        // kind. That is why every branch below sets the visibility of each child explicitly.
        if (convertView == null || !(convertView.getTag() instanceof DetailHolder)) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(strings[3]);
            holder = new DetailHolder();
            convertView = inflater.inflate(R.layout.channel_list_item, parent, false);
            holder.badge = convertView.findViewById(R.id.iconID);
            holder.cover = convertView.findViewById(R.id.audiotracks);
            // Genre is never looked up here, so the number-label branch further down does nothing
            // for rows inflated by this method.
            holder.genre = null;
            holder.duration = convertView.findViewById(R.id.channel);
            holder.subtitle = convertView.findViewById(R.id.description);
            holder.progress = convertView.findViewById(R.id.prgTimeLeft);
            holder.overlay = convertView.findViewById(R.id.favorite);
            holder.title = convertView.findViewById(R.id.textSeparator);
            convertView.setTag(holder);
        } else {
            holder = (DetailHolder) convertView.getTag();
        }
        // For a separator position this is the placeholder from addSeparator, which holds only the
        // group name.
        Channel channel = getItem(position);
        // Text colours are reset before the type branch, so a recycled row never keeps a colour
        // set for the other kind.
        if (holder.title != null) {
            holder.title.setTextColor(Color.WHITE);
        }
        if (holder.genre != null) {
            holder.genre.setTextColor(Color.WHITE);
        }
        if (holder.duration != null) {
            holder.duration.setTextColor(Color.WHITE);
        }
        if (holder.subtitle != null) {
            holder.subtitle.setTextColor(Color.WHITE);
        }
        switch (itemViewType) {
            case TYPE_CHANNEL:
                break;
            case TYPE_SEPARATOR:
                // For a separator, only the title view stays visible and shows the group name; all
                // channel-row children are hidden.
                holder.title.setVisibility(View.VISIBLE);
                if (channel != null) {
                    holder.title.setText(channel.getGroupName());
                    if (flag) {
                        holder.title.setText("");
                    }
                } else {
                    holder.title.setText("");
                }
                holder.badge.setVisibility(View.GONE);
                holder.cover.setVisibility(View.GONE);
                if (holder.genre != null) {
                    holder.genre.setVisibility(View.GONE);
                }
                holder.duration.setVisibility(View.GONE);
                holder.subtitle.setVisibility(View.GONE);
                if (holder.progress != null) {
                    holder.progress.setVisibility(View.GONE);
                }
                if (holder.overlay != null) {
                    holder.overlay.setVisibility(View.GONE);
                }
                // Only grouped lists style separators, using the shared drawable. setBackground
                // needs API 16, so older versions use the deprecated setBackgroundDrawable.
                if (grouped) {
                    separatorBackground.withAlphaPercent(70);
                    if (AppSettings2.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
                        separatorBackground.setColors(new int[]{});
                        holder.title.setBackground(separatorBackground);
                        if (flag) {
                            holder.title.setBackgroundDrawable(separatorBackground);
                        }
                    } else {
                        holder.title.setBackgroundDrawable(separatorBackground);
                    }
                    separatorBackground.withAlphaPercent(70);
                }
                // Padding is in raw pixels, 4 px above and below, not scaled by density.
                holder.title.setPadding(0, 4, 0, 4);
                if (flag) {
                    break;
                }
                return convertView;
            default:
                return convertView;
        }
        // For a channel row, the separator title is hidden and the logo and labels are shown
        // again, undoing what a recycled separator row had set.
        holder.title.setVisibility(View.GONE);
        holder.badge.setVisibility(View.VISIBLE);
        if (holder.genre != null) {
            holder.genre.setVisibility(View.VISIBLE);
        }
        holder.duration.setVisibility(View.VISIBLE);
        holder.subtitle.setVisibility(View.VISIBLE);
        visibility:
        {
            // With details hidden, the progress bar and the favourite overlay are hidden in both
            // flat and grouped mode. Otherwise they are visible only in flat lists.
            if (detailsHidden) {
                holder.progress.setVisibility(View.GONE);
                holder.overlay.setVisibility(View.GONE);
                if (!flag) {
                    break visibility;
                }
            }
            if (!grouped) {
                holder.progress.setVisibility(View.VISIBLE);
                if (flag) {
                    holder.progress.setVisibility(View.GONE);
                }
            } else {
                holder.progress.setVisibility(View.GONE);
            }
            if (!grouped) {
                holder.overlay.setVisibility(View.VISIBLE);
                if (flag) {
                    holder.overlay.setVisibility(View.GONE);
                }
            } else {
                holder.overlay.setVisibility(View.GONE);
            }
        }
        if (channel != null) {
            // Rows are compared by channel id, so in grouped lists every programme of the selected
            // channel gets the highlight.
            if (channel.getChannelId() == selectedChannelId) {
                convertView.setBackground(selectedBackground);
                if (flag) {
                    convertView.setBackground(null);
                }
            } else {
                convertView.setBackground(null);
            }
            if (holder.badge != null) {
                // The logo comes from getLogoUrl, with the options that clear the recycled image
                // first.
                ImageLoader.getInstance().displayImage(channel.getLogoUrl(), holder.badge, imageOptions);
            }
            if (holder.genre != null) {
                String label;
                // Labels number rows by adapter position plus one, not by channel number. In a
                // grouped list, separators count too: with a separator at 0, the first programme
                // at position 1 shows 2. Parentally locked rows use the strings[7] pattern instead
                // of strings[4].
                if (numbersHidden || channel.getChannelNumber() == -1) {
                    holder.genre.setText(String.format(strings[4], position + 1));
                    if (flag) {
                        label = String.format(strings[4], position + 1);
                        if (channel.isParentalLock()) {
                            label = String.format(strings[7], position + 1);
                        }
                        holder.genre.setText(Html.fromHtml(label));
                    }
                } else {
                    label = String.format(strings[4], position + 1);
                    if (channel.isParentalLock()) {
                        label = String.format(strings[7], position + 1);
                    }
                    holder.genre.setText(Html.fromHtml(label));
                }
                holder.genre.setTextColor(Color.WHITE);
            }
            if (holder.duration != null) {
                String nameLabel;
                // If numbers are hidden or the channel has no number (-1), the title is shown as
                // plain text. Otherwise the title is formatted with the position-based number
                // through strings[0], or strings[1] when locked, and parsed as HTML.
                if (numbersHidden || channel.getChannelNumber() == -1) {
                    holder.duration.setText(channel.getTitle());
                    if (flag) {
                        nameLabel = String.format(strings[0], position + 1, channel.getTitle());
                        if (channel.isParentalLock()) {
                            nameLabel = String.format(strings[1], position + 1, channel.getTitle());
                        }
                        holder.duration.setText(Html.fromHtml(nameLabel));
                    }
                } else {
                    nameLabel = String.format(strings[0], position + 1, channel.getTitle());
                    if (channel.isParentalLock()) {
                        nameLabel = String.format(strings[1], position + 1, channel.getTitle());
                    }
                    holder.duration.setText(Html.fromHtml(nameLabel));
                }
                holder.duration.setTextColor(Color.WHITE);
            }
            // Set when only a start time is known. It later suppresses the progress bar, since no
            // percentage can be computed without an end.
            boolean startOnly = false;
            subtitleBlock:
            {
                if (holder.subtitle != null) {
                    // This subtitle text is final only when details are hidden. When they are
                    // shown, the block further down clears and rewrites the subtitle.
                    if (detailsHidden) {
                        holder.subtitle.setText(channel.getName());
                        if (!flag) {
                            break subtitleBlock;
                        }
                    }
                    String schedule = "";
                    scheduleBlock:
                    {
                        if (channel.getStartTime() != 0L && channel.getEndTime() != 0L) {
                            // The offset is in milliseconds and is added after converting seconds.
                            // A start of 3600 s with a 7200000 ms offset gives 10800000 ms.
                            int offset = AppSettings2.getChannelOffsetMs(channel);
                            Date start = new Date(channel.getStartTime() * 1000L + offset);
                            Date end = new Date(channel.getEndTime() * 1000L + offset);
                            schedule = String.format(strings[6], rangeTimeFormat.format(start), rangeTimeFormat.format(end));
                            if (!flag) {
                                break scheduleBlock;
                            }
                        }
                        if (channel.getStartTime() != 0L) {
                            int offset = AppSettings2.getChannelOffsetMs(channel);
                            Date start = new Date(channel.getStartTime() * 1000L + offset);
                            // With no end time, the start time fills both slots of the range
                            // pattern.
                            schedule = String.format(strings[6], rangeTimeFormat.format(start), rangeTimeFormat.format(start));
                            startOnly = true;
                        }
                    }
                    String scheduleWithName = String.format(strings[6], schedule, channel.getName());
                    // Compares by identity: schedule is still the original literal only when
                    // neither time branch ran, because String.format returns a new object.
                    if (schedule != "") {
                        holder.subtitle.setText(scheduleWithName);
                        if (flag) {
                            holder.subtitle.setText(channel.getName());
                        }
                    } else {
                        holder.subtitle.setText(channel.getName());
                    }
                }
            }
            String timeLeft = "";
            if (!detailsHidden) {
                progressBlock:
                {
                    // Progress is 100 minus the remaining share of the slot, with both ends
                    // shifted by the offset in seconds. For start 1000, end 2000, offset 0 and now
                    // 1250, the result is 100 - 750/1000*100 = 25. Times before the start or after
                    // the end fall outside 0 to 100 and are clamped by ProgressBar.
                    if (!startOnly && holder.progress != null && channel.getStartTime() != 0L && channel.getEndTime() != 0L && channel.getStartTime() < channel.getEndTime()) {
                        int progressOffset = AppSettings2.getChannelOffsetMs(channel);
                        long localStart = channel.getStartTime() + progressOffset / 1000L;
                        long endTime = channel.getEndTime();
                        long localEnd = progressOffset / 1000L + endTime;
                        long now = System.currentTimeMillis() / 1000L;
                        int progress = 100 - (int) (((double) localEnd - now) / ((double) localEnd - localStart) * 100.0);
                        holder.progress.setProgress(progress);
                        timeLeft = AppSettings2.formatMinutesLeftForChannel(channel.getStartTime(), channel.getEndTime(), channel);
                        if (!flag) {
                            break progressBlock;
                        }
                    }
                    // Reached when no valid range exists. INVISIBLE keeps the bar's space in the
                    // layout, and the reset to 0 stops a recycled row showing an old value.
                    if (holder.progress != null) {
                        holder.progress.setVisibility(View.INVISIBLE);
                        holder.progress.setProgress(0);
                    }
                }
                String timeRange;
                // Builds the start-end text. In flat lists with a non-empty time left, strings[8]
                // adds the remaining time as a third value.
                if (channel.getStartTime() != 0L && channel.getEndTime() != 0L) {
                    long timeOffset = AppSettings2.getChannelOffsetMs(channel);
                    Date startDate = new Date(channel.getStartTime() * 1000L + timeOffset);
                    Date endDate = new Date(timeOffset + channel.getEndTime() * 1000L);
                    timeRange = String.format(strings[6], rangeTimeFormat.format(startDate), rangeTimeFormat.format(endDate));
                    if (!timeLeft.equals("")) {
                        if (!grouped) {
                            timeRange = String.format(strings[8], rangeTimeFormat.format(startDate), rangeTimeFormat.format(endDate), timeLeft);
                            if (flag) {
                                timeRange = String.format(strings[6], rangeTimeFormat.format(startDate), rangeTimeFormat.format(endDate));
                            }
                        } else {
                            timeRange = String.format(strings[6], rangeTimeFormat.format(startDate), rangeTimeFormat.format(endDate));
                        }
                    }
                    if (flag) {
                        timeRange = "";
                    }
                } else {
                    timeRange = "";
                }
                if (holder.subtitle != null) {
                    // The subtitle is cleared first, so a row without both times shows nothing
                    // here even though the earlier block set a name.
                    holder.subtitle.setText("");
                    if (!timeRange.equals("")) {
                        holder.subtitle.setText(timeRange);
                        if (channel.getName().length() != 0) {
                            // The name is appended after the time range with the strings[2]
                            // separator only when the name is non-empty.
                            holder.subtitle.setText(timeRange + strings[2] + channel.getName());
                        }
                    }
                }
                overlayBlock:
                {
                    if (holder.overlay != null) {
                        // Favourite rows get the strings[5] colour as the overlay background.
                        // Other rows have their background removed, so a recycled favourite row
                        // does not keep the colour.
                        if (channel.isFavorite()) {
                            holder.overlay.setBackgroundColor(Color.parseColor(strings[5]));
                            if (!flag) {
                                break overlayBlock;
                            }
                        }
                        if (AppSettings2.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
                            holder.overlay.setBackground(null);
                            if (flag) {
                                holder.overlay.setBackgroundDrawable(null);
                            }
                        } else {
                            holder.overlay.setBackgroundDrawable(null);
                        }
                    }
                }
                if (holder.cover != null) {
                    // The cover icon shows only for channels that report multiple tags, and it is
                    // hidden again on recycled rows.
                    holder.cover.setVisibility(channel.hasMultipleTags() ? View.VISIBLE : View.GONE);
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Separator rows cannot be clicked or selected. Only positions recorded by addSeparator
        // are disabled.
        return !separatorPositions.contains(position);
    }
}
