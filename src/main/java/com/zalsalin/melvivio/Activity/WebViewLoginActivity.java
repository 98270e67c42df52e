package com.zalsalin.melvivio.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;
import com.melvivio.plug.im.IMService;
import com.melvivio.plug.im.ImManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 网页登录: loads the login, register, bind, unbind or share page whose address the caller built in
 * "url", shows it, and hands the page's answer back as the result: RESULT_OK with an Intent whose
 * action is "true" when the server did what was asked, "false" otherwise. The page carries its
 * answer as JSON in &lt;script id="result" type="application/json"&gt; (result, msg; a login or
 * registration also oid, name and the profile of the account now signed in).
 */
public class WebViewLoginActivity extends Activity {

	private static final Pattern RESULT_SCRIPT = Pattern.compile(
			"<script id=\"result\" type=\"application/json\">(.*?)</script>", Pattern.DOTALL);

	private WebView webView;
	private RelativeLayout progressLayout;
	private String url;
	boolean fromProduct;
	int loginType;
	boolean isShare;

	Handler handler = new WebViewLoginHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webviewlogin);
		webView = (WebView) findViewById(R.id.webview);
		progressLayout = (RelativeLayout) findViewById(R.id.rprogress);

		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		fromProduct = intent.getBooleanExtra("isFromProduct", false);
		loginType = intent.getIntExtra("logintype", 0);
		isShare = intent.getBooleanExtra("isShare", false);
		loadPage();
	}

	public final void showProgress() {
		progressLayout.setVisibility(View.VISIBLE);
	}

	public final void hideProgress() {
		progressLayout.setVisibility(View.GONE);
	}

	/** Fetches the page off the main thread; the WebView then shows what the server answered. */
	private void loadPage() {
		new Thread(new Runnable() {
			public void run() {
				handler.sendEmptyMessage(8);
				String page = null;
				HttpURLConnection connection = null;
				InputStream in = null;
				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					in = connection.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
					page = out.toString("UTF-8");
				} catch (Exception e) {
					Logger.log("webview", "page failed: " + e.getMessage());
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException ignored) {
						}
					}
					if (connection != null) {
						connection.disconnect();
					}
				}
				final String body = page;
				runOnUiThread(new Runnable() {
					public void run() {
						showPage(body);
					}
				});
			}
		}, "webview-login").start();
	}

	final void showPage(String page) {
		handler.sendEmptyMessage(11);
		if (page == null) {
			AppUtil.showToast(this, "网络出现问题，请检查您的网络环境！");
			finishWith(false);
			return;
		}
		webView.loadDataWithBaseURL(url, page, "text/html", "utf-8", null);
		boolean ok = false;
		Matcher matcher = RESULT_SCRIPT.matcher(page);
		try {
			if (matcher.find()) {
				JSONObject answer = new JSONObject(matcher.group(1));
				ok = answer.optBoolean("result", false);
				if (ok && answer.has("oid")) {
					saveAccount(this, answer);
				}
				String msg = answer.optString("msg", "");
				if (msg.length() > 0) {
					AppUtil.showToast(this, msg);
				}
			}
		} catch (Exception e) {
			Logger.log("webview", "no answer on the page: " + e.getMessage());
		}
		finishWith(ok);
	}

	/**
	 * The account the page signed in becomes the app's session, with the profile its answer carries
	 * (as LoginCuiniaoActivity.handleLoginResponse keeps it); the IM service signs in again with it.
	 * The Weibo login keeps its account the same way.
	 */
	public static void saveAccount(Context c, JSONObject answer) {
		AppConfig.userId = answer.optInt("oid");
		AppConfig.userName = answer.optString("name", "");
		AppConfig.lastState = answer.optInt("gender", -1);
		AppConfig.userState = 1;
		AppConfig.isLogin = true;
		AppUtil.saveUserId(c, AppConfig.userId);
		AppUtil.saveUserName(c, AppConfig.userName);
		AppUtil.saveGender(c, AppConfig.lastState);
		AppUtil.saveLocation(c, answer.optString("location"));
		AppUtil.saveBuyerName(c, answer.optString("buyerName"));
		AppUtil.saveBirthday(c, answer.optString("birthday"));
		AppUtil.saveInterest(c, answer.optString("interest"));
		AppUtil.saveOccupation(c, answer.optString("occupational"));
		AppUtil.saveSalary(c, answer.optString("salary"));
		AppUtil.saveStudy(c, answer.optString("study"));
		AppUtil.saveMarriage(c, answer.optString("marriage"));
		AppUtil.savePhone(c, answer.optString("phone"));
		AppUtil.saveEmail(c, answer.optString("email"));
		AppUtil.saveAddress(c, answer.optString("address"));
		ImManager imManager = new ImManager(c);
		AppUtil.saveImAccount(c, imManager.getAccount());
		AppUtil.saveImPassword(c, imManager.getPassword());
		AppUtil.saveMode(c, AppConfig.userState);
		AppUtil.saveLoginState(c, true);
		AppUtil.setImEnabled(c, false);
		c.stopService(new Intent(c, IMService.class));
		AppUtil.setImEnabled(c, true);
		c.startService(new Intent(c, IMService.class));
	}

	private void finishWith(boolean ok) {
		setResult(RESULT_OK, new Intent(ok ? "true" : "false"));
		finish();
	}
}
