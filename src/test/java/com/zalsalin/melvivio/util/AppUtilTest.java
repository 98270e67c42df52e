package com.zalsalin.melvivio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

/** The AppUtil and ApiUrls rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {

	@Test
	public void decodeResponseCutsTheBodyToItsJson() {
		assertEquals("{\"result\":\"true\"}", AppUtil.decodeResponse("\ufeff  garbage{\"result\":\"true\"}\r\n"));
		assertEquals("[1,2]", AppUtil.decodeResponse(" [1,2] "));
		assertEquals("{}", AppUtil.decodeResponse("{}"));
		assertEquals("", AppUtil.decodeResponse(null));
	}

	@Test
	public void urlToFileNameIsStableUniqueAndKeepsTheExtension() {
		String a = AppUtil.urlToFileName("http://h/2/a.jpg?x=1");
		assertEquals(a, AppUtil.urlToFileName("http://h/2/a.jpg?x=1"));
		assertNotEquals(a, AppUtil.urlToFileName("http://h/2/a.jpg?x=2"));
		assertTrue(a, a.matches("[0-9A-F]{32}\\.jpg"));
		assertTrue(AppUtil.urlToFileName("http://h/list.do?pi=1").matches("[0-9A-F]{32}\\.do"));
	}

	/** What login and settings screens save is what the start screen reads back. */
	@Test
	public void savedSettingsReadBackUnderTheirReaders() {
		Context c = RuntimeEnvironment.getApplication();
		AppUtil.saveUserId(c, 42);
		AppUtil.saveMode(c, 1);
		AppUtil.saveUserName(c, "小明");
		AppUtil.saveBackgroundStyle(c, 1);
		AppUtil.saveLastCheckTime(c, 1234L);
		AppUtil.saveTotalCount(c, 5);
		AppUtil.saveDelIds(c, "3,4");
		AppUtil.saveSpecialNewCount(c, 2);
		AppUtil.saveLoginType(c, 3);
		AppUtil.saveExpiresIn(c, 60, 1);
		assertEquals(42, AppUtil.getUserId(c));
		assertEquals(1, AppUtil.getMode(c));
		assertEquals("小明", AppUtil.getUserName(c));
		assertEquals(1, AppUtil.getBackgroundStyle(c));
		assertEquals(1234L, AppUtil.getLastCheckTime(c));
		assertEquals(5, AppUtil.getCachedTotalCount(c));
		assertEquals("3,4", AppUtil.getDelCids(c));
		assertTrue(AppUtil.hasDelCids(c));
		assertEquals(2, AppUtil.getNewSpecialCount(c));
		assertEquals(3, AppUtil.getLoginType(c));
		assertTrue(AppUtil.getSavedExpireTime(c) > System.currentTimeMillis());

		AppUtil.clearLoginInfo(c);
		assertFalse(AppUtil.isLoggedIn(c));
	}

	@Test
	public void hostPropertyMovesEveryServerAddressKeepingThePort() {
		System.setProperty("melvivio.host", "127.0.0.1");
		ApiUrls.init();
		assertEquals("http://127.0.0.1:8090/user/login.do", ApiUrls.LOGIN_URL);
		assertEquals("http://127.0.0.1:8091/download/api/versionJson.do",
				ApiUrls.host("http://update.example:8091/download/api/versionJson.do"));
	}
}
