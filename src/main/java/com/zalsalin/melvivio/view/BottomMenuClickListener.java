package com.zalsalin.melvivio.view;

import android.view.View;

public abstract class BottomMenuClickListener implements View.OnClickListener{
	@Override
	public void onClick(View v) {
	
		// Every click goes to the static ICNBottomMenuView.toggleChecked with the clicked view.
		ICNBottomMenuView.toggleChecked(v);
	}
}
