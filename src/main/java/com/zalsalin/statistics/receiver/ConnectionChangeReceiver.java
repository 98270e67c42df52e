package com.zalsalin.statistics.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalsalin.util.net.NetworkUtil;

/**
 * Registered for CONNECTIVITY_ACTION while a screen is resumed; tells its listener when a
 * connection comes up (not on the sticky broadcast replayed at registration).
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

	private NetworkChangeListener listener;

	public boolean hasListener() {
		return listener != null;
	}

	public void setListener(NetworkChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String netState = NetworkUtil.getNetworkType(context);
		if (listener != null && !isInitialStickyBroadcast() && !"UNKNOWN".equals(netState)) {
			listener.onNetworkChanged(context, netState);
		}
	}
}
