/*
 * Main-thread side of the label details loading flow. It takes what LabelDetailsWorkerHandler
 * forwards and updates the screen: loading on 8, an error text on 9, and parsed products on 10.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

final class LabelDetailsUiHandler extends Handler {
    final LabelDetailsActivity activity;

    LabelDetailsUiHandler(LabelDetailsActivity labeldetailsactivity) {
        super();
        activity = labeldetailsactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 8:
                LabelDetailsActivity.showLoading(activity);
                break;

            case 9:
                activity.hideLoading();
                LabelDetailsActivity.hideFooter(activity);
                // message.obj is cast to String; it is the object the worker copied from its own
                // message 9.
                AppUtil.showToast(activity.context, (String) message.obj);
                break;

            case 10:
                // Only arg1 0 or 1 hands products to the activity, through onPageLoaded on wifi
                // and onRefreshLoaded on any other network. Any other arg1 skips that step.
                if (message.arg1 == 0 || message.arg1 == 1)
                {
                    if ("wifi".equals(AppUtil.getNetworkType(activity.context)))
                    {
                        LabelDetailsActivity.onPageLoaded(activity,
                                message.arg1, activity.products);
                    }
                    else
                    {
                        LabelDetailsActivity.onRefreshLoaded(activity,
                                message.arg1, activity.products);
                    }
                }

                // Loading and footer are hidden for every message 10, whatever arg1 was.
                activity.hideLoading();
                LabelDetailsActivity.hideFooter(activity);
                break;

            default:
                break;
        }
    }
}
