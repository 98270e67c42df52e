/*
 * One request object per time query: requestUtcTime posts the zone id as JSON in jsonparam and,
 * when respCode is "0000", keeps curTime, which getServerTime then returns.
 */
package com.zalsalin.statistics.upload;

import android.content.Context;

import com.zalsalin.util.net.HttpUtil;
import com.zalsalin.util.DebugLog;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 
 * 时间校正类
 */
public final class UtcTimeRequest {

	private Context context;
	private String zoneId;
	/**
	 * Stays 0 until requestUtcTime succeeds, so read it only after a true result.
	 */
	private long serverTime;
	private String respCode;	

	public UtcTimeRequest(Context context, String zoneId) {
		this.context = context;
		this.zoneId = zoneId;
	}

	public final boolean requestUtcTime() {

		HashMap<String, String> paramMap = new HashMap<String, String>();
		String url = "http://stats.example:8080/sdkria/logserver/getUtcTime.do?";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("zone_id", this.zoneId);
			paramMap.put("jsonparam", jsonObject.toString());
			String jsonRet = HttpUtil.request(context, url, paramMap, "POST");
			JSONObject jo = new JSONObject(jsonRet);
			respCode = jo.optString("respCode");
			if( "0000".equals(respCode) ){
				// optLong gives 0 when curTime is missing or not a number, and the request still
				// counts as successful.
				serverTime = jo.optLong("curTime");
				return true;
			}
		} catch (Exception e) {
			DebugLog.error(e.getMessage());
		}
		return false;
	}

	public final long getServerTime(){
		return serverTime;
	}

}
