/*
 * Handler for messages sent to the AddFriendCatalog screen. A what of 8 turns the catalog's
 * overlay on, and 6 or 9 turn it off. A 6 carries a byte array whose parsed bind result picks the
 * next screen, while a 9 carries a String shown as a toast. Other codes are ignored.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.weibo.WeiboLoginActivity;

final class AddFriendCatalogHandler extends Handler {
	final AddFriendCatalog catalog;
	
	AddFriendCatalogHandler(AddFriendCatalog v) {
		catalog = v;
	}
	
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	    switch(msg.what) {
	        case 8:
	        	catalog.showOverlay();
	        	break;
	            
	        case 6:
	        	catalog.hideOverlay();
	        	// A false result opens AddWeiboFriend_bind; a true result opens WeiboLoginActivity
	        	// tagged with actionType addWeiboFriend.
	        	if (!AddFriendCatalog.parseBindResult((byte[])msg.obj)) {
	        		final Intent intent = new Intent(catalog, AddWeiboFriend_bind.class);
					catalog.startActivity(intent);
	        	} else {
	        		final Intent intent = new Intent(catalog, WeiboLoginActivity.class);
	        		intent.putExtra("actionType", "addWeiboFriend");
					catalog.startActivity(intent);
	        	}
	            break;
	            
	        case 9:
	        	catalog.hideOverlay();
	        	AppUtil.showToast(catalog.getApplicationContext(), (String)msg.obj);
	        	break;
	    }
	}
}
