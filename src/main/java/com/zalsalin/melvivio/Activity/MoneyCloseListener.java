/*
 * Click listener that closes the income screen by finishing its activity when tapped.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.view.View.OnClickListener;

final class MoneyCloseListener implements OnClickListener {
	
	final MoneyActivity activity;
	
	MoneyCloseListener(MoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
