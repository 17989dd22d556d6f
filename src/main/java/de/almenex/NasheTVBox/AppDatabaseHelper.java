/*
 * Opens the app's SQLite database at schema version 5, at a path that moves to a package-named
 * folder on external storage when that storage is writable. Table statements come from the static
 * strings array by index. onCreate runs seven of them in a fixed order, and onUpgrade runs a
 * version-dependent set before rebuilding through onCreate. Both the path choice and the upgrade
 * branches read the static ChannelsActivity.controlFlag, so its value when the database opens
 * changes where the file lives and which statements run.
 */
package de.almenex.NasheTVBox;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;

class AppDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Built once when the class loads: each entry goes through prepareKey and then decrypt, and
     * the rest of the class uses entries only by index.
     */
    private static final String[] strings = new String[] {
            decrypt(prepareKey("")),
            decrypt(prepareKey("")),
            decrypt(prepareKey("")),
            decrypt(prepareKey("")),
            decrypt(prepareKey("")),
            decrypt(prepareKey("")),
            decrypt(prepareKey("")),
            decrypt(prepareKey("")),
            decrypt(prepareKey("")),
            decrypt(prepareKey("")),
            decrypt(prepareKey("")),
            decrypt(prepareKey("")),
            decrypt(prepareKey("")),
            decrypt(prepareKey("")),
            decrypt(prepareKey("")),
            decrypt(prepareKey("")),
            decrypt(prepareKey("")),
            decrypt(prepareKey("")),
            decrypt(prepareKey("")),
            decrypt(prepareKey("")),
            decrypt(prepareKey("")),
    };

    public AppDatabaseHelper(Context context) {
        // SQLiteOpenHelper compares 5 with the stored version, and a lower stored version makes it
        // call onUpgrade with newVersion 5.
        super(context, buildDatabasePath(context), null, 5);
    }

    /**
     * Starts from the bare name in strings[0]. Only when external storage exists, is writable and
     * the flag is false does it prefix the storage root and a folder formatted from strings[1]
     * with the package name.
     */
    public static String buildDatabasePath(Context context) {
        String dbPath = strings[0];
        File externalStorage = Environment.getExternalStorageDirectory();
        if (externalStorage != null && externalStorage.canWrite() && !ChannelsActivity.controlFlag) {
            String folderName = String.format(strings[1], context.getPackageName());
            dbPath = externalStorage.getAbsolutePath() + folderName + strings[0];
        }
        return dbPath;
    }

    /**
     * XORs each character in place with a key that cycles every five positions: index 0 uses 53,
     * index 1 uses 24, index 4 uses 93, and index 5 is back to 53. The result is interned, so
     * equal entries share one instance.
     */
    private static String decrypt(char[] chars) {
        for(int i = 0, len = chars.length; i < len;i++)
        {
            final char ch = chars[i];
            final int key;
            switch(i % 5)
            {
                case 0: key = 53;
                    break;
                case 1: key = 24;
                    break;
                case 2: key = 36;
                    break;
                case 3: key = 78;
                    break;
                default: key = 93;
                    break;
            }
            chars[i] = (char)(ch ^ key);
        }

        return new String(chars).intern();
    }

    /**
     * When the array has fewer than two characters, element 0 is XORed with 93 here and then with
     * 53 in decrypt.
     */
    private static char[] prepareKey(String key) {
        char[] chars = key.toCharArray();
        if (chars.length < 2)
            chars[0] ^= 93;
        return chars;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(strings[17]);
        db.execSQL(strings[20]);
        db.execSQL(strings[19]);
        db.execSQL(strings[7]);
        db.execSQL(strings[14]);
        db.execSQL(strings[9]);
        db.execSQL(strings[18]);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logs the old and new versions at verbose level, with fixed text pieces between them.
        Log.v(strings[11], strings[16] + oldVersion + strings[12] + newVersion + strings[2]);

        // Each step recreates the schema and returns, unless the flag makes it fall through to the next step
        switch(newVersion)
        {
            // The constructor passes 5, so newVersion is 5 here and the default branch runs; cases
            // 2 to 4 apply only to other target versions.
            case 2:
                db.execSQL(strings[13]);
                db.execSQL(strings[9]);
                // With the flag set, execution falls through into case 3 and onward, running each
                // later case's statements as well.
                if(!ChannelsActivity.controlFlag) {
                    onCreate(db);
                    return;
                }
            case 3:
                db.execSQL(strings[15]);
                db.execSQL(strings[14]);
                db.execSQL(strings[10]);
                db.execSQL(strings[7]);
                if(!ChannelsActivity.controlFlag) {
                    onCreate(db);
                    return;
                }
            case 4:
                db.execSQL(strings[4]);
                if(!ChannelsActivity.controlFlag) {
                    onCreate(db);
                    return;
                }
            // Every path ends either here or in an earlier onCreate call followed by a return.
            default:
                db.execSQL(strings[8]);
                db.execSQL(strings[5]);
                db.execSQL(strings[6]);
                db.execSQL(strings[10]);
                db.execSQL(strings[15]);
                db.execSQL(strings[3]);
                db.execSQL(strings[13]);
                onCreate(db);
        }
    }

}
