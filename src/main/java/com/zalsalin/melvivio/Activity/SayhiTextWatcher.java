/*
 * Shows how many of 140 characters remain in the say-hi field and switches the confirm button's
 * look between empty and non-empty text.
 */
package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import com.zalsalin.melvivio.R;

final class SayhiTextWatcher implements TextWatcher {
	final SayhiPageActivity activity;
	
	SayhiTextWatcher(SayhiPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		//当前剩余的字符数量是140 - 输入框中的字符数量
		activity.maxLength = 140 - activity.contentEdit.getText().length();
		//文本框显示剩余的字符数量
		activity.countText.setText("" + activity.maxLength);
		
		// maxLength is recomputed only after the edit, so the before and on callbacks redisplay
		// the previous count. For example, typing 5 characters shows 135, while exactly 140 means
		// the field is empty and selects tick_black.
		if (activity.maxLength == 140) {
			//没有输入字符时使用默认背景
			activity.rightButton.setBackgroundResource(R.drawable.tick_black);
		} else {
			//有字符输入时使用iconRes背景
			activity.rightButton.setBackgroundResource(activity.iconRes);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Redisplays the count from before this edit; the new value is set in afterTextChanged.
		activity.countText.setText("" + activity.maxLength);
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.countText.setText("" + activity.maxLength);
	}

}
