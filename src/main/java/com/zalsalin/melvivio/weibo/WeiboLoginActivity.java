package com.zalsalin.melvivio.weibo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.Activity.WebViewLoginActivity;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 新浪微博: signs in to Weibo and then does what "actionType" asks: login (sign in to the app with
 * the Weibo account), bind / bindWeiboFriend (bind it to the signed-in user), share (post the
 * share, then report it), weiboFriend (post an invitation to a friend), addWeiboFriend (list the
 * Weibo friends). Login and bind hand their outcome back as the result Intent's action, "true" or
 * "false".
 */
public class WeiboLoginActivity extends com.zalsalin.melvivio.Activity.Activity {

	static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
	static final String REDIRECT_URL = "http://app.example/weibo/callback";

	public static Oauth2AccessToken tokenInfo;
	public static String accessToken;
	long expiresIn;
	String uid;
	String screenName;
	String action;
	String shareTitle;
	String shareContent;
	String shareUrl;
	String shareImage;
	String friendName;
	int shareType;
	long shareItemId;
	long shareTargetId;
	boolean fromProduct;

	WeiboStatusApi weiboApi;
	WeiboUserApi userApi;
	Handler handler = new WeiboLoginHandler(this);
	private RelativeLayout progressLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibologin_login);
		progressLayout = (RelativeLayout) findViewById(R.id.rprogress);

		Intent intent = getIntent();
		action = intent.getStringExtra("actionType");
		fromProduct = intent.getBooleanExtra("isFromProduct", false);
		shareTitle = intent.getStringExtra("title");
		shareContent = intent.getStringExtra("text");
		shareUrl = intent.getStringExtra("urlString");
		shareImage = intent.getStringExtra("image");
		friendName = intent.getStringExtra("sinaNickName");
		shareType = intent.getIntExtra("type", 1);
		shareItemId = intent.getLongExtra("pid", 0L);

		Weibo.getInstance(APP_KEY, REDIRECT_URL).authorize(this, new WeiboAuthListener(this, this));
	}

	/** The token is valid: the rest of the work goes on behind the progress layout. */
	void onAuthenticated() {
		handler.sendEmptyMessage(8);
	}

	public final void showProgress() {
		progressLayout.setVisibility(View.VISIBLE);
	}

	public final void hideProgress() {
		progressLayout.setVisibility(View.GONE);
	}

	/** Signs in to the app with the Weibo account; the answer comes back as 9090. */
	void thirdPartyLogin(String url, String token, long expires, String weiboUid, String name, String gender,
			String avatarHd, String avatarLarge, String type, String oid, String loginType, String extra) {
		new WeiboTokenRequestThread(this, url, buildParams(token, expires, weiboUid, name, gender, avatarHd,
				avatarLarge, type, oid, loginType)).start();
	}

	/** Binds the Weibo account to the signed-in user; the answer comes back as 9091. */
	void thirdPartyBind(String url, String token, long expires, String weiboUid, String name, String gender,
			String avatarHd, String avatarLarge, String type, String oid, String loginType, String extra) {
		new WeiboUserInfoThread(this, url, buildParams(token, expires, weiboUid, name, gender, avatarHd,
				avatarLarge, type, oid, loginType)).start();
	}

	/** Reports a share posted to Weibo; the answer comes back as 9092. */
	void reportShare(String url, String token, long expires, String weiboUid, String name, String type,
			int kind, String loginType, String itemId, String targetId) {
		List<NameValuePair> params = buildParams(token, expires, weiboUid, name, "", "", "", type,
				String.valueOf(AppConfig.userId), loginType);
		params.add(new BasicNameValuePair("shareType", String.valueOf(kind)));
		params.add(new BasicNameValuePair("pid", itemId));
		params.add(new BasicNameValuePair("targetId", targetId));
		new WeiboShareThread(this, url, params).start();
	}

	private List<NameValuePair> buildParams(String token, long expires, String weiboUid, String name,
			String gender, String avatarHd, String avatarLarge, String type, String oid, String loginType) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("oid", oid));
		params.add(new BasicNameValuePair("uid", AppUtil.urlEncode(weiboUid)));
		params.add(new BasicNameValuePair("accessToken", AppUtil.urlEncode(token)));
		params.add(new BasicNameValuePair("expireIn", String.valueOf(expires)));
		params.add(new BasicNameValuePair("nickName", AppUtil.urlEncode(name)));
		params.add(new BasicNameValuePair("sax", AppUtil.urlEncode(gender)));
		params.add(new BasicNameValuePair("headPicSmall", AppUtil.urlEncode(avatarHd)));
		params.add(new BasicNameValuePair("headPicBig", AppUtil.urlEncode(avatarLarge)));
		params.add(new BasicNameValuePair("logintype", loginType));
		params.add(new BasicNameValuePair("pc", "0"));
		params.add(new BasicNameValuePair("fid", AppUtil.urlEncode(ApiUrls.fid)));
		params.add(new BasicNameValuePair("os_version", AppUtil.urlEncode(AppUtil.getOsVersion())));
		params.add(new BasicNameValuePair("network_type", AppUtil.urlEncode(AppUtil.getNetworkType(this))));
		params.add(new BasicNameValuePair("plaid", "1016and"));
		params.add(new BasicNameValuePair("dpi", AppUtil.urlEncode(ApiUrls.getDpi())));
		params.add(new BasicNameValuePair("imsi", AppUtil.urlEncode(AppUtil.getImsi(this))));
		params.add(new BasicNameValuePair("imei", AppUtil.urlEncode(AppUtil.getImei(this))));
		params.add(new BasicNameValuePair("sim", AppUtil.urlEncode(AppUtil.getSimInfo(this))));
		params.add(new BasicNameValuePair("reletm", "20140609"));
		params.add(new BasicNameValuePair("pla", AppUtil.urlEncode(AppUtil.getPlatform())));
		params.add(new BasicNameValuePair("ver", "343002"));
		params.add(new BasicNameValuePair("deviceid", AppUtil.urlEncode(AppUtil.getImei(this))));
		params.add(new BasicNameValuePair("state", "1," + type + "," + oid + "," + loginType + ",1016and"));
		return params;
	}

	/** The app's answer to the Weibo login: the account and its profile are saved as the session, as for QQ. */
	void handleLoginResponse(byte[] response) {
		JSONObject answer = parse(response);
		boolean ok = answer != null && answer.optBoolean("result", false);
		if (ok) {
			WebViewLoginActivity.saveAccount(this, answer);
			AppConfig.loginType = answer.optInt("logintype", 2);
			AppUtil.saveLoginType(this, AppConfig.loginType);
			AppUtil.saveBindUid(this, uid);
			AppUtil.showToast(this, AppConfig.userName + "\uff0c\n\u6b22\u8fce\u60a8\u6765\u5230\u7231\u6253\u626e\uff01");
		} else {
			AppUtil.showToast(this, answer != null && answer.optString("msg").length() > 0 ? answer.optString("msg")
					: "\u56e7\uff01\u767b\u4e0d\u8fdb\u53bb\uff0c\u518d\u6765\u4e00\u6b21\uff01");
		}
		setResult(RESULT_OK, new Intent(ok ? "true" : "false"));
	}

	/** The app's answer to the Weibo bind. */
	void handleUserInfo(byte[] response) {
		JSONObject answer = parse(response);
		boolean ok = answer != null && answer.optBoolean("result", false);
		if (ok) {
			AppUtil.saveBindUid(this, uid);
		}
		AppUtil.showToast(this, ok ? "\u7ed1\u5b9a\u6210\u529f" : answer != null && answer.optString("msg").length() > 0
				? answer.optString("msg") : "\u7ed1\u5b9a\u5931\u8d25");
		setResult(RESULT_OK, new Intent(ok ? "true" : "false"));
		finish();
	}

	/** The app's answer to the share report. */
	void handleShareResponse(byte[] response) {
		JSONObject answer = parse(response);
		handler.sendEmptyMessage(answer != null && answer.optBoolean("result", false) ? 9093 : 9094);
	}

	private static JSONObject parse(byte[] response) {
		try {
			String json = AppUtil.decodeResponse(new String(response, "UTF-8"));
			Logger.log("weibo", "json = " + json);
			return new JSONObject(json);
		} catch (Exception e) {
			Logger.log("weibo", "bad answer: " + e.getMessage());
			return null;
		}
	}
}
