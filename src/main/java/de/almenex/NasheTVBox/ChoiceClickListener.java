/*
 * Click handler for one popup menu row. It notifies the menu's action listener, if one is set,
 * with the row's position and action code. It then dismisses the menu unless that row's item
 * reports itself as expanded.
 */
package de.almenex.NasheTVBox;

import android.view.View;

class ChoiceClickListener implements View.OnClickListener {
    final int actionCode;
    final ActionPopupMenu owner;
    final int position;

    ChoiceClickListener(ActionPopupMenu actionPopupMenu, int position, int actionCode) {
        this.owner = actionPopupMenu;
        this.position = position;
        this.actionCode = actionCode;
    }

    @Override
    public void onClick(View view) {
        if (ActionPopupMenu.getActionListener(this.owner) != null) {
            ActionPopupMenu.getActionListener(this.owner).onItemPicked(this.owner, this.position, this.actionCode);
        }

        PopupMenuItem item = this.owner.getItem(this.position);
        boolean keepsOpen = item.isExpanded();

        if (!keepsOpen) {
            // This is set before dismiss, so it is already true while the menu closes.
            ActionPopupMenu.setActionSelected(this.owner, true);
            this.owner.dismiss();
        }

    }
}
