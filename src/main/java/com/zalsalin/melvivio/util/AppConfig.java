/*
 * Holds process-wide mutable settings in static fields that other classes read and write directly;
 * for example, ApnLoadTask compares and updates currentApn. The helpers check the login state,
 * pick a background drawable from backgroundStyle, reorder a string's characters, and reset stored
 * preferences and local collection stores to defaults.
 */
package com.zalsalin.melvivio.util;

import android.content.Context;
import android.view.View;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.friendcache.BabyCollectStore;
import com.zalsalin.melvivio.friendcache.ShopCollectStore;

public final class AppConfig {
	public static int userId = 0;

	public static String userName = "";

	public static String defaultToken = "";

	public static int userState = 1;
	
	public static int loginType;

	public static boolean debugEnabled = false;

	public static boolean offlineMode = false;

	public static boolean imageCacheEnabled = true;

	public static boolean refreshPending;

	public static boolean updatePending;
	public static int lastState;

	public static String currentApn;

	public static int backgroundStyle;
	
	public static int themeColor;

	public static int gender = -1;

	public static boolean isLogin;

	public static boolean accountChanged;

	public static boolean userInfoChanged;

	public static String loginAccount = "";

	public static boolean needRefresh;

	public static boolean needLoadRecommend;

	public static boolean needRefreshComments;

	public static String netType;

	public static long serverTime;

	public static String serverDate;

	public static String pushChannel = "";

	public static String versionKey = "";

	public static String forumId = "";

	/**
	 * Logged in means userId is not -1 and userState is 1; with the defaults userId 0 and
	 * userState 1, this returns true.
	 */
	public static boolean isLoggedIn() {
		return userId != -1 && userState == 1;
	}

	/**
	 * Values outside 0 to 2 leave the view's background unchanged.
	 */
	public static void applyBackground(View view) {
		switch (backgroundStyle) {
		case 0:
			view.setBackgroundResource(R.drawable.activity_background);
			break;
		case 1:
			view.setBackgroundResource(R.drawable.activity_background_img1);
			break;
		case 2:
			view.setBackgroundResource(R.drawable.activity_background_img2);
			break;
		}
	}
	/**
	 * 交换每对相邻字符的位置，奇数长度时最后一个字符不动
	 */
	public static String swapCharPairs(final String pMsg) {
		StringBuffer aReturn = new StringBuffer();
		String[] aCharSegment = new String[pMsg.length()];
		for (int i = 0; i < pMsg.length(); i++) {
			aCharSegment[i] = pMsg.substring(i, i + 1);
		}
		// 交换分段字符串位置
		for (int i = 0; i < aCharSegment.length; i++) {
			// Reached only for odd lengths, when the last index has no partner. Example: "abcde"
			// swaps indexes (0,1) and (2,3), then stops at 4, giving "badce". An empty string
			// skips the loop and returns "".
			if (i == aCharSegment.length - 1) {
				break;
			}
			String aTemp = aCharSegment[i];
			aCharSegment[i] = aCharSegment[i + 1];
			aCharSegment[i + 1] = aTemp;
			// Together with the loop's own increment this moves i by 2, so each pair is swapped
			// once.
			i += 1;
		}
		for (int i = 0; i < aCharSegment.length; i++) {
			aReturn.append(aCharSegment[i]);
		}
		return aReturn.toString();
	}
	/**
	 * Resets the stored account, binding, counter and preference values to defaults, shows
	 * verIdentifier as a toast and empties both local collection stores. It also sets the static
	 * fields imageCacheEnabled, offlineMode, backgroundStyle and themeColor, but leaves the static
	 * userId, userName and isLogin unchanged.
	 */
	public static void initSettings(Context context, String verIdentifier){
		AppUtil.saveMode(context, userState);
		AppUtil.saveUserName(context, "");
		AppUtil.saveUserId(context, -1);
		AppUtil.saveUserName(context, "");
		AppUtil.clearLoginInfo(context);
		
		AppUtil.saveAvatarUrl(context, "");
		AppUtil.clearUserInfo(context);
		AppUtil.showToast(context, verIdentifier);
		AppUtil.saveFirstLaunch(context, true);
		AppUtil.saveSessionId(context, "");
		AppUtil.saveAutoLogin(context, false);
		AppUtil.saveRememberPassword(context, false);
		AppUtil.saveSinaBound(context, false);
		AppUtil.saveTencentBound(context,false);
		AppUtil.saveAccessToken(context,"");
		AppUtil.saveAccessSecret(context,"");
		AppUtil.saveBindUid(context,"");
		AppUtil.saveBindName(context,"");
		AppUtil.saveRefreshToken(context,"");
		AppUtil.saveTokenExpiry(context,"");
		AppUtil.saveOpenId(context,"");
		AppUtil.saveOpenKey(context,"");
		AppUtil.savePhoneNumber(context,"");
		AppUtil.saveEmail(context,"");
		AppUtil.clearCookies(context);
		AppUtil.saveMessageCount(context,"0");
		AppUtil.saveNoticeCount(context,"0");
		AppUtil.saveImageMode(context,false);
		AppUtil.saveAutoScanMode(context, true);
		imageCacheEnabled = true;
		offlineMode = false;
		AppUtil.saveImageMode(context, offlineMode);
		AppUtil.saveImageMode(context, imageCacheEnabled);
		
		AppUtil.saveSinaShareMode(context, 0);
		AppUtil.saveTencentShareMode(context, 0);
		AppUtil.saveRenrenShareMode(context, 0);
		
		AppUtil.saveLocationTime(context);
		
		backgroundStyle = 2;
		
		// themeColor holds the resolved ARGB color value, not a resource id.
		themeColor = context.getResources().getColor(R.color.passiveword);
		
		AppUtil.saveSearchHistory(context,"");
		AppUtil.saveHotWords(context,"");
		
		AppUtil.saveUnreadCount(context,0);
		AppUtil.saveCityName(context,"");
		
		BabyCollectStore babyCollectStore= new BabyCollectStore(context);
		babyCollectStore.clearAll();
		
		AppUtil.saveLatitude(context,"");
		AppUtil.saveLongitude(context,"");
		AppUtil.saveBannerHideTime(context);
		
		AppUtil.saveShareText(context,"");
		
		ShopCollectStore shopCollectStore  = new ShopCollectStore(context);
		shopCollectStore.recreateTable();
	}
}
