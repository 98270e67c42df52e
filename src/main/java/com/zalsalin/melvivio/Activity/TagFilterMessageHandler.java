/*
 * Turns request-state messages for the tag filter screen into UI changes. A start shows the
 * loading view, a failure hides it and toasts the error text, and a response hides it and hands
 * the bytes on.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

final class TagFilterMessageHandler extends Handler {
    TagFilterMessageHandler(TagFilterActivity activity) {
        this.activity = activity;
    }
    
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 6: // response received
            activity.hideLoading();
            
            // Only arg1 1 is parsed; any other response kind is dropped once loading is hidden.
            if (msg.arg1 == 1) {
                activity.handleResponse((byte[]) msg.obj);
            }
            break;

        case 9: // request failed, obj holds the message
            activity.hideLoading();
            AppUtil.showToast(activity, (String) msg.obj);
            break;
            
        case 8: // request started
            activity.showLoading();
            break;
            
        default:
            break;
        }
    }

    final TagFilterActivity activity;
}
