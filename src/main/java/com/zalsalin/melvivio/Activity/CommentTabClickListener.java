/*
 * Switches the comment page between its two tabs. The first tab sets privateMessage false with a
 * 140-character limit; the second sets it true with a 500-character limit. Each tab swaps the tab
 * backgrounds and resets the counter text to its limit.
 */
package com.zalsalin.melvivio.Activity;

import android.text.InputFilter;
import android.view.View;

import com.zalsalin.melvivio.R;

final class CommentTabClickListener implements View.OnClickListener {

	final CommentPageActivity_A activity;
	
	CommentTabClickListener(CommentPageActivity_A activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		switch(v.getId()){
			case R.id.comment_first_tab:
				activity.privateMessage = false;
				activity.secondTab.setBackgroundResource(R.drawable.comment_tab_n);
				activity.firstTab.setBackgroundResource(R.drawable.comment_tab_hghlt);
				// setFilters replaces the previous filter array, so the editor carries only the
				// current tab's limit.
				activity.contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						140) });
				activity.countText.setText("140");
				break;
			case R.id.comment_second_tab:
				activity.privateMessage = true;
				activity.firstTab.setBackgroundResource(R.drawable.comment_tab_n_l);
				activity.secondTab.setBackgroundResource(R.drawable.comment_tab_hghlt_r);
				activity.contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						500) });
				activity.countText.setText("500");
				break;
		}
	}
	
}
