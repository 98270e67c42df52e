/*
 * Receives results from the Tencent QQ SDK and, depending on the mode fixed at construction, does
 * one of three things. It stores login or bind credentials, starts a history report after a share
 * or invite, or posts profile data to the app server. Credentials from a login or bind result go
 * into static fields shared by all instances, and the profile result later reads them. A profile
 * result must therefore follow a login or bind result in the same process, or it posts nulls and
 * 0. onComplete parses the SDK object as JSON and acts only when ret is 0.
 */
package com.zalsalin.melvivio.qqlogin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.Activity.LoginCuiniaoActivity;
import com.zalsalin.melvivio.Activity.SettingActivity;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class QqLoginListener implements IUiListener {
	private Context context;
	private Handler handler;
	/**
	 * Selects the onComplete branch; the first constructor takes it from the caller, the second
	 * fixes it to 101011.
	 */
	private int mode;
	private long contentId;

	/**
	 * Package-private so HistoryLoader can log under the same tag; both constructors overwrite
	 * this default.
	 */
	String logTag = "qq_sdk";
	/**
	 * Static, so one instance's login or bind result writes it and another instance's profile
	 * result reads it.
	 */
	private static String openId;
	private static String accessToken;
	/**
	 * Parsed from the SDK's expires_in text; 0 until a login or bind result arrives.
	 */
	private static long expiresIn;
	
	private String nickname;
	private String gender;
	private String figureUrl1;
	private String figureUrl2;
	
	public QqLoginListener(Context context, Handler handler, String logTag, int mode) {
		this.context = context;
		this.handler = handler;
		this.logTag = logTag;
		this.mode = mode;
	}
	
	// 分享模式，附带内容 ID
	public QqLoginListener(Context context, Handler handler, String logTag, long contentId) {
		this.context = context;
		this.handler = handler;
		this.logTag = logTag;
		this.mode = 101011;
		this.contentId = contentId;
	}
	
	@Override
	public final void onCancel() {
		Logger.log(logTag, "用户取消了操作");
		// Message 3 tells the handler the user cancelled; no other state changes.
		handler.sendEmptyMessage(3);
	}
	
	@Override
	public final void onError(UiError e) {
		Logger.log(logTag, "错误：" + e.errorMessage);
		// Errors only log and show a toast; the handler receives no message for them.
		AppUtil.showToast(context, e.errorMessage);
	}

	@Override
	public final void onComplete(Object o) {
		JSONObject json = null;
		int ret = -1;
		
		try {
			// o.toString() must be JSON text; otherwise the JSONException is caught below and
			// nothing else happens.
			json = new JSONObject(o.toString());
			
			// A missing or null ret skips every branch silently, while a non-zero ret logs ret and
			// msg.
			if (!json.isNull("ret")) {
				ret = json.getInt("ret");
				
				if (ret == 0) {
					switch (mode) {
					case 101014:
						Logger.log(logTag, "绑定成功");
						// Writes the static credential fields that a later profile result reads
						// when posting to the server.
						openId = json.getString("openid");
						accessToken = json.getString("access_token");
						// The expires_in value must be numeric text, or parseLong throws
						// NumberFormatException, which is caught below alongside JSONException.
						expiresIn = Long.parseLong(json.getString("expires_in"));

						Logger.log(logTag, "openid=" + openId);
						Logger.log(logTag, "expire=" + expiresIn);

				        // 保存 QQ 相关信息
			    		AppUtil.saveOpenId(context, openId, 2);
			    		// This branch saves with 2 and the login branch with 1; both then send
			    		// message 101012.
			    		AppUtil.saveAccessToken(context, accessToken, 2);
			    		AppUtil.saveExpiresIn(context, expiresIn, 2);
				        
					    handler.sendEmptyMessage(101012);
						break;
					case 101011:
						Logger.log(logTag, "分享成功");
						// Reads credentials from the QqSession instance rather than the static
						// fields, then reports the share with this listener's contentId.
						Logger.log(logTag, "openid=" + QqSession.qqInstance.getOpenId());
						Logger.log(logTag, "expire=" + QqSession.qqInstance.getExpiresIn());
						loadHistory(contentId);
						break;
					case 101015:
						Logger.log(logTag, "邀请成功");
						// The invite report always uses content id 0.
						loadHistory(0);
						break;
					case 101012:
					    Logger.log(logTag, "登录成功");
					    // Message 11 goes out before the credentials are parsed, so it is sent
					    // even if parsing then throws.
					    handler.sendEmptyMessage(11);
					    
					    ((LoginCuiniaoActivity) context).setContentView(R.layout.login_page_1);
					    
						openId = json.getString("openid");
						accessToken = json.getString("access_token");
						expiresIn = Long.parseLong(json.getString("expires_in"));

						Logger.log(logTag, "openid=" + openId);
						Logger.log(logTag, "expire=" + expiresIn);

				        // 保存 QQ 相关信息
			    		AppUtil.saveOpenId(context, openId, 1);
			    		AppUtil.saveAccessToken(context, accessToken, 1);
			    		AppUtil.saveExpiresIn(context, expiresIn, 1);

				        handler.sendEmptyMessage(101012);
						break;
					case 101013:
						Logger.log(logTag, "获取用户信息成功");
						nickname = json.getString("nickname");
						gender = json.getString("gender");
						figureUrl1 = json.getString("figureurl_qq_1");
						figureUrl2 = json.getString("figureurl_qq_2");

						Logger.log(logTag, "nickname=" + nickname);
						Logger.log(logTag, "gender=" + gender);
						Logger.log(logTag, "figureurl_qq_1=" + figureUrl1);
						Logger.log(logTag, "figureurl_qq_2=" + figureUrl2);
						
						// 男 为 m，其余为 f
						gender = (gender.equals("男")) ? "m" : "f";
						
						// Only these two screens trigger the post, with type login or bind; from
						// any other context the profile is logged and then dropped.
						if (context instanceof LoginCuiniaoActivity) {
							postLoginToServer(ApiUrls.qqLoginUrl, accessToken, openId, expiresIn, nickname, gender, figureUrl1, figureUrl2, "login");
						}
						else if (context instanceof SettingActivity) {
							postLoginToServer(ApiUrls.qqLoginUrl, accessToken, openId, expiresIn, nickname, gender, figureUrl1, figureUrl2, "bind");
						}
						
						break;
					default:
						break;
					}
				} else {
					Logger.log(logTag, "ret = " + ret);
					// When ret is non-zero, msg must be present; otherwise getString throws and
					// the catch below swallows it.
					Logger.log(logTag, "msg = " + json.getString("msg"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	
	private void loadHistory(long contentId) {
		// Runs HistoryLoader on a new thread, so the history post happens off the thread that
		// delivered the SDK callback.
		new Thread(new HistoryLoader(this, contentId)).start();
	}
	
	// 提交登录信息到服务器
	private void postLoginToServer(String url, String accessToken, String userId, long expiresIn, String nickname, String gender, String headPicSmall, String headPicBig, String type) {
		// Builds the profile form, posts it with one retry and reports through the handler. The
		// post runs on the calling thread. This value is sent as logintype.
		final int LOGIN_TYPE_QQ = 1;
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The oid here and in the state string both come from AppConfig.userId, so they
		// always match.
		params.add(new BasicNameValuePair("oid", "" + AppConfig.userId));
		// The userId parameter carries the QQ openId passed by onComplete and is sent as uid.
		params.add(new BasicNameValuePair("uid", AppUtil.urlEncode(userId)));
		params.add(new BasicNameValuePair("accessToken", AppUtil.urlEncode(accessToken)));
		params.add(new BasicNameValuePair("expireIn", expiresIn + ""));
		params.add(new BasicNameValuePair("nickName", AppUtil.urlEncode(nickname)));
		params.add(new BasicNameValuePair("sax", AppUtil.urlEncode(gender)));
		params.add(new BasicNameValuePair("headPicSmall", AppUtil.urlEncode(headPicSmall)));
		params.add(new BasicNameValuePair("headPicBig", AppUtil.urlEncode(headPicBig)));
		params.add(new BasicNameValuePair("logintype", "" + LOGIN_TYPE_QQ));
		params.add(new BasicNameValuePair("pc", AppUtil.urlEncode("0")));
		params.add(new BasicNameValuePair("fid", AppUtil.urlEncode(ApiUrls.fid)));
		params.add(new BasicNameValuePair("os_version", AppUtil.urlEncode(AppUtil.getOsVersion())));
		params.add(new BasicNameValuePair("network_type", AppUtil.urlEncode(AppUtil.getNetworkType(context))));
		params.add(new BasicNameValuePair("plaid", AppUtil.urlEncode("1016and")));
		params.add(new BasicNameValuePair("dpi", AppUtil.urlEncode(ApiUrls.getDpi())));
		
		params.add(new BasicNameValuePair("imsi", AppUtil.urlEncode(AppUtil.getImsi(context))));
		// The same getImei value is sent both as imei and as deviceid.
		params.add(new BasicNameValuePair("imei", AppUtil.urlEncode(AppUtil.getImei(context))));
		params.add(new BasicNameValuePair("sim", AppUtil.urlEncode(AppUtil.getSimInfo(context))));
		params.add(new BasicNameValuePair("reletm", AppUtil.urlEncode("20140609")));
		params.add(new BasicNameValuePair("pla", AppUtil.urlEncode(AppUtil.getPlatform())));
		params.add(new BasicNameValuePair("ver", AppUtil.urlEncode("343002")));
		params.add(new BasicNameValuePair("deviceid", AppUtil.urlEncode(AppUtil.getImei(context))));

		// 状态参数：1,操作类型,oid,1,plaid
		params.add(new BasicNameValuePair("state", "1" + "," + type + "," + AppConfig.userId + "," + "1" + "," + "1016and"));
		
		// The state field joins 1, type, user id, 1 and 1016and with commas; for example, type
		// login with AppConfig.userId 42 gives 1,login,42,1,1016and.
		try {
			// Message 8 is sent before the post starts.
			handler.sendEmptyMessage(8);
			
			String json = AppUtil.post(url, params);
			
			// A null reply gets exactly one retry with the same params.
			if (json == null) {
				json = AppUtil.post(url, params);
			}

			// Message 101013 carries the outcome: arg1 0 with the reply as UTF-8 bytes in obj, or
			// arg1 1 and no obj after two null replies.
			Message msg = Message.obtain();
			msg.what = 101013;

			if (json != null) {
				msg.obj = json.getBytes("utf-8");
				msg.arg1 = 0;
			} else {
				msg.arg1 = 1;
			}

			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
