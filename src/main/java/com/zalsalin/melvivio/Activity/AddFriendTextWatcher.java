/*
 * Text watcher on the AddFriendActivity input that keeps the clear and send buttons in step with
 * whether the text has any non-blank content. Only afterTextChanged does work; the other two
 * callbacks are empty.
 */
package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;

final class AddFriendTextWatcher implements TextWatcher {
	final AddFriendActivity activity;
	
	AddFriendTextWatcher(AddFriendActivity v) {
		activity = v;
	}
	
	public void afterTextChanged(Editable s) {
		String futureState = s.toString();
		
		// Whitespace-only text counts as empty: for example "  " trims to "", so clear is hidden
		// and send is disabled.
		if(!"".equals(futureState.trim())) {
			activity.clearButton.setVisibility(View.VISIBLE);
			activity.sendButton.setEnabled(true);
			// Non-blank text gets the themed background from AppConfig instead of a fixed
			// drawable.
			AppConfig.applyBackground(activity.sendButton);
		} else {
			activity.clearButton.setVisibility(View.INVISIBLE);
			activity.sendButton.setEnabled(false);
			// The disabled drawable follows AppConfig.backgroundStyle 0, 1 or 2; any other value
			// leaves the send button's current background in place.
			switch (AppConfig.backgroundStyle) {
			case 0:
				activity.sendButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.blue_button_disabled));
				break;
			case 1:
				activity.sendButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.red_button_disabled));
				break;
			case 2:
				activity.sendButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.orange_button_disabled));
				break;
				default:
					break;
			}
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
