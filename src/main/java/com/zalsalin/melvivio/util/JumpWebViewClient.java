package com.zalsalin.melvivio.util;

import android.content.Context;
import android.os.Handler;

/**
 * CacheWebViewClient of the screens that show their own page when loading fails.
 */
public final class JumpWebViewClient extends CacheWebViewClient {
	public JumpWebViewClient(Context context, Handler handler) {
		super(context, handler);
	}

	/** The HTML the screens show in place of a page that failed to load. */
	public String getErrorPage() {
		return "<html><body style=\"text-align:center;padding-top:40%;color:#888888\">"
				+ "网页加载失败，请检查网络后重试</body></html>";
	}
}
