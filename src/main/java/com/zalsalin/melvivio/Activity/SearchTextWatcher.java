/*
 * Filters the friend list as the search text changes. Non-empty text replaces recommendItems with
 * the database search result. Null or empty text resets it to a new copy of all friendItems. In
 * both cases message 66666 is then sent to the activity handler.
 */
package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

final class SearchTextWatcher implements TextWatcher 
{

	SearchTextWatcher(AddWeiboFriend_result activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable editable) {

	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
		if (charsequence != null && charsequence.length() != 0) {
			activity.recommendItems = activity.friendDatabase.searchFriends(charsequence
					.toString());
		} else {
			// A fresh list is built so later changes to recommendItems do not touch friendItems.
			activity.recommendItems = new ArrayList<>();
			activity.recommendItems.addAll(activity.friendItems);
		}
		activity.handler.sendEmptyMessage(66666);
	}

	private final AddWeiboFriend_result activity;
}
