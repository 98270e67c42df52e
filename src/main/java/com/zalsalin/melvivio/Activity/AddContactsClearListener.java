/*
 * Click listener for the add-contacts screen: when built with mode 2 it empties the search box,
 * and with any other mode a tap does nothing.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.view.View.OnClickListener;

final class AddContactsClearListener implements OnClickListener {
	
	final AddContactsActivity activity;
	int mode;
	
	public AddContactsClearListener(AddContactsActivity activity, int mode){
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public final void onClick(View v) {
		switch(mode){
		case 2:
			activity.searchEdit.setText("");
			break;
		}
	}

}
