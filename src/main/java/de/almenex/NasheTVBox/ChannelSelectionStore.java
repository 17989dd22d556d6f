/*
 * Keeps one shared in-memory list of TV and VOD category entries and converts it to and from a
 * string form. Each entry carries a content type and a position id. encodeSelection turns one
 * type's positions into a URL-encoded string, and loadSelection replaces that type's entries by
 * parsing such a string. addId, contains, remove and getIds work on the same list. Most scans read
 * ChannelsActivity.isBusy first, and a set flag cuts the scan short.
 */
package de.almenex.NasheTVBox;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

public class ChannelSelectionStore {
    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static ChannelSelectionStore instance;
    /**
     * Mixed list of both content types; when collecting ids, scans skip null entries and entries
     * whose position is -1.
     */
    private ArrayList<ContentCategory> entries;

    // XOR-encoded constant, decoded at class load
    private static final String charsetName =
            decryptChars(toXorChars(
                    ""
            ));

    private ChannelSelectionStore() {
        this.entries = new ArrayList<ContentCategory>();
    }

    /**
     * Builds the store on the first call and returns that same object on every later call.
     */
    public static ChannelSelectionStore getInstance() {
        try {
            if(instance == null) {
                instance = new ChannelSelectionStore();
            }
        } catch (NumberFormatException e) {
            throw e;
        }

        return instance;
    }

    /**
     * Restores a string in place by XORing each char with a key chosen by its index modulo 5; for
     * example, index 7 falls on slot 2 and uses 74. The result is interned.
     */
    private static String decryptChars(char[] chars) {
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            char ch = chars[i];
            int curByte;
            switch (i % 5) {
                case 0:
                    curByte = 92;
                    break;
                case 1:
                    curByte = 59;
                    break;
                case 2:
                    curByte = 74;
                    break;
                case 3:
                    curByte = 114;
                    break;
                default:
                    curByte = 47;
                    break;
            }
            chars[i] = (char) (ch ^ curByte);
        }

        return (new String(chars)).intern();
    }

    /**
     * For inputs shorter than two chars, the first char gets an extra XOR with 0x2F before
     * decryptChars runs.
     */
    private static char[] toXorChars(String input) {
        char[] chars = input.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char)(chars[0] ^ 0x2F);
        }
        return chars;
    }

    /**
     * Collects, in list order, the positions of non-null entries of the given type whose position
     * is not -1, then joins them and URL-encodes them with charsetName; with no matches it returns
     * an empty string.
     */
    public String encodeSelection(ContentType type) {
        boolean busy = ChannelsActivity.isBusy;
        ArrayList ids = new ArrayList();
        int i = 0;

        while(true) {
            if(i < this.entries.size()) {
                ContentCategory entry = this.entries.get(i);
                // With busy set, the loop leaves at the first entry before examining it, and the
                // method returns an empty string.
                if(busy) {
                    break;
                }

                if(entry != null && entry.getType() == type && entry.getPosition() != -1) {
                    ids.add(Integer.toString(entry.getPosition()));
                }

                ++i;
                if(!busy) {
                    continue;
                }
            }

            if(ids.size() > 0) {
                try {
                    return URLEncoder.encode(TextUtils.join("", ids), charsetName);
                } catch (UnsupportedEncodingException e) {
                    // An unsupported charset is printed, and the method falls through to return an
                    // empty string.
                    e.printStackTrace();
                }
            }

            return "";
        }
        return "";
    }

    /**
     * Replaces all entries of the given type with entries parsed from selection; entries of other
     * types are left as they are.
     */
    public void loadSelection(String selection, ContentType type) {
        boolean busy = ChannelsActivity.isBusy;
        Iterator<ContentCategory> iterator = this.entries.iterator();

        // Drop all stored entries of this type
        while(iterator.hasNext()) {
            if(iterator.next().getType() != type) {
                continue;
            }

            iterator.remove();
            // With busy set, only the first matching entry is removed before parsing starts.
            if(busy) {
                break;
            }
        }

        StringTokenizer tokenizer = new StringTokenizer(selection, "");
        while(tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            int id = -1;

            try {
                // A token that is not an integer leaves id at -1, so it is skipped just like a
                // literal -1.
                id = Integer.valueOf(token);
            } catch (NumberFormatException e) {
            }

            if(id != -1) {
                // The type's mapped value picks the entry class: case 1 builds a TvCategory and
                // case 2 a VodCategory, and any other value adds nothing. Unlike addId, this makes
                // no duplicate check, so a repeated token adds a second entry.
                switch(DisplayTypeMap.ordinals[type.ordinal()]) {
                    case 1:
                        this.entries.add(new TvCategory(this, id));
                        // When busy is set, case 1 falls through into case 2 and also adds a
                        // VodCategory with the same id.
                        if(!busy) {
                            break;
                        }
                    case 2:
                        this.entries.add(new VodCategory(this, id));
                        break;
                    default:
                        break;
                }
            }

            // Busy also limits parsing to the first token.
            if(busy) {
                break;
            }
        }
    }

    /**
     * Adds an entry only when contains finds no entry with the same id and type, so repeats are
     * ignored; the result is true either way.
     */
    public boolean addId(int id, ContentType type) {
        try {
            if(!this.contains(id, type)) {
                switch(DisplayTypeMap.ordinals[type.ordinal()]) {
                    case 1:
                        this.entries.add(new TvCategory(this, id));
                        if(!ChannelsActivity.isBusy) {
                            break;
                        }
                    case 2:
                        this.entries.add(new VodCategory(this, id));
                    default:
                        break;
                }
            }

            return true;
        } catch (NumberFormatException e) {
            throw e;
        }
    }

    /**
     * Returns, as a new list in list order, the positions of this type's non-null entries,
     * skipping -1.
     */
    public ArrayList<Integer> getIds(ContentType type) {
        boolean busy = ChannelsActivity.isBusy;
        ArrayList ids = new ArrayList();
        int i = 0;

        while(true) {
            scan: {
                try {
                    if(i >= this.entries.size()) {
                        break scan;
                    }
                } catch (NumberFormatException e) {
                    throw e;
                }

                ArrayList current = this.entries;
                if(busy) {
                    return current;
                }

                ContentCategory entry = (ContentCategory)current.get(i);
                if(entry != null && entry.getType() == type && entry.getPosition() != -1) {
                    ids.add(Integer.valueOf(entry.getPosition()));
                }

                ++i;
                if(busy) {
                    break scan;
                }
                continue;
            }

            return ids;
        }
    }

    /**
     * Linear scan that returns true at the first entry matching both id and type; with busy set,
     * only the first entry is checked.
     */
    public boolean contains(int id, ContentType type) {
        boolean busy = ChannelsActivity.isBusy;
        int i = 0;
        boolean found = false;

        while(i < this.entries.size()) {
            ContentCategory entry = this.entries.get(i);
            if(entry != null) {
                try {
                    if(entry.getType() == type && entry.getPosition() == id) {
                        found = true;
                        if(!busy) {
                            return found;
                        }
                    }
                } catch (NumberFormatException e) {
                    throw e;
                }
            }

            ++i;
            if(busy) {
                break;
            }
        }

        return found;
    }

    /**
     * Removes the first entry matching both id and type and returns, so later duplicates stay;
     * with busy set, only index 0 is examined.
     */
    public void remove(int id, ContentType type) {
        boolean busy = ChannelsActivity.isBusy;
        int i = 0;

        while(true) {
            scan: {
                if(i < this.entries.size()) {
                    ContentCategory entry = this.entries.get(i);
                    if(entry != null) {
                        try {
                            if(entry.getType() == type && entry.getPosition() == id) {
                                this.entries.remove(i);
                                if(!busy) {
                                    return;
                                }
                            }
                        } catch (NumberFormatException e) {
                            throw e;
                        }
                    }
                } else {
                    break scan;
                }
                ++i;
                if(!busy) {
                    continue;
                }
            }

            return;
        }
    }
}
