/*
 * On every message, whatever its code, refreshes state through AppUtil.refreshState and schedules
 * message 111222333 on the activity's handler one second later.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;

final class FirstPageHandler extends Handler {
    final  FirstPageActivity activity;

    FirstPageHandler(FirstPageActivity firstPageActivity) {
	  activity = firstPageActivity;
    }

    public final void handleMessage(Message msg) {
	  super.handleMessage(msg);
	  AppUtil.refreshState();
	  // If activity.handler is this handler, this repeats about once a second for as long as the
	  // message keeps being delivered.
	  activity.handler.sendEmptyMessageDelayed(111222333, 1000L);
    }
}
