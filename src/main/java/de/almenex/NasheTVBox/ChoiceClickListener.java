package de.almenex.NasheTVBox;

import android.view.View;

class ChoiceClickListener implements View.OnClickListener {
    final int index;
    final ActionPopupMenu owner;
    final int position;

    ChoiceClickListener(ActionPopupMenu actionPopupMenu, int position, int index) {
        this.owner = actionPopupMenu;
        this.position = position;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (ActionPopupMenu.getActionListener(this.owner) != null) {
            ActionPopupMenu.getActionListener(this.owner).onItemPicked(this.owner, this.position, this.index);
        }

        PopupMenuItem item = this.owner.getItem(this.position);
        boolean keepsOpen = item.isExpanded();

        if (!keepsOpen) {
            ActionPopupMenu.setActionSelected(this.owner, true);
            this.owner.dismiss();
        }

    }
}
