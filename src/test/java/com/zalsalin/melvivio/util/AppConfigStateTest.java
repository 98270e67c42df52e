package com.zalsalin.melvivio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalsalin.melvivio.data.ItemInfo;
import com.zalsalin.melvivio.friendcache.BabyCollectStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The session saved at login survives a restart of the process-wide state. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigStateTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** What WelcomeActivity.onCreate reads back into AppConfig at start-up. */
	private void restart() {
		AppConfig.userId = 0;
		AppConfig.userName = "";
		AppConfig.userState = 0;
		AppConfig.defaultToken = "";
		AppConfig.backgroundStyle = 0;
		AppConfig.userId = AppUtil.getUserId(context);
		AppConfig.userName = AppUtil.getUserName(context);
		AppConfig.userState = AppUtil.getMode(context);
		AppConfig.defaultToken = AppUtil.getToken(context);
		AppConfig.backgroundStyle = AppUtil.getBackgroundStyle(context);
	}

	@Test
	public void savedSessionSurvivesRestart() {
		AppUtil.saveUserId(context, 42);
		AppUtil.saveMode(context, 1);
		AppUtil.saveUserName(context, "小明");
		AppUtil.saveToken(context, "t-42");
		AppUtil.saveBackgroundStyle(context, 1);

		restart();
		assertEquals(42, AppConfig.userId);
		assertEquals("小明", AppConfig.userName);
		assertEquals("t-42", AppConfig.defaultToken);
		assertEquals(1, AppConfig.backgroundStyle);
		assertTrue(AppConfig.isLoggedIn());
	}

	@Test
	public void initSettingsLogsOutAndClearsTheFavourites() {
		AppUtil.saveUserId(context, 42);
		AppUtil.saveMode(context, 1);
		AppUtil.saveUserName(context, "小明");
		BabyCollectStore favourites = new BabyCollectStore(context);
		favourites.clearAll();
		ItemInfo item = new ItemInfo();
		item.name = "5";
		item.value = "1.00";
		favourites.insertItem(item, 1);
		AppConfig.userState = 0;

		AppConfig.initSettings(context, "已退出");
		assertEquals(2, AppConfig.backgroundStyle);
		assertEquals(0, favourites.getCount());
		restart();
		assertEquals(-1, AppConfig.userId);
		assertEquals("", AppConfig.userName);
		assertFalse(AppConfig.isLoggedIn());
	}
}
