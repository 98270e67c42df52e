/*
 * Receives network callbacks for the collection page on the given looper and relays them to the
 * activity's own handler. What 8 is passed on unchanged. What 6 parses a JSON body as a product
 * list (arg1 0 or 1) or a delete result (arg1 4). What 9 forwards the error object.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class CollectionLoadHandler extends Handler {
	
	final CollectionPageActivity_A activity;
	
	CollectionLoadHandler(CollectionPageActivity_A activity, Looper looper, Callback callback) {
		super(looper, callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
			case 8:
				activity.handler.sendEmptyMessage(8);
				break;
			case 6:
				if("text/json".equals(msg.getData().getString("content_type"))){
					if (msg.arg1 == 0 || msg.arg1 == 1) {
						CollectionPageActivity_A.parseProductList(activity, (byte[])msg.obj, msg.arg1);
					} else if (msg.arg1 == 4) {
						CollectionPageActivity_A.parseDeleteResult(activity, (byte[])msg.obj, msg.arg1);
					}
				}
				// What 10 is posted with the same arg1 even when the body is not JSON, so the UI
				// handler always runs its arg1-specific step.
				Message msg2 = new Message();
				msg2.what = 10;
				msg2.arg1 = msg.arg1;
				activity.handler.sendMessage(msg2);
				
				break;
			case 9:
				Message msgerr = new Message();
				msgerr.what = 9;
				msgerr.obj = msg.obj;
				activity.handler.sendMessage(msgerr);
				break;				
		}			
	}
	
}
