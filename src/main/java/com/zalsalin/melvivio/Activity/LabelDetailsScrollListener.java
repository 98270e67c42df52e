/*
 * Drives paging for the label details list. When the list comes to rest at its end and more pages
 * remain, it asks the activity for the next page and records a statistics event.
 */
package com.zalsalin.melvivio.Activity;

import com.zalsalin.melvivio.util.PointStatistics;
import com.zalsalin.melvivio.view.waterfall.PLA_AbsListView;
import com.zalsalin.melvivio.view.waterfall.ScrollStateListener;

final class LabelDetailsScrollListener implements ScrollStateListener {
    final LabelDetailsActivity activity;

    LabelDetailsScrollListener(LabelDetailsActivity labeldetailsactivity) {
        super();
        activity = labeldetailsactivity;
    }

    @Override
    public final void onScrollStateChanged(PLA_AbsListView pla_abslistview, int i) {
        // load the next page once scrolling stops at the last item
        if (i == 0
                && pla_abslistview.getLastVisiblePosition() == pla_abslistview.getCount() - 1
                && activity.loadedCount < activity.totalPages
                && activity.footerHidden) {
            // A request goes out only while footerHidden is true and loadedCount is below
            // totalPages, for example loadedCount 2 of 5 with item 19 of 20 visible. maxPages then
            // grows by 3.
            activity.maxPages = activity.maxPages + 3;
            LabelDetailsActivity.showFooter(activity);
            LabelDetailsActivity.requestPage(activity, activity.loadedCount, activity.labelId);
            PointStatistics.getInstance().recordEventLong("3548", activity, activity.labelId, false);
        }
    }
}
