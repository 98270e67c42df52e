/*
 * Background thread that clears the local contact table and refills it from the phone and, when
 * any are found, from the SIM. It then uploads the contacts as JSON and reports back through
 * adapterListener: 9007 when the list is empty, 9006 when the upload returns null, and 9005 after
 * the reply is saved and the sync is finished.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Message;

import java.util.ArrayList;

import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;

final class ContactsSyncThread extends Thread {
	
	private final AddContactsActivity activity;

	ContactsSyncThread(AddContactsActivity activity) 
	{
		super();
		this.activity = activity;
	}
	
	public final void run() 
	{
		activity.contactDao.deleteAll();
		activity.importPhoneContacts();
		Logger.log("AddContactsActivity", "SIM_contancts = " + AppUtil.getSimContacts(activity.context));
		// getSimContacts is called a second time here; the SIM import runs only when it returns a
		// non-empty string.
		if(!"".equals(AppUtil.getSimContacts(activity.context))){
			AddContactsActivity.importSimContacts(activity);
		}
		
		ArrayList contacts = activity.contactDao.getAll();
		
		if(contacts != null && contacts.size() <= 0)
		{
			activity.adapterListener.sendEmptyMessage(9007);
		}
		else
		{
			String json = AddContactsActivity.contactsToJson(contacts);
	        // A null JSON result ends the thread without sending any message.
	        if(json != null)
	        {	
		        String result = AddContactsActivity.uploadContacts(json);
				if(result == null)
				{
					activity.adapterListener.sendEmptyMessage(9006);
				}
				else
				{
					AddContactsActivity.saveContacts(activity,result);
					AddContactsActivity.finishSync(activity);
					
					Message message = new Message();
					message.what = 9005;
					activity.adapterListener.sendMessage(message);
				}
	        }
		}
	}

}
