/*
 * Keeps the reset-password screen's controls in step with its two password fields after each edit.
 * It reads both fields directly rather than the Editable it receives, so the outcome is the same
 * whichever field changed.
 */
package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.R;

final class ResetPasswordTextWatcher implements TextWatcher {
	final ResetPasswordActivity activity;

	ResetPasswordTextWatcher(ResetPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		String editPasswordNew = activity.passwordEdit.getText().toString();
		String editPasswordConfirm = activity.confirmEdit.getText().toString();
		
		// The check area gets the shared clickListener and the configured background only when
		// both fields are non-empty. Otherwise its listener is removed and it turns black, so it
		// cannot submit.
		if (editPasswordNew.equals("") || editPasswordConfirm.equals("") ) {
			activity.checkLayout.setOnClickListener(null);	
			activity.checkLayout.setBackgroundResource(R.drawable.login_round_black);
		} else {
			activity.checkLayout.setOnClickListener(activity.clickListener);
			AppConfig.applyBackground(activity.checkLayout);
		} 
		
		// Each clear button shows only while its own field has text: backButton for the new
		// password, confirmButton for the confirm field.
		if(!"".equals(editPasswordNew)){
			activity.backButton.setVisibility(View.VISIBLE);
		}else{
			activity.backButton.setVisibility(View.GONE);			
		}
		
		if(!"".equals(editPasswordConfirm)){
			activity.confirmButton.setVisibility(View.VISIBLE);
		}else{
			activity.confirmButton.setVisibility(View.GONE);			
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
