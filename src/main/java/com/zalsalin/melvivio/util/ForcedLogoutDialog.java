/*
 * Clears the login flag in memory and in saved state, then shows a dialog that cannot be cancelled
 * and whose button opens login.
 */
package com.zalsalin.melvivio.util;

import android.app.AlertDialog;
import android.content.Context;

public final class ForcedLogoutDialog {
	public static void show(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		AppConfig.isLogin = false;
		AppUtil.saveLoginState(context, false);

		builder.setTitle("您的帐号在其他客户端登录中，请重新登录")
			        .setPositiveButton("确定", new LoginRedirectListener(context))
			        .setCancelable(false)
			        .show();
	}
}
