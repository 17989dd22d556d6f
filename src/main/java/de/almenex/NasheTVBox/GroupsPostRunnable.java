/*
 * When run, posts a GroupsFocusRunnable that holds this object onto the stored handler, for the
 * stored groups list view.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class GroupsPostRunnable implements Runnable
{
    final GroupsListView listView;

    final Handler        handler;

    GroupsPostRunnable(final GroupsListView view, final Handler postHandler)
    {
        listView = view;
        handler = postHandler;
    }

    @Override
    public void run()
    {
        handler.post(new GroupsFocusRunnable(this));
    }
}
