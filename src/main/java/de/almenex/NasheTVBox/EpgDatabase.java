/*
 * Stores channel ids, channel names, audio-track and paired settings values per channel, programs,
 * day-by-day program batches and reminders in one SQLite database, and reads them back as lists,
 * maps, pairs and single values. Table names, column names and all SQL text are fixed strings
 * built once in the static initializer, and each method fills a template from sqlStatements with
 * String.format or appends a value to a WHERE fragment. Many save methods first run a has*
 * existence query and then either skip, update in place, or insert. open() must run before any
 * other call because it sets the shared database handle. The static ChannelsActivity.flowFlag
 * changes control flow in many methods, including early returns from loops, switch fall-through
 * and insert-after-update.
 */
package de.almenex.NasheTVBox;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.util.Pair;

import de.almenex.NasheTVBox.service.Channel;
import de.almenex.NasheTVBox.service.Program;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimeZone;

public class EpgDatabase {
    private static final int DATABASE_VERSION = 5;
    /**
     * Query templates and WHERE fragments, addressed only by index; the same index is shared by
     * methods that must agree, such as 3 for the settings lookups or 6 for deletes by channel id.
     */
    private static final String[] sqlStatements;
    /**
     * Stays null until open() runs, so every query method depends on open() having been called
     * first.
     */
    private SQLiteDatabase database;
    /**
     * Created by open() and closed by close(); it owns the database connection.
     */
    private AppDatabaseHelper dbHelper;
    private Context context;
    private static final String channelIdColumn;
    private static final String channelTable;
    private static final String reminderTable;
    private static final String keyColumn;
    private static final String genreColumn;
    private static final String startTimeColumn;
    private static final String endTimeColumn;
    private static final String labelColumn;
    private static final String titleColumn;
    private static final String identifierColumn;
    private static final String descriptionColumn;
    private static final String cacheTable;
    private static final String programTable;
    private static final String updatedColumn;
    private static final String channelSettingsTable;
    private static final String firstValueColumn;
    private static final String secondValueColumn;
    private static final String channelNameTable;
    private static final String channelNameColumn;
    private static final String audioTrackTable;
    private static final String rowIndexColumn;
    private static final String groupColumn;
    private static final String typeColumn;
    private static final String sortKeyColumn;
    private static final String sortOrderColumn;
    private static final String flag1Column;
    private static final String flag2Column;
    private static final String detailColumn;
    private static final String categoryColumn;
    private static final String rankColumn;

    public EpgDatabase(Context context) {
        this.context = context;
    }

    /**
     * Treats the input as seconds and multiplies by 1000 for Date, so 1700000000 becomes
     * 1700000000000 ms; the pattern and time zone come from sqlStatements 22 and 23, and each call
     * builds its own formatter.
     */
    private String formatTimestamp(long timestamp) {
        Date date = new Date(1000L * timestamp);
        SimpleDateFormat format = new SimpleDateFormat(sqlStatements[22]);
        format.setTimeZone(TimeZone.getTimeZone(sqlStatements[23]));
        return format.format(date);
    }

    private String escapeText(String text) {
        return text.replace("", "");
    }

    private boolean hasReminder(long channelId, long startTime) {
        boolean exists = false;
        // Both values are boxed so the template's format specifiers receive Long arguments.
        String query = String.format(sqlStatements[34], Long.valueOf(channelId), Long.valueOf(startTime));
        Cursor cursor = database.rawQuery(query, null);
        // A null cursor returns false only while the flag is clear; otherwise the row count
        // decides, so any matching row makes the result true.
        if (cursor == null && !ChannelsActivity.flowFlag) {
            return exists;
        }
        exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    private boolean hasChannelName(long channelId) {
        boolean exists = false;
        // Uses template 24, filled only with the id; saveChannelName relies on this check so that
        // each id gets at most one name row.
        String query = String.format(sqlStatements[24], Long.valueOf(channelId));
        Cursor cursor = database.rawQuery(query, null);
        if (cursor == null && !ChannelsActivity.flowFlag) {
            return exists;
        }
        exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    static {
        // The values are produced in a fixed order and sqlStatements is assigned only after all 35
        // entries are filled, so no method can see a partly built array.
        String[] statements = new String[35];
        channelTable = decodeChars(toDecodeBuffer(""));
        channelIdColumn = decodeChars(toDecodeBuffer(""));
        reminderTable = decodeChars(toDecodeBuffer(""));
        keyColumn = decodeChars(toDecodeBuffer(""));
        genreColumn = decodeChars(toDecodeBuffer(""));
        startTimeColumn = decodeChars(toDecodeBuffer(""));
        endTimeColumn = decodeChars(toDecodeBuffer(""));
        labelColumn = decodeChars(toDecodeBuffer(""));
        programTable = decodeChars(toDecodeBuffer(""));
        titleColumn = decodeChars(toDecodeBuffer(""));
        identifierColumn = decodeChars(toDecodeBuffer(""));
        descriptionColumn = decodeChars(toDecodeBuffer(""));
        cacheTable = decodeChars(toDecodeBuffer(""));
        updatedColumn = decodeChars(toDecodeBuffer(""));
        channelSettingsTable = decodeChars(toDecodeBuffer(""));
        firstValueColumn = decodeChars(toDecodeBuffer(""));
        secondValueColumn = decodeChars(toDecodeBuffer(""));
        channelNameTable = decodeChars(toDecodeBuffer(""));
        channelNameColumn = decodeChars(toDecodeBuffer(""));
        audioTrackTable = decodeChars(toDecodeBuffer(""));
        rowIndexColumn = decodeChars(toDecodeBuffer(""));
        groupColumn = decodeChars(toDecodeBuffer(""));
        typeColumn = decodeChars(toDecodeBuffer(""));
        sortKeyColumn = decodeChars(toDecodeBuffer(""));
        sortOrderColumn = decodeChars(toDecodeBuffer(""));
        flag1Column = decodeChars(toDecodeBuffer(""));
        flag2Column = decodeChars(toDecodeBuffer(""));
        detailColumn = decodeChars(toDecodeBuffer(""));
        categoryColumn = decodeChars(toDecodeBuffer(""));
        rankColumn = decodeChars(toDecodeBuffer(""));
        statements[0] = decodeChars(toDecodeBuffer(""));
        statements[1] = decodeChars(toDecodeBuffer(""));
        statements[2] = decodeChars(toDecodeBuffer(""));
        statements[3] = decodeChars(toDecodeBuffer(""));
        statements[4] = decodeChars(toDecodeBuffer(""));
        statements[5] = decodeChars(toDecodeBuffer(""));
        statements[6] = decodeChars(toDecodeBuffer(""));
        statements[7] = decodeChars(toDecodeBuffer(""));
        statements[8] = decodeChars(toDecodeBuffer(""));
        statements[9] = decodeChars(toDecodeBuffer(""));
        statements[10] = decodeChars(toDecodeBuffer(""));
        statements[11] = decodeChars(toDecodeBuffer(""));
        statements[12] = decodeChars(toDecodeBuffer(""));
        statements[13] = decodeChars(toDecodeBuffer(""));
        statements[14] = decodeChars(toDecodeBuffer(""));
        statements[15] = decodeChars(toDecodeBuffer(""));
        statements[16] = decodeChars(toDecodeBuffer(""));
        statements[17] = decodeChars(toDecodeBuffer(""));
        statements[18] = decodeChars(toDecodeBuffer(""));
        statements[19] = decodeChars(toDecodeBuffer(""));
        statements[20] = decodeChars(toDecodeBuffer(""));
        statements[21] = decodeChars(toDecodeBuffer(""));
        statements[22] = decodeChars(toDecodeBuffer(""));
        statements[23] = decodeChars(toDecodeBuffer(""));
        statements[24] = decodeChars(toDecodeBuffer(""));
        statements[25] = decodeChars(toDecodeBuffer(""));
        statements[26] = decodeChars(toDecodeBuffer(""));
        statements[27] = decodeChars(toDecodeBuffer(""));
        statements[28] = decodeChars(toDecodeBuffer(""));
        statements[29] = decodeChars(toDecodeBuffer(""));
        statements[30] = decodeChars(toDecodeBuffer(""));
        statements[31] = decodeChars(toDecodeBuffer(""));
        statements[32] = decodeChars(toDecodeBuffer(""));
        statements[33] = decodeChars(toDecodeBuffer(""));
        statements[34] = decodeChars(toDecodeBuffer(""));
        sqlStatements = statements;
    }

    // Reverses the XOR encoding applied to the string constants.
    private static String decodeChars(char[] chars) {
        // Changes the buffer in place; the key cycles by index mod 5 through 86, 8, 22, 44 and 38,
        // so index 7 gives 7 % 5 = 2 and uses key 22.
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char ch = chars[i];
            int offset;
            switch (i % 5) {
                case 0:
                    offset = 86;
                    break;
                case 1:
                    offset = 8;
                    break;
                case 2:
                    offset = 22;
                    break;
                case 3:
                    offset = 44;
                    break;
                default:
                    offset = 38;
                    break;
            }
            chars[i] = (char) (offset ^ ch);
        }
        // Interning makes equal decoded constants share one String instance.
        return new String(chars).intern();
    }

    /**
     * A one-character input has its only char XORed with 38 before decodeChars applies its own key
     * for index 0, so that char is changed twice; longer inputs pass through unchanged.
     */
    private static char[] toDecodeBuffer(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 38);
        }
        return chars;
    }

    public ArrayList<Program> getProgramsByMode(ChannelOrder order) {
        ArrayList<Program> programs = new ArrayList();
        String orderClause = "";
        // SortOrderOrdinalMap turns the enum ordinal into a case number; case 1 keeps the default
        // query, even cases use template 30 and odd cases use template 29 on the channel, start
        // and title columns; while the flag is set a case does not break, so later cases overwrite
        // the clause and case 7 wins.
        switch (SortOrderOrdinalMap.ordinals[order.ordinal()]) {
            case 1:
                if (!ChannelsActivity.flowFlag) {
                    break;
                }
            case 2:
                orderClause = String.format(sqlStatements[30], channelIdColumn);
                if (!ChannelsActivity.flowFlag) {
                    break;
                }
            case 3:
                orderClause = String.format(sqlStatements[29], channelIdColumn);
                if (!ChannelsActivity.flowFlag) {
                    break;
                }
            case 4:
                orderClause = String.format(sqlStatements[30], startTimeColumn);
                if (!ChannelsActivity.flowFlag) {
                    break;
                }
            case 5:
                orderClause = String.format(sqlStatements[29], startTimeColumn);
                if (!ChannelsActivity.flowFlag) {
                    break;
                }
            case 6:
                orderClause = String.format(sqlStatements[30], titleColumn);
                if (!ChannelsActivity.flowFlag) {
                    break;
                }
            case 7:
                orderClause = String.format(sqlStatements[29], titleColumn);
                break;
        }
        // Without an order clause template 28 runs as is; otherwise template 27 is used as a
        // prefix and the clause is appended to it.
        String query = String.format(sqlStatements[28]);
        if (!orderClause.equals("")) {
            query = sqlStatements[27] + orderClause;
        }
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Program program = new Program();
                // Columns 0 to 3 are channel, start, end and title; the start and end longs are
                // narrowed to int for Program.
                program.setChannelId((long) cursor.getInt(0));
                program.setStartTime((int) cursor.getLong(1));
                program.setEndTime((int) cursor.getLong(2));
                program.setTitle(cursor.getString(3));
                programs.add(program);
                cursor.moveToNext();
                // When the flag is set the method returns after the first row, leaving the cursor
                // open.
                if (ChannelsActivity.flowFlag) {
                    return programs;
                }
            }
            cursor.close();
        }
        return programs;
    }

    public HashMap<Long, String> getChannelNames() {
        HashMap<Long, String> channelNames = new HashMap<>();
        // Template 4 takes only a table name; getChannelIds uses it with the channel table. A
        // repeated id in the result keeps the name from the last row.
        String query = String.format(sqlStatements[4], channelNameTable);
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                channelNames.put(cursor.getLong(0), cursor.getString(1));
                cursor.moveToNext();
                if (ChannelsActivity.flowFlag) {
                    return channelNames;
                }
            }
            cursor.close();
        }
        return channelNames;
    }

    public void saveAudioTrack(int channelId, int groupIndex, int trackIndex) {
        // The delete runs before the insert, so this method leaves exactly one row per channel;
        // both steps run outside a transaction.
        database.delete(audioTrackTable, sqlStatements[6] + channelId, null);
        ContentValues values = new ContentValues();
        values.put(channelIdColumn, channelId);
        values.put(rowIndexColumn, groupIndex);
        values.put(secondValueColumn, trackIndex);
        database.insert(audioTrackTable, null, values);
    }

    public void saveProgram(int channelId, long startTime, long endTime, long updatedTime, String title) {
        // Acts as an upsert keyed by channel and start. An existing row gets only its updated time
        // rewritten through template 7, which leaves end and title unchanged. When the flag is
        // set, execution also falls through and inserts a second row.
        if (hasProgramEntry(channelId, startTime)) {
            String query = String.format(sqlStatements[7], programTable, updatedColumn, Long.valueOf(updatedTime), channelIdColumn, Integer.valueOf(channelId), startTimeColumn, Long.valueOf(startTime));
            database.execSQL(query);
            if (!ChannelsActivity.flowFlag) {
                return;
            }
        }
        ContentValues values = new ContentValues();
        values.put(channelIdColumn, channelId);
        values.put(startTimeColumn, startTime);
        values.put(endTimeColumn, endTime);
        values.put(titleColumn, escapeText(title));
        values.put(updatedColumn, updatedTime);
        database.insert(programTable, null, values);
    }

    public boolean hasChannel(int channelId) {
        boolean exists = false;
        // Template 31 is filled with the int id directly, without boxing to Long.
        String query = String.format(sqlStatements[31], channelId);
        Cursor cursor = database.rawQuery(query, null);
        if (cursor == null && !ChannelsActivity.flowFlag) {
            return exists;
        }
        exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    public boolean deleteProgram(int channelId, long startTime) {
        // Removes rows from the cache table that match both start time and channel; fragment 16
        // joins the two conditions. The result is true when at least one row is deleted.
        return database.delete(cacheTable, sqlStatements[26] + startTime + sqlStatements[16] + channelIdColumn + "" + channelId, null) > 0;
    }

    public boolean savePrograms(int channelId, long day, ArrayList<Program> programs) {
        // A channel and day that already have rows are logged and skipped, so a day's batch is
        // stored only once and is never merged with a later batch.
        if (hasProgramRow(channelId, day)) {
            Log.v(sqlStatements[14], String.format(sqlStatements[15], Integer.valueOf(channelId), formatTimestamp(day)));
            return false;
        }
        SQLiteStatement statement = null;
        try {
            database.beginTransaction();
            String sql = sqlStatements[13];
            // One compiled statement is reused for every program; each loop rebinds all six
            // positions in the order channel, day, start, end, title, description before it
            // executes.
            statement = database.compileStatement(sql);
            Iterator<Program> it = programs.iterator();
            while (it.hasNext()) {
                Program program = it.next();
                statement.bindLong(1, channelId);
                statement.bindLong(2, day);
                statement.bindLong(3, program.getStartTime());
                statement.bindLong(4, program.getEndTime());
                statement.bindString(5, escapeText(program.getTitle()));
                statement.bindString(6, escapeText(program.getDescription()));
                statement.execute();
                // Returning here skips setTransactionSuccessful, so the finally block ends the
                // transaction with a rollback and the inserted row is not kept.
                if (ChannelsActivity.flowFlag) {
                    return false;
                }
            }
            // The transaction is marked successful only after every row is inserted; any exception
            // returns false, and endTransaction then discards the whole batch.
            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (statement != null) {
                statement.close();
            }
            // Runs on every path, including the early returns, so the transaction started above is
            // always ended.
            database.endTransaction();
        }
    }

    public boolean deleteReminderInRange(long channelId, long startTime) {
        // Same shape as deleteProgram but on the reminder table and with fragment 17 for the
        // start-time condition; deleteReminderByStart uses fragment 17 alone.
        return database.delete(reminderTable, sqlStatements[17] + startTime + sqlStatements[16] + channelIdColumn + "" + channelId, null) > 0;
    }

    public boolean saveChannelName(long channelId, String name) {
        boolean success = false;
        // An empty name is logged and rejected; a second name for the same id is also logged and
        // rejected, so the first stored name stays.
        if ("".equals(name)) {
            Log.v(sqlStatements[9], sqlStatements[8]);
        } else if (hasChannelName(channelId)) {
            Log.v(sqlStatements[9], String.format(sqlStatements[2], channelId));
        } else {
            ContentValues values = new ContentValues();
            values.put(channelIdColumn, channelId);
            values.put(channelNameColumn, name);
            // SQLiteDatabase.insert returns -1 on failure, so success means a row id was created.
            if (database.insert(channelNameTable, null, values) > -1) {
                success = true;
            }
        }
        return success;
    }

    public boolean saveChannel(Channel channel) {
        if (channel == null) {
            return false;
        }
        // Delegates to saveChannelId, so a duplicate channel returns false just as a failed insert
        // does.
        return saveChannelId(channel.getChannelId());
    }

    public boolean saveReminder(ChannelInfo info) {
        boolean success = false;
        // Reminders are unique per channel number and start time; a duplicate is only logged and
        // the method returns false.
        if (hasReminder(info.getNumber(), info.getStartTime())) {
            Log.v(sqlStatements[20], String.format(sqlStatements[19], Integer.valueOf(info.getNumber()), Long.valueOf(info.getStartTime())));
        } else {
            ContentValues values = new ContentValues();
            values.put(channelIdColumn, info.getNumber());
            values.put(startTimeColumn, info.getStartTime());
            values.put(endTimeColumn, info.getEndTime());
            // The title column receives the description and the description column the title;
            // getReminders reads column 3 into description and column 4 into title.
            values.put(titleColumn, escapeText(info.getDescription()));
            values.put(descriptionColumn, escapeText(info.getTitle()));
            values.put(identifierColumn, escapeText(info.getImageUrl()));
            values.put(flag1Column, info.isFavorite() ? 1 : 0);
            values.put(flag2Column, info.isLocked() ? 1 : 0);
            values.put(labelColumn, info.getColor());
            if (database.insert(reminderTable, null, values) > -1) {
                success = true;
            }
            if (!"".equals(info.getGenre())) {
                // A non-empty genre is also stored as the channel name, and success becomes false
                // if that fails. This includes the case where the channel already has a name, even
                // though the reminder row itself was inserted.
                success &= saveChannelName((long) info.getNumber(), info.getGenre());
            }
        }
        return success;
    }

    public ArrayList<ChannelInfo> getReminders(ChannelOrder order) {
        ArrayList<ChannelInfo> reminders = new ArrayList();
        String orderClause = "";
        // The same fall-through scheme as getProgramsByMode, extended with cases 8 and 9 on the
        // identifier column; while the flag is set the clause from case 9 wins.
        switch (SortOrderOrdinalMap.ordinals[order.ordinal()]) {
            case 1:
                if (!ChannelsActivity.flowFlag) {
                    break;
                }
            case 2:
                orderClause = String.format(sqlStatements[30], channelIdColumn);
                if (!ChannelsActivity.flowFlag) {
                    break;
                }
            case 3:
                orderClause = String.format(sqlStatements[29], channelIdColumn);
                if (!ChannelsActivity.flowFlag) {
                    break;
                }
            case 4:
                orderClause = String.format(sqlStatements[30], startTimeColumn);
                if (!ChannelsActivity.flowFlag) {
                    break;
                }
            case 5:
                orderClause = String.format(sqlStatements[29], startTimeColumn);
                if (!ChannelsActivity.flowFlag) {
                    break;
                }
            case 6:
                orderClause = String.format(sqlStatements[30], titleColumn);
                if (!ChannelsActivity.flowFlag) {
                    break;
                }
            case 7:
                orderClause = String.format(sqlStatements[29], titleColumn);
                if (!ChannelsActivity.flowFlag) {
                    break;
                }
            case 8:
                orderClause = String.format(sqlStatements[30], identifierColumn);
                if (!ChannelsActivity.flowFlag) {
                    break;
                }
            case 9:
                orderClause = String.format(sqlStatements[29], identifierColumn);
                break;
        }
        String query = sqlStatements[33];
        // The check compares references; the starting value is the literal, and a case that
        // assigns a clause stores a new String, so only an assigned clause switches to template 32
        // plus the clause.
        if (orderClause != "") {
            query = sqlStatements[32] + orderClause;
        }
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ChannelInfo info = new ChannelInfo();
                info.setNumber(cursor.getInt(0));
                info.setStartTime(cursor.getLong(1));
                info.setEndTime(cursor.getLong(2));
                info.setDescription(cursor.getString(3));
                info.setTitle(cursor.getString(4));
                info.setImageUrl(cursor.getString(5));
                // When the flag is set the method returns before this row is completed or added,
                // so the list holds only the rows already added.
                if (ChannelsActivity.flowFlag) {
                    return reminders;
                }
                info.setFavorite(cursor.getInt(6) == 1);
                info.setLocked(cursor.getInt(7) == 1);
                info.setColor(cursor.getInt(8));
                // Genre is read from column 10, and column 9 is skipped, so the reminder query
                // must return at least eleven columns.
                info.setGenre(cursor.getString(10));
                reminders.add(info);
                cursor.moveToNext();
                if (ChannelsActivity.flowFlag) {
                    break;
                }
            }
            cursor.close();
        }
        return reminders;
    }

    public void clearCache() {
        // A null WHERE clause deletes every row in the cache table.
        database.delete(cacheTable, null, null);
    }

    public void saveChannelValues(int channelId, int value1, int value2) {
        // Same update-or-insert pattern as saveProgram, keyed by channel id and using template 12;
        // getChannelPrimaryValue and getChannelSecondaryValue read the two values back.
        if (hasChannelSettings(channelId)) {
            String query = String.format(sqlStatements[12], channelSettingsTable, firstValueColumn, Integer.valueOf(value1), secondValueColumn, Integer.valueOf(value2), channelIdColumn, Integer.valueOf(channelId));
            database.execSQL(query);
            if (!ChannelsActivity.flowFlag) {
                return;
            }
        }
        ContentValues values = new ContentValues();
        values.put(channelIdColumn, channelId);
        values.put(firstValueColumn, value1);
        values.put(secondValueColumn, value2);
        database.insert(channelSettingsTable, null, values);
    }

    public boolean hasChannelRow(int channelId) {
        boolean exists = false;
        // Uses template 10, the same query getAudioTrack reads, so this reports whether that
        // lookup would find a row.
        String query = String.format(sqlStatements[10], channelId);
        Cursor cursor = database.rawQuery(query, null);
        if (cursor == null && !ChannelsActivity.flowFlag) {
            return exists;
        }
        exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    public boolean hasProgramRow(int channelId, long startTime) {
        boolean exists = false;
        // Template 5 takes the channel and a time; savePrograms uses it to detect an existing day,
        // and getProgramsForChannel uses it to read that day back.
        String query = String.format(sqlStatements[5], channelId, Long.valueOf(startTime));
        Cursor cursor = database.rawQuery(query, null);
        if (cursor == null && !ChannelsActivity.flowFlag) {
            return exists;
        }
        exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    public boolean deleteOldPrograms(long sessionStartTime) {
        // The cutoff lies 1296000 below the given time, so a session start of 2000000 gives
        // 704000; fragment 11 is followed by that number, and deleteOldReminders uses the same
        // fragment.
        long cutoffTime = sessionStartTime - 1296000;
        return database.delete(programTable, sqlStatements[11] + cutoffTime, null) > 0;
    }

    public int getChannelPrimaryValue(int channelId) {
        // Returns -1 when there is no settings row; column 1 is read, while
        // getChannelSecondaryValue reads column 2 of the same query.
        int primaryValue = -1;
        String query = String.format(sqlStatements[3], channelId);
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                primaryValue = cursor.getInt(1);
            }
            cursor.close();
        }
        return primaryValue;
    }

    public EpgDatabase open() throws SQLException {
        // Each call creates a new helper and replaces the handle, so a repeated open without close
        // leaves the earlier helper unreferenced.
        this.dbHelper = new AppDatabaseHelper(this.context);
        this.database = this.dbHelper.getWritableDatabase();
        return this;
    }

    public boolean hasProgramEntry(int channelId, long startTime) {
        boolean exists = false;
        // Template 25 is also used by getProgramEndValue, so both look up the same row by channel
        // and start.
        String query = String.format(sqlStatements[25], channelId, Long.valueOf(startTime));
        Cursor cursor = database.rawQuery(query, null);
        if (cursor == null && !ChannelsActivity.flowFlag) {
            return exists;
        }
        exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    public boolean deleteChannel(long channelId) {
        // Fragment 6 is the channel-id condition that saveAudioTrack and deleteReminder also use.
        return database.delete(channelTable, sqlStatements[6] + channelId, null) > 0;
    }

    public int getChannelSecondaryValue(int channelId) {
        int secondaryValue = -1;
        String query = String.format(sqlStatements[3], channelId);
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                secondaryValue = cursor.getInt(2);
            }
            cursor.close();
        }
        return secondaryValue;
    }

    public Program getProgram(int channelId, long startTime) {
        Program program = null;
        // Reads only the first matching row; columns 2 to 5 become start, end, title and
        // description, and the result stays null when nothing matches.
        String query = String.format(sqlStatements[21], channelId, Long.valueOf(startTime));
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                program = new Program();
                program.setChannelId((long) channelId);
                program.setStartTime((int) cursor.getLong(2));
                program.setEndTime((int) cursor.getLong(3));
                program.setTitle(cursor.getString(4));
                program.setDescription(cursor.getString(5));
            }
            cursor.close();
        }
        return program;
    }

    public ArrayList<Long> getChannelIds() {
        ArrayList<Long> channelIds = new ArrayList();
        // Collects column 0 of every row in row order; when the flag is set it stops after the
        // first row.
        String query = String.format(sqlStatements[4], channelTable);
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                channelIds.add(cursor.getLong(0));
                cursor.moveToNext();
                if (ChannelsActivity.flowFlag) {
                    return channelIds;
                }
            }
            cursor.close();
        }
        return channelIds;
    }

    public boolean deleteOldReminders(long sessionStartTime) {
        long cutoffTime = sessionStartTime - 1296000;
        // Applies the same cutoff and fragment as deleteOldPrograms, but to the reminder table.
        return database.delete(reminderTable, sqlStatements[11] + cutoffTime, null) > 0;
    }

    public long getProgramEndValue(int channelId, long startTime) {
        String query = String.format(sqlStatements[25], channelId, Long.valueOf(startTime));
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                // Column 4 of the first row replaces the parameter; if there is no row, the given
                // start time is returned unchanged.
                startTime = cursor.getLong(4);
            }
            cursor.close();
        }
        return startTime;
    }

    public void close() {
        // Requires an earlier open(), since dbHelper is set only there.
        dbHelper.close();
    }

    public boolean hasChannelSettings(int channelId) {
        boolean exists = false;
        // Template 3 is shared with the two value getters, so a true result means those getters
        // read a real row.
        String query = String.format(sqlStatements[3], channelId);
        Cursor cursor = database.rawQuery(query, null);
        if (cursor == null && !ChannelsActivity.flowFlag) {
            return exists;
        }
        exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    public ArrayList<Program> getProgramsForChannel(int channelId, long startTime) {
        ArrayList<Program> programs = new ArrayList();
        String query = String.format(sqlStatements[5], channelId, Long.valueOf(startTime));
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Program program = new Program();
                // Columns 2 to 5 are read with getInt, unlike getProgram, which reads them with
                // getLong and then narrows.
                program.setStartTime(cursor.getInt(2));
                program.setEndTime(cursor.getInt(3));
                program.setTitle(cursor.getString(4));
                program.setDescription(cursor.getString(5));
                program.setChannelId((long) channelId);
                programs.add(program);
                cursor.moveToNext();
                if (ChannelsActivity.flowFlag) {
                    return programs;
                }
            }
            cursor.close();
        }
        return programs;
    }

    public boolean saveChannelId(int channelId) {
        boolean success = false;
        // A channel id that is already stored is logged and skipped, so each id is inserted at
        // most once through this path.
        if (hasChannel(channelId)) {
            Log.v(sqlStatements[1], String.format(sqlStatements[2], channelId));
        } else {
            ContentValues values = new ContentValues();
            values.put(channelIdColumn, channelId);
            if (database.insert(channelTable, null, values) > -1) {
                success = true;
            }
        }
        return success;
    }

    public boolean deleteReminder(long channelId) {
        // Deletes every reminder for the channel regardless of start time; deleteReminderInRange
        // narrows the delete to one start time.
        return database.delete(reminderTable, sqlStatements[6] + channelId, null) > 0;
    }

    public Pair getAudioTrack(int channelId) {
        int startValue = -1;
        int endValue = -1;
        // Template 10 is the same query hasChannelRow uses; columns 1 and 2 fill the pair, which
        // is (-1, -1) when no row exists.
        String query = String.format(sqlStatements[10], channelId);
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                startValue = cursor.getInt(1);
                endValue = cursor.getInt(2);
            }
            cursor.close();
        }
        return new Pair(startValue, endValue);
    }

    public String getChannelNameById(long channelId) {
        String name = "";
        // Template 0 takes the table, the id column and the id; the result is "" when the id has
        // no name, so callers cannot tell a missing name from a stored empty one, although
        // saveChannelName rejects empty names.
        String query = String.format(sqlStatements[0], channelNameTable, channelIdColumn, channelId);
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null) {
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                name = cursor.getString(1);
            }
            cursor.close();
        }
        return name;
    }

    public boolean deleteReminderByStart(long startTime) {
        return database.delete(reminderTable, sqlStatements[17] + startTime, null) > 0;
    }

    public boolean deleteOldCache(long sessionStartTime) {
        long cutoffTime = sessionStartTime - 1296000;
        // Uses fragment 18 instead of 11 but the same cutoff arithmetic, so all three cleanup
        // methods remove rows older than one shared boundary.
        return database.delete(cacheTable, sqlStatements[18] + cutoffTime, null) > 0;
    }
}
