package com.zalsalin.melvivio.util;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * 聊天/加好友请求的公共状态与应答处理
 */
public class ChatUtil {

	/**
	 * 可以发出（或重新发出）请求；请求发出时清除，失败时恢复
	 */
	public static boolean sendButtonClickable = true;

	/**
	 * 回复参数之间的分隔符
	 */
	public static String separator = ",";

	/**
	 * 解析应答中的状态值，无法解析时返回-1
	 */
	public static int parseStatus(byte[] data) {
		try {
			JSONObject json = new JSONObject(AppUtil.decodeResponse(new String(data, "UTF-8")));
			return json.getInt("status");
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * 解析应答{"result","msg"}，有msg时提示
	 */
	public static void handleChatMessage(Context context, Message msg) {
		try {
			JSONObject json = new JSONObject(AppUtil.decodeResponse(new String((byte[]) msg.obj, "UTF-8")));
			Logger.log("ChatUtil", "result = " + json.optString("result"));
			String text = json.optString("msg");
			if (text.length() > 0) {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
