/*
 * Background side of the label details flow, running on the Looper passed in. It relays signals 8
 * and 9 to the activity's mainHandler, and for message 6 parses products before telling the UI
 * with message 10.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class LabelDetailsWorkerHandler extends Handler {
    final LabelDetailsActivity activity;

    LabelDetailsWorkerHandler(LabelDetailsActivity labeldetailsactivity,
            Looper looper,
            android.os.Handler.Callback callback) {
        super(looper, callback);
        activity = labeldetailsactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
        case 8:
            activity.mainHandler.sendEmptyMessage(8);
            break;

        case 9:
            // A Message that is being dispatched is still in use and cannot be sent again, so a
            // new one carries obj across.
            android.os.Message msg = new android.os.Message();
            msg.what = 9;
            msg.obj = message.obj;
            activity.mainHandler.sendMessage(msg);
            break;

        case 6:
            int mType = message.getData().getInt("mType");
            LabelDetailsActivity.parseProducts(activity,
                    message, mType);

            // This is sent only after parseProducts returns, so the UI sees the parsed products;
            // arg1 passes through to pick the UI path.
            Message msg1 = new Message();
            msg1.what = 10;
            msg1.arg1 = message.arg1;
            activity.mainHandler.sendMessage(msg1);
            break;

        default:
            break;
        }
    }
}
