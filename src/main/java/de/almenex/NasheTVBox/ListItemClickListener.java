/*
 * Handles a tap on a menu item. It records the tapped adapter item and its type as the menu kind,
 * marks the dialog ready and cancels it, so the code watching for cancellation can read the
 * choice.
 */
package de.almenex.NasheTVBox;

import android.view.View;
import android.widget.AdapterView;

import de.almenex.NasheTVBox.adapter.MenuAdapter;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final MenuDialog owner;

    ListItemClickListener(MenuDialog menuDialog) {
        this.owner = menuDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View view, int position, long id) {
        MenuAdapter adapter = (MenuAdapter) MenuDialog.getListView(this.owner).getAdapter();
        // Without an adapter, no item or kind is recorded, yet the dialog is still marked ready
        // and cancelled.
        if (adapter != null) {
            MenuDialog.setSelectedItem(this.owner, adapter.getItem(position));
            // The menu kind is read back from the item stored in the line above.
            MenuDialog.setMenuKind(this.owner, MenuDialog.getSelectedItem(this.owner).getType());
        }
        this.owner.ready = true;
        this.owner.cancel();
    }
}
