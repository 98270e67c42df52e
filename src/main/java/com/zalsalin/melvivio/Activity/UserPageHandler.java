/*
 * Handler on a caller-supplied looper that relays work to the activity's uiHandler. 8 is passed on
 * as 8, and 9 forwards its obj as 9. 6 dispatches the body by arg1, then sends a copy of its data
 * and arg1 as 10.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.zalsalin.melvivio.util.AppUtil;

//数据处理Handler
final class UserPageHandler extends Handler {
	final UserPageActivityA activity;

	UserPageHandler(UserPageActivityA activity, Looper looper,
			Callback callback) {
		super(looper, callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 8:// loading
			activity.uiHandler.sendEmptyMessage(8);
			break;
		case 6: {
			int type = msg.arg1;

			// Only bodies marked text/json are parsed; types 1, 2 and 11 read msg.obj as a byte
			// array.
			if ("text/json"
					.equals(msg.getData().getString("content_type"))) {
				switch (type) {
				case 1:
					activity.saveDefaultFriend((byte[]) msg.obj);
					break;
				case 2:
					activity.handleGetUserList((byte[]) msg.obj);
					break;

				case 11: {
					activity.relationHelper.setData(UserPageActivityA.parseResult((byte[]) msg.obj));
					AppUtil.refreshPage(activity);
				}
					break;
				default:
					break;
				}
			}
		
		// Runs for types 0 and 6 regardless of content type, using mType from the data bundle.
		if (type == 0 || type == 6) {
			activity.handleResponse(msg, msg.getData().getInt("mType"));
		}
		Message modelMessage = new Message();
		modelMessage.what = 10;
		modelMessage.setData(msg.getData());
		modelMessage.arg1 = msg.arg1;
		activity.uiHandler.sendMessage(modelMessage);
		break;
	}
	
	case 9:
	{
	Message modelMessage = new Message();
	modelMessage.what = 9;
	modelMessage.obj = msg.obj;
	activity.uiHandler.sendMessage(modelMessage);
	}
	break;
	default:
		break;
	}
	}

}
