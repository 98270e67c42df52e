/*
 * Switches the owning activity's controls on every edit: blank text shows sendButton and the input
 * icon, while other text shows cancelButton and the input_f icon and copies the text into
 * pendingContent.
 */
package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import com.zalsalin.melvivio.R;

final class SpitPraiseInputWatcher implements TextWatcher 
{
	final MainSpitPraiseActivityA activity;
	SpitPraiseInputWatcher(final MainSpitPraiseActivityA act){
		activity=act;
	}
	public void afterTextChanged(Editable s) 
	{
       // Trimming makes whitespace-only text count as blank, and in that case pendingContent keeps
       // its last value.
       if("".equals(s.toString().trim())) 
       {
           activity.sendButton.setVisibility(View.VISIBLE);
           activity.cancelButton.setVisibility(View.GONE);
           activity.toggleIcon.setBackgroundResource(R.drawable.input);
       } 
       else 
       {
    	   // The untrimmed text is stored.
    	   activity.pendingContent = s.toString();
           activity.sendButton.setVisibility(View.GONE);
           activity.cancelButton.setVisibility(View.VISIBLE);
           activity.toggleIcon.setBackgroundResource(R.drawable.input_f);
       }
	}

	/**
	 * Left empty because only afterTextChanged reacts to edits.
	 */
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) 
	{
		
	}
	public void onTextChanged(CharSequence s, int start, int before,
			int count)
	{
		
	}

}
