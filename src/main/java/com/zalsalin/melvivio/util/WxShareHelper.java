/*
 * Builds WeChat webpage share requests with the Tencent SDK and sends them through the given
 * IWXAPI. Each share scales the bitmap to a 110x110 thumbnail, encodes it as PNG bytes, wraps the
 * URL in a WXWebpageObject inside a WXMediaMessage and tags the request with a time-based
 * transaction id. The description set by setDescription is shared state read by both share
 * methods, so it must be set before sharing or it stays empty.
 */
package com.zalsalin.melvivio.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import com.zalsalin.melvivio.R;

public final class WxShareHelper {
	/**
	 * Used as the message description by both share methods, and as the title as well in
	 * shareWebpageToScene; stays "" until setDescription is called.
	 */
	private String description = "";
	
	private static byte[] compressBitmap(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 has no effect; the bitmap is recycled right after
		// encoding, so the bitmap passed in cannot be drawn again.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		bitmap.recycle();
		// The bytes are taken before close; a failing close is only printed and does not lose
		// them.
		byte[] compressed = stream.toByteArray();

		try {
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return compressed;
	}

	private static String buildTransactionId(String type) {
		long time = System.currentTimeMillis();
		// Gives "webpage" followed by the current milliseconds; a null type gives the digits
		// alone.
		return type == null ? String.valueOf(time) : new StringBuilder(
				String.valueOf(type)).append(time).toString();
	}
	
	public final void shareWebpage(Bitmap bitmap,Context context, IWXAPI wxapi, String shareUrl) {
		// The thumbnail is scaled before encoding, which keeps thumbData small.
		Bitmap thumb = AppUtil.scaleBitmap(bitmap, 110, 110);
		WXWebpageObject wxWebPageObject = new WXWebpageObject();
		wxWebPageObject.webpageUrl = shareUrl;
		WXMediaMessage MediaMsg = new WXMediaMessage(wxWebPageObject);
		MediaMsg.title = context.getString(R.string.wx_share_title);
		MediaMsg.description = this.description;
		MediaMsg.thumbData = WxShareHelper.compressBitmap(thumb);
		SendMessageToWX.Req request = new SendMessageToWX.Req();
		request.transaction = WxShareHelper.buildTransactionId("webpage");
		request.message = MediaMsg;

		wxapi.sendReq(request);
		
	}
	
	/**
	 * Same as shareWebpage, except the title also uses the description, no Context is needed, and
	 * scene is set to 1.
	 */
	public final void shareWebpageToScene(Bitmap bitmap, IWXAPI wxapi, String shareUrl) {
		Bitmap thumb = AppUtil.scaleBitmap(bitmap, 110, 110);
		WXWebpageObject wxWebPageObject = new WXWebpageObject();
		wxWebPageObject.webpageUrl = shareUrl;
		WXMediaMessage MediaMsg = new WXMediaMessage(wxWebPageObject);
		MediaMsg.title =this.description;
		MediaMsg.description = this.description;
		MediaMsg.thumbData = WxShareHelper.compressBitmap(thumb);
		
		SendMessageToWX.Req request = new SendMessageToWX.Req();
		request.transaction = WxShareHelper.buildTransactionId("webpage");
		request.message = MediaMsg ;
		request.scene = 1;

		wxapi.sendReq(request);
		
	}
	public final void setDescription(String description){
		this.description = description;
	}
}
