package com.zalsalin.melvivio.Activity;

import static com.zalsalin.melvivio.Activity.Screens.app;
import static com.zalsalin.melvivio.Activity.Screens.hostPages;
import static com.zalsalin.melvivio.Activity.Screens.launcher;
import static com.zalsalin.melvivio.Activity.Screens.next;
import static com.zalsalin.melvivio.Activity.Screens.open;
import static com.zalsalin.melvivio.Activity.Screens.server;
import static com.zalsalin.melvivio.Activity.Screens.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.melvivio.plug.im.IMService;
import com.zalsalin.melvivio.friendcache.BabyCollectStore;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.NativeUtil;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** The start path: the launcher's splash, its update dialogs, and the screens it hands on to. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

	@After
	public void tearDown() throws Exception {
		server().store.remove("versions", "type", "1");
		server().store.remove("versions", "type", "2");
	}

	private static void newVersion(String version, int type) throws Exception {
		Map<String, String> row = new LinkedHashMap<>();
		row.put("versionnumber", version);
		row.put("type", String.valueOf(type));
		row.put("description", "更快更好看");
		row.put("filesize", "3000");
		server().store.add("versions", row);
	}

	private static AlertDialog dialog() throws InterruptedException {
		for (int n = 0; n < 250 && ShadowAlertDialog.getLatestAlertDialog() == null; n++) {
			Screens.run(20);
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void splashLogsInAsGuestAndOpensTheMainScreen() throws Exception {
		StubServer server = server();
		wifi(true);
		Intent launch = launcher();
		assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
		WelcomeActivity splash = (WelcomeActivity) open(launch);

		Intent observer = next(splash, 10000);
		assertEquals(UninstalledObserverActivity.class.getName(), observer.getComponent().getClassName());
		assertTrue(server.requestsTo("/download/api/versionJson.do").get(0).param("requestapp").contains("\"version\":\"3_4_3002\""));
		int guest = Integer.parseInt(server.store.first("guests", "deviceid", AppUtil.getImei(app())).get("oid"));
		assertEquals(guest, AppUtil.getUserId(app()));
		assertEquals(IMService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
		assertEquals(1, server.requestsTo("/app/firstPage.do").size() - server.requestsTo("/app/init.do").size() + 1);

		Intent main = next(open(observer), 3000);
		assertEquals(MainNavigationActivityA.class.getName(), main.getComponent().getClassName());
		assertEquals(2L, NativeUtil.getInstance().getProcessState());
	}

	/** A signed-in user stays signed in when the app starts again; the splash pre-caches the first product page. */
	@Test
	public void aSignedInUserStaysSignedInWhenTheAppStartsAgain() throws Exception {
		StubServer server = server();
		wifi(true);
		AppUtil.saveUserId(app(), 1001);
		AppUtil.saveMode(app(), 1);
		WelcomeActivity splash = (WelcomeActivity) open(launcher());
		assertEquals(UninstalledObserverActivity.class.getName(), next(splash, 10000).getComponent().getClassName());
		assertEquals(1001, AppUtil.getUserId(app()));
		assertEquals(1, AppUtil.getMode(app()));

		BabyCollectStore cache = new BabyCollectStore(app());
		for (long end = System.currentTimeMillis() + 5000; cache.getCount() < 10 && System.currentTimeMillis() < end;) {
			Screens.run(20);
		}
		assertEquals(10, cache.getCount());
		List<StubServer.Request> asked = server.requestsTo("/product/list.do");
		assertEquals("1001", asked.get(asked.size() - 1).param("oid"));
	}

	@Test
	public void forcedUpdateOpensTheDownloadOrExits() throws Exception {
		wifi(true);
		newVersion("3_6_0001", 1);
		WelcomeActivity splash = (WelcomeActivity) open(launcher());
		AlertDialog update = dialog();
		assertEquals("退出", update.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent download = next(splash, 3000);
		assertEquals(SoftUpdateActivity.class.getName(), download.getComponent().getClassName());
		assertEquals("3_6_0001", download.getStringExtra("versionnumber"));
		assertEquals(3000, download.getIntExtra("filesize", 0));
		assertTrue(download.getStringExtra("url").endsWith("/download/apk/melviVio_3_6_0001.apk"));

		update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Intent exit = next(splash, 3000);
		assertEquals(FirstPageActivity.class.getName(), exit.getComponent().getClassName());
		assertEquals(1, exit.getIntExtra("type", 0));
	}

	@Test
	public void optionalUpdateDownloadsQuietlyThenOffersTheInstall() throws Exception {
		wifi(true);
		newVersion("3_6_0002", 2);
		File apk = new File(AppUtil.downloadDir + "/melviVio_" + ApiUrls.channel + "_3_6_0002.apk");
		apk.delete();
		WelcomeActivity first = (WelcomeActivity) open(launcher());
		assertEquals(UninstalledObserverActivity.class.getName(), next(first, 10000).getComponent().getClassName());
		for (int n = 0; n < 100 && !apk.exists(); n++) {
			Thread.sleep(50);
		}
		assertEquals(3000, apk.length());

		WelcomeActivity second = (WelcomeActivity) open(launcher());
		AlertDialog install = dialog();
		assertEquals("立即安装", install.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent view = next(second, 3000);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(apk.getAbsolutePath(), view.getData().getPath());
	}

	@Test
	public void noNetworkSaysSoAndGoesOn() throws Exception {
		server();
		wifi(false);
		WelcomeActivity splash = (WelcomeActivity) open(launcher());
		assertEquals("未找到网络\n爱打扮将进入历史模式。", ShadowToast.getTextOfLatestToast());
		assertEquals(UninstalledObserverActivity.class.getName(), next(splash, 5000).getComponent().getClassName());
	}

	@Test
	public void backOnTheSplashExitsThroughTheFirstPage() throws Exception {
		server();
		wifi(true);
		hostPages();
		// back as soon as the splash is made: its check and 2 s pause run on other threads meanwhile
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, launcher()).create().get();
		splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent exit = next(splash, 1000);
		assertEquals(FirstPageActivity.class.getName(), exit.getComponent().getClassName());
		assertEquals(1, exit.getIntExtra("type", 0));
		assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertNull(next(splash, 3000));
	}
}
