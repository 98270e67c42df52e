/*
 * Maps the checked radio button in the message center to a tab of its tabHost by tag: message,
 * comment, notice or contacts. Any other id changes nothing.
 */
package com.zalsalin.melvivio.Activity;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.zalsalin.melvivio.R;

final class MessageTabCheckListener implements OnCheckedChangeListener {

	private final MessageCenterActivity activity;
	
	MessageTabCheckListener(MessageCenterActivity activity) 
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tag string must match a tag registered on tabHost for the switch to take effect.
		switch (checkedId) {
            case R.id.message:
            	activity.tabHost.setCurrentTabByTag("tab_message");
            	break;
            case R.id.comment:
            	activity.tabHost.setCurrentTabByTag("tab_comment");
            	break;
            case R.id.notice:
            	activity.tabHost.setCurrentTabByTag("tab_notice");
            	break;
            case R.id.contacts:
            	activity.tabHost.setCurrentTabByTag("tab_contacts");
            	break;
            default:
            	break;

		}
	}

}
