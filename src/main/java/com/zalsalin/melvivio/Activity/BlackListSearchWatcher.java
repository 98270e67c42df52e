/*
 * Filters the blacklist on every text change by searching the data manager on UserInfo.searchField
 * and handing the matching records to the adapter. backButton is visible only while the text is
 * non-empty.
 */
package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalsalin.melvivio.data.ResultData;
import com.zalsalin.melvivio.data.UserInfo;

final class BlackListSearchWatcher implements TextWatcher {
	final BlackListActivity activity;
	
	BlackListSearchWatcher(BlackListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void afterTextChanged(Editable s) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (s.length() > 0) {
			activity.backButton.setVisibility(View.VISIBLE);
		} else {
			activity.backButton.setVisibility(View.GONE);
		}

		ResultData data = activity.dataManager.search(s.toString(), UserInfo.searchField);
		
		// A null or empty result only hides the list, so the adapter keeps its previous contents.
		if (null == data || data.records.size() == 0) {
			activity.listView.setVisibility(View.GONE);
			return;
		}
		activity.listView.setVisibility(View.VISIBLE);
		// The adapter is given the new records and then told to redraw; without the notify call
		// the list would show stale rows.
		activity.adapter.setContacts(data.records);
		activity.adapter.notifyDataSetChanged();

	}

}
