/*
 * Contract through which an ActionPopupMenu reports a chosen item's icon and item id.
 */
package de.almenex.NasheTVBox;

public interface SelectionCallback {
    public void onItemPicked(ActionPopupMenu dlg, int icon, int itemId);
}
