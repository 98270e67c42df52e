/*
 * Click handler that forwards every tap on its view to the user page activity's showPopWindow.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class ActionClickListener implements View.OnClickListener{
	final UserPageActivityA activity;
	
	ActionClickListener(UserPageActivityA activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {		
		activity.showPopWindow();
	}
}
