package com.zalsalin.melvivio.util;

import android.content.Context;
import android.os.Message;

import org.json.JSONObject;

/**
 * Flags and answer handling shared by the chat, friend and comment screens.
 */
public final class ChatUtil {
	public static boolean chatFailed;
	public static boolean errorReported;
	public static boolean friendRequestPending = true;
	public static boolean refreshFlag;
	public static boolean requestFailed;
	public static boolean sendButtonClickable = true;
	/** joins the reply parameters of a comment (parmValue) */
	public static String separator = ",";

	/**
	 * The "status" of a JSON answer (compared with UserInfo.MESSAGE_REFUSED); -1 when there is
	 * none.
	 */
	public static int parseStatus(byte[] body) {
		try {
			return new JSONObject(AppUtil.decodeResponse(new String(body, "UTF-8"))).optInt("status", -1);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Shows the "msg" of an answer {"result","msg"} (or the error text of a failure) as a toast.
	 */
	public static void handleChatMessage(Context context, Message msg) {
		String text;
		if (msg.obj instanceof byte[]) {
			try {
				text = new JSONObject(AppUtil.decodeResponse(new String((byte[]) msg.obj, "UTF-8"))).optString("msg");
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		} else {
			text = String.valueOf(msg.obj);
		}
		if (text.length() > 0) {
			AppUtil.showToast(context, text);
		}
	}
}
