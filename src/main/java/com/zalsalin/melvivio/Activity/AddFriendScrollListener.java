/*
 * Loads the next page of the add-friend list whenever scrolling reaches its last row, rolls the
 * page counter back if loading fails, and records a statistics event each time the bottom is
 * reached.
 */
package com.zalsalin.melvivio.Activity;

import android.widget.AbsListView;

import com.zalsalin.melvivio.util.PointStatistics;

final class AddFriendScrollListener implements AbsListView.OnScrollListener
{

    AddFriendScrollListener( AddFriendHandler host )
    {
        this.host = host;
    }

    public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount )
    {
        if ( view.getLastVisiblePosition()
                == view.getCount() - 1 )
        {
            AddFriendActivity activity = this.host.activity;
            // The pre-increment hands loadPage the next index, e.g. pageIndex 2 asks for page 3,
            // and a false result puts it back to 2.
            if ( AddFriendActivity.loadPage( activity,
                    ++activity.pageIndex ) == false )
            {
                --this.host.activity.pageIndex;
            }
            PointStatistics.getInstance().recordEventPage( "3103", this.host.activity, false );
        }

    }

    public void onScrollStateChanged( AbsListView view, int scrollState )
    {
    }

    final AddFriendHandler host;
}
