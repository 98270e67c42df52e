/*
 * A text span that opens its address in the in-app web view activity when tapped and is drawn in a
 * fixed colour without underline.
 */
package com.zalsalin.melvivio.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zalsalin.melvivio.Activity.WebViewAnyViewActivity;

public final class UrlClickableSpan extends ClickableSpan {
	private String url;
	private Context context;

	public UrlClickableSpan(String url, Context context) {
		super();
		if (url != null && url.length() > 0) {
			if (url.indexOf("://") < 0) {
				this.url = "http://" + url;
			} else {
				this.url = url;
			}
		}
		this.context = context;
	}

	@Override
	public void onClick(View widget) {
		Logger.log("webview", "click urlspan = " + this.url);
		// With no usable url a click only logs; otherwise it sets the shared openedFromLink flag
		// before starting the activity with the address under the extra key "url".
		if (url != null && url.length() > 0) {
			AppUtil.openedFromLink = true;
			Intent intent=new Intent();
	          intent.putExtra("url", url);
	          intent.setClass(context,WebViewAnyViewActivity.class);
	          context.startActivity(intent);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The parent call applies the default link styling first, and the two lines after it
		// override its colour and underline.
		super.updateDrawState(ds);
		ds.setColor(0xffff5896);
		ds.setUnderlineText(false);
	}
}
