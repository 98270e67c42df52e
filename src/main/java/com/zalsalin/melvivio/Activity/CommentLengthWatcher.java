/*
 * Keeps the comment editor's remaining-character counter current. After each edit, remaining
 * becomes maxLength minus the text length. The counter box switches to the blue tip background
 * while the editor is empty.
 */
package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalsalin.melvivio.R;

final class CommentLengthWatcher implements TextWatcher {
	
	final CommentPageActivity_A activity;

	CommentLengthWatcher(CommentPageActivity_A activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Example: maxLength 140 with 25 characters gives 115.
		activity.remaining = activity.maxLength - activity.contentEdit.getText().length();
		activity.countText.setText("" + activity.remaining);				
		if (activity.remaining == activity.maxLength) {
			activity.countContainer.setBackgroundResource(R.drawable.comment_tip_blue);
		} else {
			int normalBackground = activity.normalBackground;
			activity.countContainer.setBackgroundResource(normalBackground);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Before and during a change only the stored value is redisplayed; the new count appears
		// in afterTextChanged.
		activity.countText.setText("" + activity.remaining);				
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.countText.setText("" + activity.remaining);		
	}
}
