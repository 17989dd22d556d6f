/*
 * Handles a tap in the groups dialog's list: switches the dialog to group mode, records the tapped
 * entry from the list's GroupSpinnerAdapter as the selected group, marks the dialog dirty and
 * cancels it.
 */
package de.almenex.NasheTVBox;

import android.view.View;
import android.widget.AdapterView;

import de.almenex.NasheTVBox.adapter.GroupSpinnerAdapter;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final GroupsDialog owner;

    GroupItemClickListener(GroupsDialog groupsDialog) {
        this.owner = groupsDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupsDialog.setGroupMode(owner, GroupsDialogMode.eGroups);
        GroupSpinnerAdapter localGroupAdapter = (GroupSpinnerAdapter) GroupsDialog.getListView(owner).getAdapter();
        // With no adapter set, the previous selected group stays, but the dialog is still marked
        // dirty and cancelled.
        if (localGroupAdapter != null) {
            GroupsDialog.setSelectedGroup(owner, localGroupAdapter.getItem(position));
        }
        owner.dirty = true;
        owner.cancel();
    }
}
