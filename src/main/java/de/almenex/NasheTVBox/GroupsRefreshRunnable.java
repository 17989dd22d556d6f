/*
 * When run, posts a FocusRequestRunnable that holds this object, and with it the stored list view,
 * onto the stored handler.
 */
package de.almenex.NasheTVBox;

import android.os.Handler;

class GroupsRefreshRunnable implements Runnable
{
    final GroupsListView listView;

    final Handler        handler;

    GroupsRefreshRunnable(final GroupsListView view, final Handler postHandler)
    {
        listView = view;
        handler = postHandler;
    }

    @Override
    public void run()
    {
        handler.post(new FocusRequestRunnable(this));
    }
}
