/*
 * Uses the same counter logic as CommentLengthWatcher, with the limit fixed at 140 instead of the
 * activity's maxLength.
 */
package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalsalin.melvivio.R;

final class CommentTextWatcher implements TextWatcher {
	
	final CommentPageActivity_A activity;

	CommentTextWatcher(CommentPageActivity_A activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Example: 30 characters leave 110.
		activity.remaining = 140 - activity.contentEdit.getText().length();
		activity.countText.setText("" + activity.remaining);				
		// Only an empty editor, with remaining at 140, gets the blue tip; any text restores
		// normalBackground.
		if (activity.remaining == 140) {
			activity.countContainer.setBackgroundResource(R.drawable.comment_tip_blue);
		} else {
			int normalBackground = activity.normalBackground;
			activity.countContainer.setBackgroundResource(normalBackground);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Shows the value from the previous edit; the fresh count is written after the change.
		activity.countText.setText("" + activity.remaining);				
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.countText.setText("" + activity.remaining);		
	}
}
