/*
 * Builds one popup menu item from layout attributes. readAttributes reads the id, the title
 * resource and the icon resource from an AttributeSet. finish wraps them in a PopupMenuItem and
 * adds it to the ActionPopupMenu. Call readAttributes before finish. finish marks the parser done
 * until the next readAttributes call. Attribute names and the namespace come from a table
 * XOR-decoded when the class loads.
 */
package de.almenex.NasheTVBox;

import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

class MenuItemParser {

    /**
     * Index 1 is the attribute namespace. Indexes 0, 3 and 4 are the title, id and icon attribute
     * names. Indexes 2 and 5 are the log tag and the log message prefix.
     */
    private static final String[] attributeNames = new String[] { decrypt(toCharKey("")), decrypt(toCharKey("")), decrypt(toCharKey("")),
            decrypt(toCharKey("")), decrypt(toCharKey("")), decrypt(toCharKey("")) };
    final ViewInflater inflater;
    /**
     * These fields hold the values from the last readAttributes call until finish builds the item
     * from them.
     */
    private Drawable icon;

    private String title;
    private int resId;
    private boolean done;

    private ActionPopupMenu menu;

    public MenuItemParser(ViewInflater viewInflater, ActionPopupMenu menu) {
        inflater = viewInflater;
        this.menu = menu;
    }

    private PopupMenuItem buildItem() {
        return new PopupMenuItem(resId, title, icon);
    }

    /**
     * Each char is XORed in place with a key value chosen by index mod 5, and the result is
     * interned.
     */
    private static String decrypt(final char[] array) {
        for (int i = 0, l = array.length; l > i; i++) {
            switch (i % 5) {
            case 0:
                array[i] ^= 0x59;
                break;
            case 1:
                array[i] ^= 0xe;
                break;
            case 2:
                array[i] ^= 0x71;
                break;
            case 3:
                array[i] ^= 0x71;
                break;
            default:
                array[i] ^= 0x7f;
                break;
            }
        }
        return new String(array).intern();
    }

    private static char[] toCharKey(final String key) {
        final char[] array = key.toCharArray();
        if (array.length < 2) {
            array[0] ^= 0x7f;
        }
        return array;
    }

    public void readAttributes(AttributeSet attrs) {
        // This logs the id left over from the previous item, because resId is only read on the
        // next line.
        Log.d(attributeNames[2], attributeNames[5] + resId);
        // If the id attribute is missing, the id is 0.
        resId = attrs.getAttributeResourceValue(attributeNames[1], attributeNames[3], 0);
        title = ViewInflater.getContext(inflater).getString(attrs.getAttributeResourceValue(attributeNames[1], attributeNames[0], 0));
        // If there is no icon attribute, android.R.color.transparent is loaded instead, so the
        // item gets a transparent drawable.
        icon = ViewInflater.getContext(inflater).getResources()
                .getDrawable(attrs.getAttributeResourceValue(attributeNames[1], attributeNames[4], android.R.color.transparent));
        // Clears done, so isDone reports false until finish is called for this item.
        done = false;
    }

    public boolean isDone() {
        return done;
    }

    public void finish() {
        done = true;
        // Each call adds a new PopupMenuItem, so calling finish twice adds the same values twice.
        menu.addItem(buildItem());
    }
}
