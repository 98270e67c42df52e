package com.zalsalin.statistics.receiver;

import android.content.Context;

/** Told by ConnectionChangeReceiver when the network is back. */
public interface NetworkChangeListener {
	void onNetworkChanged(Context context, String netState);
}
