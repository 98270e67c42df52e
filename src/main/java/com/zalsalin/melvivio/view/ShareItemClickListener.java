/*
 * Handles a tap on one SharePopup item chosen by itemType: 1 and 2 go through the WeChat API, 3
 * and 4 through the other share channels, 5 copies the page link and 6 reloads the web view. For
 * the channel items, shareType decides whether a ready URL goes straight to the popup's handler as
 * a message or an HttpRequestTask fetches a short link built by a SharePopup helper and reports to
 * that handler. Each channel item first records a pendingFlag on the popup. Whatever the outcome,
 * the popup is dismissed 200 ms after the click.
 */
package com.zalsalin.melvivio.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalsalin.melvivio.qqlogin.QqSession;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 分享按钮的点击事件
 *
 */
final class ShareItemClickListener implements View.OnClickListener {
	final SharePopup dialog;
	/**
	 * Values outside 1 to 6 skip the switch and only dismiss the popup.
	 */
	int itemType;
	
	public ShareItemClickListener(SharePopup dialog, int itemType) {
		this.dialog = dialog;
		this.itemType = itemType;
	}

	@Override
	public final void onClick(View v) {

		switch (itemType) {
		case 1: // WEIXIN
			Logger.log("Share", "shareItem = wx");

			// Set before the network check, so pendingFlag changes even when nothing is shared.
			dialog.pendingFlag = 13;
				
				if (AppUtil.isNetworkAvailable(dialog.context)) {
					dialog.wxApi = WXAPIFactory.createWXAPI(dialog.context, "YOUR_WX_APP_ID");
					dialog.wxApi.registerApp("YOUR_WX_APP_ID");
					// This break leaves the whole switch, so the dismiss at the end still runs.
					if (!dialog.wxApi.isWXAppInstalled()) {
						AppUtil.showToast(dialog.context, "未检测到微信终端");
						break;
					}
					// The static sharing flag is set only after the WeChat client is found.
					WXEntryActivity.sharing = true;
					// shareType 1 needs no request: buildShareUrl's result goes straight to the
					// handler as message 100010 with a url extra; a shareType with no branch, such
					// as 2, sends nothing.
					if (dialog.shareType == 1) {
						Message msg = Message.obtain();
						msg.what = 100010;
						Bundle data = new Bundle();
						data.putString("url", dialog.buildShareUrl());
						msg.setData(data);
						dialog.handler.sendMessage(msg);
					} else if (dialog.shareType == 3) {
						// Short-link requests from this item pass 4 as request's last argument;
						// items 2, 3 and 4 pass 5, 2 and 3.
						new HttpRequestTask(dialog.context, dialog.handler,
								0).request(SharePopup.buildShortLinkType2Url(dialog, ApiUrls.shortLinkUrl, dialog.specType), 0, 4);
					} else if (dialog.shareType == 4) {
						// A null or blank commodityInfo falls back to the title before the shop
						// URL is sent; only the two WeChat items do this.
						if (dialog.commodityInfo == null
								|| dialog.commodityInfo.trim().equals("")) {
							dialog.commodityInfo = dialog.title;
						}
						Message msg = Message.obtain();
						msg.what = 100010;
						Bundle data = new Bundle();
						data.putString("url", dialog.shopUrl);
						msg.setData(data);
						dialog.handler.sendMessage(msg);
					} else if (dialog.shareType == 5) {
						new HttpRequestTask(dialog.context, dialog.handler, 0).request(SharePopup.buildShortLinkType3Url(dialog, ApiUrls.shortLinkUrl,
								dialog.mercType, dialog.shortId),
								0, 4);
						
				   } else if(dialog.shareType == 6) {
					   // Type 6 and 7 links get 7 here, 8 from item 2, 3 from item 3 and 4 from
					   // item 4.
					   new HttpRequestTask(dialog.context, dialog.handler, 0).request(SharePopup.buildShortLinkType4Url(dialog, ApiUrls.shortLinkUrl,
								7), 0, 4);
					   
				   } else if(dialog.shareType == 7) {
					   new HttpRequestTask(dialog.context, dialog.handler, 0).request(SharePopup.buildShortLinkType5Url(dialog, ApiUrls.shortLinkUrl,
								7), 0, 4);
					   
					} 
				} else {
					// Without a network only a toast appears, and pendingFlag stays at 13.
					AppUtil.showToast(dialog.context, "网络出现问题，请检查您的网络环境！");
				}
				
			
			break;
		case 2: // WEIXIN_FRIENDS
			Logger.log("Share", "shareItem = friend");

			dialog.pendingFlag = 14;
			
			if (AppUtil.isNetworkAvailable(dialog.context)) {
				dialog.wxApi = WXAPIFactory.createWXAPI(dialog.context, "YOUR_WX_APP_ID");
				dialog.wxApi.registerApp("YOUR_WX_APP_ID");
				if (dialog.wxApi.isWXAppInstalled()) {
					// Unlike item 1, this item also requires isWxApiSupported; when it is false
					// nothing is sent and no toast is shown.
					if (dialog.isWxApiSupported()) {
						WXEntryActivity.sharing = true;
						if (dialog.shareType == 1) {
							Message msg = Message.obtain();
							// Same flow as item 1, but ready URLs go out as message 100011.
							msg.what = 100011;
							Bundle data = new Bundle();
							data.putString("url", dialog.buildShareUrl());
							msg.setData(data);
							dialog.handler.sendMessage(msg);
						} else if (dialog.shareType == 3) {
							new HttpRequestTask(dialog.context,
									dialog.handler, 0).request(SharePopup.buildShortLinkType2Url(dialog, ApiUrls.shortLinkUrl,
									dialog.specType), 0, 5);
						} else if (dialog.shareType == 4) {
							if (dialog.commodityInfo == null
									|| dialog.commodityInfo.trim().equals("")) {
								dialog.commodityInfo = dialog.title;
							}
							Message msg = Message.obtain();
							msg.what = 100011;
							Bundle data = new Bundle();
							data.putString("url", dialog.shopUrl);
							msg.setData(data);
							dialog.handler.sendMessage(msg);
						} else if (dialog.shareType == 5) {
							new HttpRequestTask(dialog.context, dialog.handler, 0).request(SharePopup.buildShortLinkType3Url(dialog, ApiUrls.shortLinkUrl, dialog.mercType,
									dialog.shortId), 0,
									5);
							
						} else if(dialog.shareType == 6) {
							 new HttpRequestTask(dialog.context, dialog.handler, 0).request(SharePopup.buildShortLinkType4Url(dialog, ApiUrls.shortLinkUrl,
										8), 0, 5);
							   
						} else if(dialog.shareType == 7) {
							 new HttpRequestTask(dialog.context, dialog.handler, 0).request(SharePopup.buildShortLinkType5Url(dialog, ApiUrls.shortLinkUrl,
										8), 0, 5);
							   
							}
						
					}
				} else {
					AppUtil.showToast(dialog.context, "未检测到微信终端");
				}

			} else {
				AppUtil.showToast(dialog.context, "网络出现问题，请检查您的网络环境！");
			}
			
			break;
		case 3: // WEIBO
			Logger.log("Share", "shareItem = weibo");

			// Items 3 and 4 skip the network and client checks and never set
			// WXEntryActivity.sharing.
			dialog.pendingFlag = 2;
			
			if (dialog.shareType == 1) {
				new HttpRequestTask(dialog.context, dialog.handler, 0).request(
						SharePopup.buildShortLinkType1Url(dialog, ApiUrls.shortLinkUrl, 3), 0,
						2);
			} else if (dialog.shareType == 3) {
				new HttpRequestTask(dialog.context, dialog.handler, 0).request(SharePopup.buildShortLinkType2Url(dialog, ApiUrls.shortLinkUrl, dialog.specType), 0,
						2);
			} else if (dialog.shareType == 4) {
				// The shop URL goes out as message 100008, without the commodityInfo fallback.
				Message msg = Message.obtain();
				msg.what = 100008;
				Bundle data = new Bundle();
				data.putString("url", dialog.shopUrl);
				msg.setData(data);
				dialog.handler.sendMessage(msg);
			} else if (dialog.shareType == 5) {
				new HttpRequestTask(dialog.context, dialog.handler, 0).request(SharePopup.buildShortLinkType3Url(dialog, ApiUrls.shortLinkUrl, dialog.mercType, dialog.shortId), 0,
						2);
				
		    } else if(dialog.shareType == 6) {
		    	new HttpRequestTask(dialog.context, dialog.handler, 0).request(SharePopup.buildShortLinkType4Url(dialog, ApiUrls.shortLinkUrl, 3),
						0, 2);
				   
			} else if(dialog.shareType == 7) {
				new HttpRequestTask(dialog.context, dialog.handler, 0).request(SharePopup.buildShortLinkType5Url(dialog, ApiUrls.shortLinkUrl, 3), 0, 2);
				   
			}
			
			break;
		case 4: // QQ
			Logger.log("Share", "shareItem = qq");
			dialog.pendingFlag = 1;
			// Runs for every shareType, even one with no branch below.
			QqSession.initSession(dialog.context, true);
			if (dialog.shareType == 1) {
				new HttpRequestTask(dialog.context, dialog.handler, 0).request(SharePopup.buildShortLinkType1Url(dialog, ApiUrls.shortLinkUrl, 4), 0, 3);
			} else if (dialog.shareType == 3) {
				new HttpRequestTask(dialog.context, dialog.handler, 0).request(SharePopup.buildShortLinkType2Url(dialog, ApiUrls.shortLinkUrl,
						dialog.specType), 0,
						3);
			} else if (dialog.shareType == 4) {
				Message msg = Message.obtain();
				// Message 100009 carries the shop URL for this item.
				msg.what = 100009;
				Bundle data = new Bundle();
				data.putString("url", dialog.shopUrl);
				msg.setData(data);
				dialog.handler.sendMessage(msg);
			} else if (dialog.shareType == 5) {
				new HttpRequestTask(dialog.context, dialog.handler, 0).request(SharePopup.buildShortLinkType3Url(dialog, ApiUrls.shortLinkUrl,
						dialog.mercType, dialog.shortId), 0,
						3);
				
		    } else if(dialog.shareType == 6) {
		    	new HttpRequestTask(dialog.context, dialog.handler, 0).request(SharePopup.buildShortLinkType4Url(dialog, ApiUrls.shortLinkUrl, 4),
						0, 3);
				   
			} else if(dialog.shareType == 7) {
				new HttpRequestTask(dialog.context, dialog.handler, 0).request(SharePopup.buildShortLinkType5Url(dialog, ApiUrls.shortLinkUrl, 4), 0,
						3);
				   
			}
			
			break;
		case 5: {
			
			// Copies webUrl directly, so no request or handler message is involved.
			AppUtil.copyToClipboard(dialog.webUrl, dialog.context);
			
			AppUtil.showToast(dialog.context,"链接已复制到剪切板");			
			break;
		}
		case 6:
			dialog.webView.reload();
			break;
		}
		// Posted for every item, failure paths included; a new Handler binds to the click's
		// thread.
		new Handler().postDelayed(new DismissRunnable2(this), 200);
	}
}
