/*
 * AlertDialog that lists channel groups in a ListView backed by a GroupSpinnerAdapter. onCreate
 * inflates the layout, installs an empty adapter with click and D-pad key listeners, then calls
 * refresh, which loads the groups and selects the row for the current groupId. updateGroups swaps
 * in new data and refreshes again. Listener classes reach the private state through the static
 * accessors, and callers read the outcome through getSelectedGroup, getGroupMode and isDirty.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;
import android.widget.ListView;

import java.util.ArrayList;

import de.almenex.NasheTVBox.service.ChannelList;

public class GroupsDialog extends android.app.AlertDialog {
    /**
     * Computed once at class load by decodeString; onCreate passes the result to getSystemService
     * and casts what it gets to a LayoutInflater.
     */
    private static final String inflaterServiceName = decodeString(toXorChars(""));
    private android.content.Context context;
    private ChannelList selectedGroup;
    private ListView listView;
    private int groupId;
    private ChannelsActivity channels;
    private ArrayList<ChannelList> groups;
    private GroupsDialogMode groupMode;
    boolean dirty;

    /**
     * These static accessors give the helper listener classes access to private fields; each
     * setter returns the value it stored.
     */
    static ListView getListView(GroupsDialog groupsDialog) {
        return groupsDialog.listView;
    }

    static ChannelList setSelectedGroup(GroupsDialog groupsDialog, ChannelList group) {
        groupsDialog.selectedGroup = group;
        return group;
    }

    static GroupsDialogMode setGroupMode(GroupsDialog groupsDialog, GroupsDialogMode mode) {
        groupsDialog.groupMode = mode;
        return mode;
    }

    public GroupsDialog(android.content.Context context, int theme) {
        super(context, theme);
        dirty = false;
        listView = null;
        this.context = context;
        groups = new ArrayList<ChannelList>();
        // -1 means no current group, and refresh selects row 0 for it.
        groupId = -1;
        groupMode = GroupsDialogMode.eGroups;
        channels = null;
    }

    public GroupsDialog(android.content.Context context, ChannelsActivity activity, ArrayList<ChannelList> groups, int groupId) {
        super(context);
        dirty = false;
        listView = null;
        this.context = context;
        this.groups = groups;
        this.groupId = groupId;
        groupMode = GroupsDialogMode.eGroups;
        channels = activity;
    }

    /**
     * XORs each char in place with a key picked by its index modulo 5, so the five keys repeat
     * along the string, then interns the result.
     */
    private static String decodeString(char[] chars) {
        int i = chars.length;
        int x;
        for (int j = 0; i > j; j++) {
            char c = chars[j];
            switch (j % 5) {
                case 0:
                    x = 30;
                    break;
                case 1:
                    x = 44;
                    break;
                case 2:
                    x = 41;
                    break;
                case 3:
                    x = 40;
                    break;
                default:
                    x = 117;
                    break;
            }
            chars[j] = (char) (c ^ x);
        }
        return (new String(chars)).intern();
    }

    private static char[] toXorChars(String string) {
        char[] cs = string.toCharArray();
        int length = cs.length;
        // strings shorter than two chars get their first char masked
        if (length < 2) {
            cs[0] ^= 0x75;
        }

        return cs;
    }

    /**
     * Call only after onCreate, because refresh dereferences listView, which is assigned there.
     */
    public void updateGroups(ArrayList<ChannelList> groups, int groupId) {
        this.groups = groups;
        this.groupId = groupId;
        refresh();
    }

    public GroupsDialogMode getGroupMode() {
        return groupMode;
    }

    public boolean isDirty() {
        return dirty;
    }

    public ChannelList getSelectedGroup() {
        return selectedGroup;
    }

    /**
     * Each refresh resets the mode to eGroups and clears dirty, so state from an earlier
     * interaction does not carry over a data update.
     */
    private void refresh() {
        boolean flag = ChannelsActivity.controlFlag;
        groupMode = GroupsDialogMode.eGroups;
        dirty = false;

        de.almenex.NasheTVBox.adapter.GroupSpinnerAdapter adapter = (de.almenex.NasheTVBox.adapter.GroupSpinnerAdapter) listView.getAdapter();
        if (adapter != null) {
            adapter.setGroups(groups);
            adapter.setHighlighted(true);
            adapter.notifyDataSetChanged();

            // Ids -1 and 5668 go to row 0 and 5669 to row 1 without a search; when controlFlag is
            // false the method returns right after that selection.
            if (groupId == -1 || groupId == 5668) {
                listView.setSelection(0);
                if (!flag)
                    return;
            }
            if (groupId == 5669) {
                listView.setSelection(1);
                if (!flag)
                    return;
            }

            // Otherwise the rows are scanned for a group whose id equals groupId; with controlFlag
            // false the scan stops at the first match, which is both checked and selected.
            for (int i = 0; i < adapter.getCount(); i++) {
                ChannelList group = adapter.getItem(i);
                if (group != null && group.getGroupId() == groupId) {
                    listView.setItemChecked(i, true);
                    listView.setSelection(i);

                    // new Handler() binds to the calling thread's Looper, giving the thread
                    // started below a way to post back onto this thread.
                    Handler handler = new Handler();
                    GroupsDialogPostRunnable r = new GroupsDialogPostRunnable(this, handler);
                    new Thread(r).start();
                    if (!flag)
                        return;
                }
                if (flag)
                    return;
            }
        }
    }

    @Override
    protected void onCreate(android.os.Bundle bundle) {
        android.view.LayoutInflater inflater = (android.view.LayoutInflater) getContext().getSystemService(inflaterServiceName);
        android.view.View view = inflater.inflate(R.layout.groups, null);
        // setView, the title and requestWindowFeature come before super.onCreate because
        // AlertDialog builds its window content there, and window features cannot be requested
        // once content is set.
        setView(view);
        dirty = false;
        setCancelable(true);
        setTitle(R.string.select_group);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);

        listView = view.findViewById(R.id.list_groups);
        // Starts with an empty list; the refresh call at the end fills it.
        de.almenex.NasheTVBox.adapter.GroupSpinnerAdapter groupSpinnerAdapter = new de.almenex.NasheTVBox.adapter.GroupSpinnerAdapter(context, new ArrayList<>());
        groupSpinnerAdapter.setHighlighted(true);
        listView.setAdapter(groupSpinnerAdapter);
        listView.setOnItemClickListener(new GroupItemClickListener(this));
        listView.setOnKeyListener(new DpadKeyListener(this));

        refresh();
    }

}
