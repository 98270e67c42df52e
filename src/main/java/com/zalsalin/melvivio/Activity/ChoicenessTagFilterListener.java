/*
 * Click listener that opens TagFilterActivity from ChoicenessActivity using an explicit intent
 * with no extras.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

final class ChoicenessTagFilterListener implements View.OnClickListener {
	final ChoicenessActivity activity;
	ChoicenessTagFilterListener(ChoicenessActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, TagFilterActivity.class);
		activity.startActivity(intent);
	}

}
