package com.zalsalin.melvivio.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SpitPraiseInputWatcher implements TextWatcher 
{
	final MainSpitPraiseActivityA activity;
	SpitPraiseInputWatcher(final MainSpitPraiseActivityA act){
		activity=act;
	}
	public void afterTextChanged(Editable s) 
	{
       if("".equals(s.toString().trim())) 
       {
           activity.sendButton.setVisibility(View.VISIBLE);
           activity.cancelButton.setVisibility(View.GONE);
           activity.toggleIcon.setBackgroundResource(2130837685);
       } 
       else 
       {
    	   activity.pendingContent = s.toString();
           activity.sendButton.setVisibility(View.GONE);
           activity.cancelButton.setVisibility(View.VISIBLE);
           activity.toggleIcon.setBackgroundResource(2130837687);
       }
	}

	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) 
	{
		
	}
	public void onTextChanged(CharSequence s, int start, int before,
			int count)
	{
		
	}

}
