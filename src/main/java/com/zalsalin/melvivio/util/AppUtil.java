package com.zalsalin.melvivio.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The one app helper: toasts, device and network facts, URL coding, reply bodies, cache files and
 * paths, bitmaps, form posts, and the saved settings (one SharedPreferences file, one key per
 * setting), plus the process-wide flags the screens share.
 */
public final class AppUtil {

	private static final String PREFS = "melvivio";
	private static Context appContext;

	// Storage layout: ROOT_PATH + page dir + IMAGE_DIR + file name.
	public static String ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/melvivio/";
	public static String IMAGE_DIR = "/images/";
	public static String cacheDir = ROOT_PATH + "cache";
	public static String cacheFolder = "/cache/";
	public static String dataDir = ROOT_PATH + "data";
	public static String downloadDir = ROOT_PATH + "download";
	public static String startPageDir = ROOT_PATH + "start";
	public static String updateFilePath = downloadDir + "/melvivio.apk";
	public static String separator = "/";
	public static String urlPrefix = "page";
	public static String urlSeparator = "_";

	public static int MAX_CACHE_SIZE = 50;
	public static int THREAD_POOL_SIZE = 5;
	public static int screenWidth = 480;
	public static int screenHeight = 800;
	public static Toast toast;

	// Process-wide flags shared by the screens.
	public static boolean appStarted, canOpenNotice, chatBusy, chatVisible, flagF, fromNotification,
			hideExpand, isAppActive, isBusy, isExited, isExiting, isLoggedIn, isOnline, isServiceActive,
			isUploading, needsRelogin, noticeActive, notifyMuted, openedFromLink, recordDownloads,
			webViewActive, firstLaunch, loadSpecials, netAvailable;
	public static int appState, currentMessageTab, foregroundState, lastChatPage, lastUserId,
			noticeState, notificationMessageType, observerState, pendingMessageType, pendingNotifications;

	private AppUtil() {
	}

	// ---- toasts ----

	public static void showToast(Context context, String text) {
		showToast(context, text, false);
	}

	/** The boolean picks a long toast. */
	public static void showToast(Context context, String text, boolean longToast) {
		if (context == null || text == null) {
			return;
		}
		toast = Toast.makeText(context, text, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.show();
	}

	// ---- screen and keyboard ----

	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void hideSoftInput(View view, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void showSoftInput(EditText edit, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			edit.requestFocus();
			imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public static void toggleSoftInput(EditText edit, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			edit.requestFocus();
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}

	/** The keyboard for an account: e-mail text when it holds an @, a phone pad when all digits. */
	public static int getInputType(String account) {
		if (account != null && account.indexOf('@') >= 0) {
			return InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
		}
		if (account != null && account.length() > 0 && account.matches("\\d+")) {
			return InputType.TYPE_CLASS_PHONE;
		}
		return InputType.TYPE_CLASS_TEXT;
	}

	// ---- network and device ----

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** "wifi", or the APN (extra info) of a mobile network, or "" when offline. */
	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		String apn = info.getExtraInfo();
		return apn != null ? apn.toLowerCase(Locale.US) : info.getTypeName().toLowerCase(Locale.US);
	}

	public static String getApnName(Context context) {
		String type = getNetworkType(context);
		if ("wifi".equals(type)) {
			return type;
		}
		try {
			TextTuple apn = ApnHelper.getApnInfo(context);
			if (apn != null && apn.second != null) {
				return apn.second;
			}
		} catch (Exception e) {
		}
		return type;
	}

	private static TelephonyManager phone(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getImei(Context context) {
		try {
			String id = phone(context).getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImsi(Context context) {
		try {
			String id = phone(context).getSubscriberId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getSimInfo(Context context) {
		try {
			String id = phone(context).getSimSerialNumber();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPlatform() {
		return Build.MODEL;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/** The SIM phone book as "name:number" lines; "" when there is none. */
	public static String getSimContacts(Context context) {
		StringBuilder sb = new StringBuilder();
		Cursor c = null;
		try {
			c = context.getContentResolver().query(Uri.parse("content://icc/adn"), null, null, null, null);
			while (c != null && c.moveToNext()) {
				sb.append(c.getString(c.getColumnIndex("name"))).append(':')
						.append(c.getString(c.getColumnIndex("number"))).append('\n');
			}
		} catch (Exception e) {
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return sb.toString();
	}

	// ---- text ----

	public static String urlEncode(String s) {
		if (s == null) {
			return "";
		}
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	public static String urlDecode(String s) {
		if (s == null) {
			return "";
		}
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** The reply body cut to its JSON text: trimmed, anything before the first { or [ dropped. */
	public static String decodeResponse(String body) {
		if (body == null) {
			return "";
		}
		String s = body.trim();
		int brace = s.indexOf('{');
		int bracket = s.indexOf('[');
		int start = brace < 0 ? bracket : (bracket < 0 ? brace : Math.min(brace, bracket));
		return start > 0 ? s.substring(start) : s;
	}

	/** A notice's [JUMP] payload as JSON text (&quot; unescaped). */
	public static String transform(String payload) {
		return decodeResponse(payload == null ? null : payload.replace("&quot;", "\"").replace("&amp;", "&"));
	}

	/** The text between start and end (to the end of s when end is missing); "" when start is missing. */
	public static String substringBetween(String s, String start, String end) {
		if (s == null || start == null) {
			return "";
		}
		int i = s.indexOf(start);
		if (i < 0) {
			return "";
		}
		i += start.length();
		int j = end == null ? -1 : s.indexOf(end, i);
		return j < 0 ? s.substring(i) : s.substring(i, j);
	}

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isValidEmail(String s) {
		return s != null && EMAIL.matcher(s.trim()).matches();
	}

	public static String getCurrentTimeString() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	/** A chat row's time line: its message's time (yyyyMMddHHmmss) as MM-dd HH:mm; "" if it has none. */
	public static String formatTitle(String title) {
		try {
			return new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(title));
		} catch (Exception e) {
			return "";
		}
	}

	/** Page id and value joined for the statistics. */
	public static String combineIds(String pageId, String value) {
		if (pageId == null || pageId.length() == 0) {
			return value;
		}
		return pageId + "_" + value;
	}

	/** A bare address given a scheme. */
	public static String formatUrl(String url) {
		if (url == null) {
			return "";
		}
		url = url.trim();
		return url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url;
	}

	public static String formatPrice(float price) {
		return String.format(Locale.US, "%.2f", price);
	}

	/** Shows label+count on the tab: the view itself when it is a text, else its text child that shows label. */
	public static void setTabLabel(View tab, String label, String count) {
		TextView tv = findLabel(tab, label);
		if (tv != null) {
			tv.setText(label + count);
		}
	}

	private static TextView findLabel(View v, String label) {
		if (v instanceof TextView) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			TextView first = null;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView t = findLabel(g.getChildAt(i), label);
				if (t != null && t.getText().toString().startsWith(label)) {
					return t;
				}
				if (first == null) {
					first = t;
				}
			}
			return first;
		}
		return null;
	}

	// ---- files and paths ----

	public static String getStoragePath() {
		return Environment.getExternalStorageDirectory().getPath() + "/";
	}

	/** A stable, unique cache file name for a URL: the MD5 of the URL plus its extension. */
	public static String urlToFileName(String url) {
		if (url == null) {
			return "";
		}
		return new Md5Digest().digest(url) + getFileExtension(url);
	}

	/** The extension of the last path part (".jpg"), or "". */
	public static String getFileExtension(String url) {
		if (url == null) {
			return "";
		}
		String s = url;
		int q = s.indexOf('?');
		if (q >= 0) {
			s = s.substring(0, q);
		}
		s = s.substring(s.lastIndexOf('/') + 1);
		int dot = s.lastIndexOf('.');
		if (dot < 0 || s.length() - dot > 5) {
			return "";
		}
		return s.substring(dot);
	}

	public static boolean fileExists(String path) {
		return path != null && new File(path).exists();
	}

	public static void writeFile(String path, byte[] data) {
		if (path == null || data == null) {
			return;
		}
		File f = new File(path);
		if (f.getParentFile() != null) {
			f.getParentFile().mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(f);
			out.write(data);
		} catch (IOException e) {
			Logger.log("AppUtil", "write " + path + ": " + e);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}

	public static byte[] readFile(String path) {
		try {
			FileInputStream in = new FileInputStream(path);
			try {
				return readBytes(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	public static byte[] readBytes(InputStream is) {
		return AsyncImageLoader2.readStream(is);
	}

	public static InputStream openStream(String url) {
		return AsyncImageLoader2.openStream(url);
	}

	/** Makes the folder; with noMedia, a .nomedia file keeps its pictures out of the gallery. */
	public static void ensureDir(String path, boolean noMedia, Context context) {
		File dir = new File(path);
		dir.mkdirs();
		if (noMedia) {
			try {
				new File(dir, ".nomedia").createNewFile();
			} catch (IOException e) {
			}
		}
	}

	/** Deletes a file or a folder with all it holds. */
	public static void deleteFiles(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteFiles(c);
			}
		}
		file.delete();
	}

	/** A cached body is usable when it holds more than "{}". */
	public static boolean isCacheValid(String data) {
		return data != null && data.length() > 2;
	}

	/** The body cached for a URL under cacheDir, or null; off wifi nothing else is to be had. */
	public static String getCachedData(String url, String netType, Context context) {
		byte[] b = readFile(cacheDir + "/" + urlToFileName(url));
		if (b == null) {
			return null;
		}
		try {
			return decodeResponse(new String(b, "UTF-8"));
		} catch (Exception e) {
			return null;
		}
	}

	// ---- bitmaps ----

	public static Bitmap decodeBitmap(byte[] data) {
		if (data == null) {
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public static Drawable toDrawable(Context context, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null) {
			return null;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** A copy small enough to share: at most 150 px on its longer side. */
	public static Bitmap convertBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth(), h = bitmap.getHeight(), max = Math.max(w, h);
		if (max <= 150) {
			return bitmap.copy(Bitmap.Config.ARGB_8888, false);
		}
		return scaleBitmap(bitmap, Math.max(1, w * 150 / max), Math.max(1, h * 150 / max));
	}

	public static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** The picture at an http address (the chat's avatars), or null. */
	public static Bitmap getBitmap(String url) {
		InputStream in = url == null ? null : openStream(url);
		return in == null ? null : decodeBitmap(readBytes(in));
	}

	public static void saveBitmap(Bitmap bitmap, String path) {
		if (bitmap != null) {
			writeFile(path, bitmapToBytes(bitmap));
		}
	}

	// ---- HTTP outside HttpRequestTask ----

	/** A form POST; the reply body, or null on failure. */
	public static String post(String url, List<NameValuePair> params) {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(url);
			if (params != null) {
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			}
			HttpResponse resp = client.execute(post);
			if (resp.getStatusLine().getStatusCode() != 200) {
				return null;
			}
			return EntityUtils.toString(resp.getEntity(), "UTF-8");
		} catch (Exception e) {
			Logger.log("AppUtil", "post " + url + ": " + e);
			return null;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	// ---- WebView ----

	/** Back in the page history; with none left, closes the screen, whatever finish (set after a load error) says. */
	public static void handleBackPress(WebView webView, Context context, boolean finish) {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	/** Shares the page's title and address through the system chooser; the flag is the screen's own state. */
	public static void share(WebView webView, Context context, boolean screenFlag) {
		if (webView == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, webView.getTitle());
		intent.putExtra(Intent.EXTRA_TEXT, (webView.getTitle() == null ? "" : webView.getTitle() + " ")
				+ webView.getUrl());
		context.startActivity(Intent.createChooser(intent, "分享"));
	}

	public static void copyToClipboard(String text, Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("text", text));
		showToast(context, "已复制");
	}

	public static void clearCookies(Context context) {
		try {
			CookieManager.getInstance().removeAllCookie();
		} catch (Throwable e) {
		}
	}

	// ---- saved settings ----

	private static SharedPreferences prefs(Context context) {
		if (context != null) {
			appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}
		return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static void putString(Context c, String key, String v) {
		prefs(c).edit().putString(key, v).commit();
	}

	private static void putInt(Context c, String key, int v) {
		prefs(c).edit().putInt(key, v).commit();
	}

	private static void putLong(Context c, String key, long v) {
		prefs(c).edit().putLong(key, v).commit();
	}

	private static void putBoolean(Context c, String key, boolean v) {
		prefs(c).edit().putBoolean(key, v).commit();
	}

	private static String getString(Context c, String key) {
		return prefs(c).getString(key, "");
	}

	// account
	public static void saveUserId(Context c, int oid) { putInt(c, "oid", oid); }
	public static int getUserId(Context c) { return prefs(c).getInt("oid", -1); }
	public static int getLastUserId(Context c) { return lastUserId = prefs(c).getInt("last_oid", -1); }
	public static void saveSwitchUserId(Context c, int oid) { putInt(c, "last_oid", oid); }
	public static void saveMode(Context c, int mode) { putInt(c, "mode", mode); }
	public static int getMode(Context c) { return prefs(c).getInt("mode", 0); }
	public static void saveLoginType(Context c, int type) { putInt(c, "login_type", type); }
	public static int getLoginType(Context c) { return prefs(c).getInt("login_type", -1); }
	public static void saveLoginState(Context c, boolean in) { isLoggedIn = in; putBoolean(c, "logged_in", in); }
	public static boolean isLoggedIn(Context c) { return prefs(c).getBoolean("logged_in", false); }
	public static void setNeedLogin(Context c, boolean need) { needsRelogin = need; putBoolean(c, "need_login", need); }
	public static void saveUserName(Context c, String name) { putString(c, "user_name", name); }
	public static String getUserName(Context c) { return getString(c, "user_name"); }
	public static void saveToken(Context c, String s) { putString(c, "token", s); }
	public static String getToken(Context c) { return getString(c, "token"); }
	public static void saveGender(Context c, int g) { putInt(c, "gender", g); }
	public static int getGender(Context c) { return prefs(c).getInt("gender", -1); }
	public static void saveArea(Context c, String s) { putString(c, "area", s); }
	public static String getArea(Context c) { return getString(c, "area"); }
	public static String getAreaText(Context c) { return getArea(c); }
	public static void saveLoginAccount(Context c, String s) { putString(c, "login_account", s); }
	public static String getLoginAccount(Context c) { return getString(c, "login_account"); }
	public static void saveAccessToken(Context c, String s) { putString(c, "access_token", s); }
	/** The type (1 login, 2 bind) only tells how the token came; there is one token. */
	public static void saveAccessToken(Context c, String s, int type) { saveAccessToken(c, s); }
	public static String getSavedAccessToken(Context c) { return getString(c, "access_token"); }
	public static void saveOpenId(Context c, String s) { putString(c, "open_id", s); }
	public static void saveOpenId(Context c, String s, int type) { saveOpenId(c, s); }
	public static String getSavedOpenId(Context c) { return getString(c, "open_id"); }
	/** expires_in (seconds from now) kept as the moment the token runs out, in ms. */
	public static void saveExpiresIn(Context c, long seconds, int type) { putLong(c, "expires", System.currentTimeMillis() + seconds * 1000); }
	public static long getSavedExpireTime(Context c) { return prefs(c).getLong("expires", 0L); }
	public static void saveBindUid(Context c, String s) { putString(c, "bind_uid", s); }
	public static String getWeiboId(Context c) { return getString(c, "bind_uid"); }
	public static String getQqId(Context c) { return getSavedOpenId(c); }
	public static void saveBindName(Context c, String s) { putString(c, "bind_name", s); }
	public static void saveAccessSecret(Context c, String s) { putString(c, "access_secret", s); }
	public static void saveRefreshToken(Context c, String s) { putString(c, "refresh_token", s); }
	public static void saveTokenExpiry(Context c, String s) { putString(c, "token_expiry", s); }
	public static void saveOpenKey(Context c, String s) { putString(c, "open_key", s); }
	public static void saveSinaBound(Context c, boolean b) { putBoolean(c, "sina_bound", b); }
	public static void saveTencentBound(Context c, boolean b) { putBoolean(c, "tencent_bound", b); }
	public static void saveWechatOpenId(Context c, String s) { putString(c, "wechat_open_id", s); }
	public static void clearWechatAccessToken(Context c) { prefs(c).edit().remove("wechat_token").commit(); }
	public static void saveSessionId(Context c, String s) { putString(c, "session_id", s); }
	public static void saveAutoLogin(Context c, boolean b) { putBoolean(c, "auto_login", b); }
	public static void saveRememberPassword(Context c, boolean b) { putBoolean(c, "remember_pwd", b); }
	public static void savePhoneNumber(Context c, String s) { putString(c, "phone", s); }
	public static void savePhone(Context c, String s) { putString(c, "phone", s); }
	public static void saveLoginMobile(Context c, String s) { putString(c, "login_mobile", s); }
	public static void saveEmail(Context c, String s) { putString(c, "email", s); }
	public static void saveAvatarUrl(Context c, String s) { putString(c, "avatar", s); }
	public static void saveImAccount(Context c, String s) { putString(c, "im_account", s); }
	public static void saveImPassword(Context c, String s) { putString(c, "im_password", s); }
	public static void saveBirthday(Context c, String s) { putString(c, "birthday", s); }
	public static void saveAddress(Context c, String s) { putString(c, "address", s); }
	public static void saveBuyerName(Context c, String s) { putString(c, "buyer_name", s); }
	public static void saveInterest(Context c, String s) { putString(c, "interest", s); }
	public static void saveLocation(Context c, String s) { saveArea(c, s); }
	public static void saveMarriage(Context c, String s) { putString(c, "marriage", s); }
	public static void saveOccupation(Context c, String s) { putString(c, "occupation", s); }
	public static void saveSalary(Context c, String s) { putString(c, "salary", s); }
	public static void saveStudy(Context c, String s) { putString(c, "study", s); }
	public static String getPhone(Context c) { return getString(c, "phone"); }
	public static String getEmail(Context c) { return getString(c, "email"); }
	public static String getBirthday(Context c) { return getString(c, "birthday"); }
	public static String getAddress(Context c) { return getString(c, "address"); }
	public static String getBuyerName(Context c) { return getString(c, "buyer_name"); }
	public static String getInterest(Context c) { return getString(c, "interest"); }
	public static String getMarriage(Context c) { return getString(c, "marriage"); }
	public static String getOccupation(Context c) { return getString(c, "occupation"); }
	public static String getSalary(Context c) { return getString(c, "salary"); }
	public static String getStudy(Context c) { return getString(c, "study"); }
	public static void saveShowFeature(Context c, boolean b) { putBoolean(c, "show_feature", b); }
	public static void saveShowPrice(Context c, boolean b) { putBoolean(c, "show_price", b); }
	public static String getFriendRemark(Context c) { return getString(c, "friend_remark"); }

	/** Forgets the signed-in account (login flag, tokens and bindings). */
	public static void clearLoginInfo(Context c) {
		isLoggedIn = false;
		prefs(c).edit().remove("logged_in").remove("token").remove("login_account").remove("login_mobile")
				.remove("session_id").commit();
	}

	/** Forgets the profile of the signed-in user. */
	public static void clearUserInfo(Context c) {
		prefs(c).edit().remove("gender").remove("area").remove("avatar").remove("birthday").remove("address")
				.remove("buyer_name").remove("interest").remove("location").remove("marriage").remove("occupation")
				.remove("salary").remove("study").remove("im_account").remove("im_password").commit();
	}

	/** Forgets the third-party API tokens. */
	public static void clearApiData(Context c) {
		prefs(c).edit().remove("access_token").remove("open_id").remove("expires").remove("access_secret").remove("refresh_token").remove("token_expiry").remove("open_key").commit();
	}

	// permissions and switches
	public static void setImEnabled(Context c, boolean b) { putBoolean(c, "im_enabled", b); }
	public static void saveLikePermission(Context c, boolean b) { putBoolean(c, "perm_like", b); }
	public static boolean isLikeFriendEnabled(Context c) { return prefs(c).getBoolean("perm_like", true); }
	public static void saveSharePermission(Context c, boolean b) { putBoolean(c, "perm_share", b); }
	public static boolean isShareFriendEnabled(Context c) { return prefs(c).getBoolean("perm_share", true); }
	public static void saveCommentPermission(Context c, boolean b) { putBoolean(c, "perm_comment", b); }
	public static boolean isBaskFriendEnabled(Context c) { return prefs(c).getBoolean("perm_comment", true); }
	public static void saveAddFriendPermission(Context c, boolean b) { putBoolean(c, "perm_add_friend", b); }
	public static boolean isAllAddFriendEnabled(Context c) { return prefs(c).getBoolean("perm_add_friend", true); }
	public static void setNotifyEnabled(Context c, boolean b) { putBoolean(c, "notify", b); }
	public static boolean isNotifyEnabled(Context c) { return prefs(c).getBoolean("notify", true); }
	public static void saveImageMode(Context c, boolean b) { putBoolean(c, "image_mode", b); }
	public static boolean getImageCacheEnabled(Context c) { return prefs(c).getBoolean("image_mode", true); }
	public static boolean getOfflineMode(Context c) { return prefs(c).getBoolean("offline_mode", false); }
	public static void saveAutoScanMode(Context c, boolean b) { putBoolean(c, "auto_scan", b); }
	public static void saveFirstLaunch(Context c, boolean b) { putBoolean(c, "first_launch", b); }
	public static void markHelpShown(Context c) { putBoolean(c, "help_shown", true); }
	public static void saveSinaShareMode(Context c, int m) { putInt(c, "share_sina", m); }
	public static void saveTencentShareMode(Context c, int m) { putInt(c, "share_tencent", m); }
	public static void saveRenrenShareMode(Context c, int m) { putInt(c, "share_renren", m); }
	public static void setServiceRestarted(Context c, boolean b) { putBoolean(c, "service_restarted", b); }
	public static boolean shouldRestartService(Context c) { return !prefs(c).getBoolean("service_restarted", false); }
	public static void clearRepeatingFlag(Context c) { prefs(c).edit().remove("service_restarted").commit(); }
	public static void saveObserverPid(Context c, int pid) { putInt(c, "observer_pid", pid); }
	public static int getObserverPid(Context c) { return prefs(c).getInt("observer_pid", 0); }
	public static void setInitResult(Context c, int r) { putInt(c, "init_result", r); }

	// look and app state
	public static void saveBackgroundStyle(Context c, int style) { putInt(c, "background_style", style); }
	public static int getBackgroundStyle(Context c) { return prefs(c).getInt("background_style", 2); }
	public static void saveLastCheckTime(Context c, long t) { putLong(c, "last_check", t); }
	public static long getLastCheckTime(Context c) { return prefs(c).getLong("last_check", 0L); }
	public static int getAppState(Context c) { return prefs(c).getInt("app_state", 0); }
	/** 1 while the app shows a screen, 0 once it has gone to the background. */
	public static int resolveForegroundState(Context c) {
		return (c instanceof Activity && ((Activity) c).hasWindowFocus()) ? 1 : 0;
	}
	public static void refreshState() { appState = appContext == null ? appState : getAppState(appContext); }
	/** Shows a screen's new data: the content view is laid out again, on the UI thread (callers may be workers). */
	public static void refreshPage(Activity a) {
		final View v = a.getWindow().getDecorView();
		v.post(new Runnable() {
			public void run() {
				v.requestLayout();
				v.invalidate();
			}
		});
	}
	public static void saveApn(Context c, String apn) { putString(c, "apn", apn); }
	public static void saveLocationTime(Context c) { putLong(c, "location_time", System.currentTimeMillis()); }
	public static void saveBannerHideTime(Context c) { putLong(c, "banner_hide", System.currentTimeMillis()); }
	public static void saveLatitude(Context c, String s) { putString(c, "latitude", s); }
	public static void saveLongitude(Context c, String s) { putString(c, "longitude", s); }
	public static void saveCityName(Context c, String s) { putString(c, "city", s); }
	public static void saveSearchHistory(Context c, String s) { putString(c, "search_history", s); }
	public static void saveHotWords(Context c, String s) { putString(c, "hot_words", s); }
	public static void saveShareText(Context c, String s) { putString(c, "share_text", s); }
	public static void saveResultJson(Context c, String s) { putString(c, "result_json", s); }
	public static void saveLastProductId(Context c, String s) { putString(c, "last_product", s); }
	public static String getLastProductId(Context c) { return getString(c, "last_product"); }
	public static void saveProPage(Context c, String s) { putString(c, "pro_page", s); }
	public static void saveSmallImage(Context c, String s) { putString(c, "small_image", s); }
	public static void saveCid(Context c, int cid) { putInt(c, "cid", cid); }

	// counters
	public static int getFriendCommentCount(Context c) { return prefs(c).getInt("friend_comment_count", 0); }
	public static void setFriendCommentCount(Context c, int n) { putInt(c, "friend_comment_count", n); }
	public static int getReplyCommentCount(Context c) { return prefs(c).getInt("reply_comment_count", 0); }
	public static void setReplyCommentCount(Context c, int n) { putInt(c, "reply_comment_count", n); }
	public static void saveLatestFriendCommentId(Context c, int id) { putInt(c, "latest_friend_comment", id); }
	public static void saveLatestReplyCommentId(Context c, int id) { putInt(c, "latest_reply_comment", id); }
	public static String getLastCommentId(Context c) { return String.valueOf(prefs(c).getInt("latest_friend_comment", 0)); }
	public static String getLastSubjectId(Context c) { return String.valueOf(prefs(c).getInt("latest_reply_comment", 0)); }
	public static int getUnreadMessageCount(Context c) { return prefs(c).getInt("unread_message", 0); }
	public static void setUnreadMessageCount(Context c, int n) { putInt(c, "unread_message", n); }
	public static void saveMessageCount(Context c, String n) { putInt(c, "unread_message", toInt(n)); }
	public static int getMessageCount(Context c) { return getUnreadMessageCount(c); }
	public static int getNoticeCount(Context c) { return prefs(c).getInt("notice_count", 0); }
	public static void setNoticeCount(Context c, int n) { putInt(c, "notice_count", n); }
	public static void saveNoticeCount(Context c, String n) { putInt(c, "notice_count", toInt(n)); }
	public static int getUnreadCount(Context c) { return prefs(c).getInt("unread_count", 0); }
	public static void saveUnreadCount(Context c, int n) { putInt(c, "unread_count", n); }
	/** The new-friend count kept for one user. */
	public static void setUnreadCount(Context c, int oid, int n) { putInt(c, "new_friends_" + oid, n); }
	public static int getCurrentCount(Context c, int oid) { return prefs(c).getInt("new_friends_" + oid, 0); }
	/** The home screen's dot sums these four: friends' comments, chats, replies to me, notices. */
	public static int getCommentCount(Context c) { return getFriendCommentCount(c); }
	public static int getFansCount(Context c) { return getUnreadMessageCount(c); }
	public static int getFeedbackCount(Context c) { return getReplyCommentCount(c); }
	public static int getPraiseCount(Context c) { return getNoticeCount(c); }
	public static void setBadgeCount(Context c, int n) { putInt(c, "badge_count", n); }
	public static int getUnreadMailCount(Context c) { return prefs(c).getInt("unread_mail", 0); }
	public static int getUnreadSocialCount(Context c) { return prefs(c).getInt("unread_social", 0); }
	public static int getUnreadSystemCount(Context c) { return prefs(c).getInt("unread_system", 0); }
	public static void saveSpecialNewCount(Context c, int n) { putInt(c, "special_new", n); }
	public static int getNewSpecialCount(Context c) { return prefs(c).getInt("special_new", 0); }

	// favourites cache
	public static void saveCachedIcon(Context c, String s) { putString(c, "collect_icon", s); }
	public static String getCachedIcon(Context c) { return getString(c, "collect_icon"); }
	public static void saveCachedName(Context c, String s) { putString(c, "collect_name", s); }
	public static String getCachedName(Context c) { return getString(c, "collect_name"); }
	public static void saveCachedLastCid(Context c, String s) { putString(c, "collect_last_cid", s); }
	public static String getCachedLastCid(Context c) { return getString(c, "collect_last_cid"); }
	public static void saveTotalCount(Context c, int n) { putInt(c, "collect_total", n); }
	public static int getCachedTotalCount(Context c) { return prefs(c).getInt("collect_total", 0); }
	public static void saveCollectCount(Context c, String n) { putString(c, "collect_count", n); }
	public static void saveCount(Context c, int n) { putInt(c, "praise_total", n); }
	public static void saveUserLikeNum(Context c, int n) { putInt(c, "user_like_num", n); }
	/** The ids whose deletion has not reached the server yet. */
	public static void saveDelIds(Context c, String ids) { putString(c, "del_ids", ids); }
	public static String getDelCids(Context c) { return getString(c, "del_ids"); }
	public static boolean hasDelCids(Context c) { return getDelCids(c).length() > 0; }
	public static void setProDeleteFinished(Context c, boolean b) { putBoolean(c, "pro_delete_done", b); }
	public static boolean isProDeleteFinished(Context c) { return prefs(c).getBoolean("pro_delete_done", true); }
	public static void setShopDeleteFinished(Context c, boolean b) { putBoolean(c, "shop_delete_done", b); }
	public static boolean isShopDeleteFinished(Context c) { return prefs(c).getBoolean("shop_delete_done", true); }
	public static void saveDelShopIds(Context c, String ids) { putString(c, "del_shop_ids", ids); }
	public static String getDelShopIds(Context c) { return getString(c, "del_shop_ids"); }
	public static void setRefreshing(Context c, boolean b) { putBoolean(c, "collect_refreshing", b); }

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
