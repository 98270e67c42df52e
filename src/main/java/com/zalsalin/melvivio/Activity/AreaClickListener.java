/*
 * Opens the city picker when the bound view is tapped, seeded with the current area text, and
 * waits for its result.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalsalin.melvivio.util.AppUtil;

final class AreaClickListener implements View.OnClickListener {
	private final Activity activity;
	
	AreaClickListener(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, CityActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("area", AppUtil.getAreaText(activity));
		intent.putExtras(bundle);
		// Request code 103 is the value the calling activity's result callback receives when this
		// picker returns.
		activity.startActivityForResult(intent, 103);
	}
}
