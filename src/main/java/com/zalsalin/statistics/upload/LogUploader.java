/*
 * Posts a log JSON string as the form field jsonparam through HttpUtil and returns true only when
 * the reply parses as JSON with respCode "0000".
 */
package com.zalsalin.statistics.upload;

import android.content.Context;

import com.zalsalin.util.DebugLog;
import com.zalsalin.util.net.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 上传日志.
 */
public final class LogUploader {
	
	/**
	 *  上传日志json数据
	 *  @param context 上下文环境
	 *  @param json 日志json串
	 *  @return 是否上传成功
	 */
	public static boolean upload(Context context, String json) {

		try {
			String url = "http://stats.example:8080/sdkria/logserver/upload.do?";
			
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("jsonparam", json);
			String jsonRet = HttpUtil.request(context, url, paramMap, "POST");
			
			// A reply that is not a JSON object throws here and the method returns false.
			JSONObject jo = new JSONObject(jsonRet);
			String respCode = jo.optString("respCode");
			if ("0000".equals(respCode)) {
				DebugLog.info(" --> upload success");
				return true;
			}

		} catch (Exception e) {
			// getMessage can be null, so a fixed text is logged instead.
			String err = e.getMessage() == null ? "upload fail" : e.getMessage();
			DebugLog.error(err);
		}
		return false;
	}

}
