/*
 * Starts LoginCuiniaoActivity from the activity it was built with when its view is clicked.
 */
package com.zalsalin.melvivio.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class CollectionLoginListener implements View.OnClickListener {

	final Activity activity;
	
	CollectionLoginListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, LoginCuiniaoActivity.class);
		activity.startActivity(intent);
	}
	
}
