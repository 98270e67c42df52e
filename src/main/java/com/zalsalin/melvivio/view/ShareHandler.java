/*
 * Turns network results and status messages into share actions on the looper of the thread that
 * created the SharePopup. A what-6 message carries raw bytes. With arg1 10 or 11 the bytes are a
 * thumbnail that finishes a WeChat send. Otherwise they are a server response, and its url is
 * re-posted through share.handler, the popup's own ShareHandler, under a code chosen by arg1.
 * Those codes open the share editor, share to QQ or start a WeChat thumbnail download, and each
 * records one statistics event. Any failure shows a toast.
 */
package com.zalsalin.melvivio.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.util.PointStatistics;

import org.json.JSONObject;

final class ShareHandler extends Handler {
	final SharePopup share;

	ShareHandler(SharePopup sharePopup) {
		super();
		share = sharePopup;
	}
	

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 6:
				// 10 and 11 are the tags the popup's download methods pass with their image
				// requests, so these bytes are image data.
				if(msg.arg1 == 10) {
					share.shareToWxSession((byte[])msg.obj);
				} else if (msg.arg1 == 11) {
					share.shareToWxTimeline((byte[])msg.obj);
				} else {	
					byte[] data = (byte[])msg.obj;
					// Here arg1 is not a thumbnail tag; it chooses the channel, 0 to 5. Other
					// values are parsed but send no message.
					int pendingFlag = msg.arg1;
		        	try {
		        		String responseString = new String(data, "UTF-8");
		        		responseString = AppUtil.decodeResponse(responseString);
		        		Logger.log("Share", "json = "+responseString);
		        		// Any decode, parse or missing-key error reports failure.
		        		JSONObject root = new JSONObject(responseString);
		        		String result = root.getString("result");
		    			if(result != null){
		    				if(result.equalsIgnoreCase("true")){
		    					String strUrl = root.getString("url");
		    					
		    					Bundle b = new Bundle();
		    					b.putString("url", strUrl);
		    					// A fresh Message is built because msg is recycled by the looper
		    					// once handleMessage returns.
		    					Message msg1 = new Message();
		    					
		    					// Flag 0 maps to 100006, 1 to 100005, 2 to 100008 (editor), 3 to
		    					// 100009 (QQ), 4 to 100010 (WeChat session) and 5 to 100011
		    					// (timeline). Example: flag 3 with a decoded
		    					// {"result":"true","url":"u"} sends 100009 carrying u, which calls
		    					// shareToQQ("u").
		    					if(pendingFlag == 0){
		    						msg1.what = 100006;
									msg1.setData(b);
									share.handler.sendMessage(msg1);
		    					}
		    					else if(pendingFlag == 1){
		    						msg1.what = 100005;
									msg1.setData(b);
									share.handler.sendMessage(msg1);
		    					}
		    					else if(pendingFlag == 2){
		    						msg1.what = 100008;
									msg1.setData(b);
									share.handler.sendMessage(msg1);
		    					}
		    					else if(pendingFlag == 3){
		    						msg1.what = 100009;
									msg1.setData(b);
									share.handler.sendMessage(msg1);
		    					}
		    					else if(pendingFlag == 4){
		    						msg1.what = 100010;
									msg1.setData(b);
									share.handler.sendMessage(msg1);
		    					}
		    					else if(pendingFlag == 5){
		    						msg1.what = 100011;
									msg1.setData(b);
									share.handler.sendMessage(msg1);
		    					}
		    				}
		    				else {
		    					// A result other than "true" also reports failure.
		    					share.handler.sendEmptyMessage(100007);
		    				}
		    			}
		        		
		        	} catch (Exception e1) {
		        		// Covers bad UTF-8, a failed decode, invalid JSON and a missing "result"
		        		// or "url" key alike.
		        		share.handler.sendEmptyMessage(100007);
		    		}
				}
				break;
				
			// Both codes carry a ready String in obj, which is shown as a toast.
			case 9:
			case 18:	
				AppUtil.showToast(share.context, (String) msg.obj);
				break;
				
			case 100007:
				AppUtil.showToast(share.context, "加载失败");
				break;
				
			// Each channel case reads url from the message data and records event "3510" with its
			// own value: 3 editor, 4 QQ, 2 session, 1 timeline.
			case 100008:{
				share.openShareEditor(msg.getData().getString("url"));
				
				// 埋点
				PointStatistics.getInstance().recordEventPageValue(
						"3510", 
						share.context, 
						3L, 
						false);
			}
				break;
				
			case 100009:{
				share.shareToQQ(msg.getData().getString("url"));
				
				// 埋点
				PointStatistics.getInstance().recordEventPageValue(
						"3510", 
						share.context, 
						4L, 
						false);
			}
				break;
				
			case 100010:{
				// Only starts the thumbnail download; the WeChat send itself happens in case 6
				// once the bytes return with arg1 10.
				share.downloadImageForSession(msg.getData().getString("url"));

				// 埋点
				PointStatistics.getInstance().recordEventPageValue(
						"3510", 
						share.context, 
						2L, 
						false);
			}
				break;
				
			case 100011:{
				// Same as the session case, but the bytes return with arg1 11 and go to
				// shareToWxTimeline.
				share.downloadImageForTimeline(msg.getData().getString("url"));
				
				// 埋点
				PointStatistics.getInstance().recordEventPageValue(
						"3510", 
						share.context, 
						1L, 
						false);
			}
				break;
		}
	}
}
