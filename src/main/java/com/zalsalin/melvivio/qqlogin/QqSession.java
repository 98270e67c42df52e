/*
 * Keeps process-wide QQ SDK state in static fields. initSession creates a fresh Tencent instance
 * each call. When justCheck is true, it restores a saved login if the stored open id and token are
 * non-empty and the saved expiry lies at least one whole second ahead.
 */
package com.zalsalin.melvivio.qqlogin;

import android.content.Context;

import com.zalsalin.melvivio.util.AppUtil;
import com.tencent.tauth.Tencent;

public final class QqSession {
	// 全局维持 QQ 登录实例
	public static Tencent qqInstance;
	// 全局维持 QQ API 实例
	public static Tencent qqApi;
	// 记录 QQ 登录状态
	public static boolean loggedIn = false;

	public static void initSession(Context context, boolean justCheck) {
		// 初始化 QQ 登录实例
	    qqInstance = Tencent.createInstance("YOUR_QQ_APP_ID", context);

		// Reset first, so a call with justCheck false always leaves loggedIn false.
		loggedIn = false;
		
	    if (justCheck) {
	    	String openId = AppUtil.getSavedOpenId(context);
	    	String accessToken = AppUtil.getSavedAccessToken(context);
	    	// Remaining whole seconds: an expiry 90,500 ms after now gives 90, while anything
	    	// under 1,000 ms ahead gives 0 and fails the check below.
	    	long expiresIn = (AppUtil.getSavedExpireTime(context) - System.currentTimeMillis()) / 1000;
	    	
		    if (!openId.equals("") && !accessToken.equals("")
		    		&& (expiresIn > 0)) {
		    	loggedIn = true;
		    	qqInstance.setOpenId(openId);
		    	// The SDK receives the remaining seconds as text, not the stored absolute time.
		    	qqInstance.setAccessToken(accessToken, String.valueOf(expiresIn));
		    } else {
		    	loggedIn = false;
		    }
		}
	}
}
