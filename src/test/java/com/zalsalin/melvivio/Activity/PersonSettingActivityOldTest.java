package com.zalsalin.melvivio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.StubServer;

/** The old settings screen's friend switches (sent, kept only when the server takes them), skins and exit. */
@RunWith(RobolectricTestRunner.class)
public class PersonSettingActivityOldTest {
	private StubServer server;
	private Map<String, String> user;
	private PersonSettingActivity screen;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		System.setProperty("melvivio.host", "127.0.0.1");
		ApiUrls.init();
		user = server.store.first("users", "oid", "2002");
		if (user == null) {
			user = new LinkedHashMap<>(server.store.first("users", "oid", "1002"));
			user.put("oid", "2002");
			user.put("name", "旧设置" + System.nanoTime());
			server.store.add("users", user);
		}
		AppConfig.userId = 2002;
		AppConfig.userState = 1;
		AppUtil.saveLikePermission(RuntimeEnvironment.getApplication(), true);
		AppUtil.saveAddFriendPermission(RuntimeEnvironment.getApplication(), true);
		screen = Robolectric.buildActivity(PersonSettingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PersonSettingActivity.class)).setup().get();
	}

	private void tap(int switchId) {
		long t = SystemClock.uptimeMillis();
		screen.findViewById(switchId).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	private void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void switchesAreSentAndKeptSkinsRepaintAndExitLogsOut() throws Exception {
		tap(R.id.likeFriendSlipButton);
		tap(R.id.allAddFriendSlipButton);
		waitFor(() -> !AppUtil.isLikeFriendEnabled(screen) && !AppUtil.isAllAddFriendEnabled(screen));
		assertEquals("2", user.get("likeperm"));
		assertEquals("1", user.get("addfriendperm"));
		assertFalse(AppUtil.isLikeFriendEnabled(screen));
		assertFalse(AppUtil.isAllAddFriendEnabled(screen));

		screen.findViewById(R.id.rskin_blue).performClick();
		assertEquals(1, AppConfig.backgroundStyle);
		assertEquals(1, AppUtil.getBackgroundStyle(screen));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.select_blue).getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.select_green).getVisibility());

		screen.findViewById(R.id.exitbtn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(screen::isFinishing);
		assertEquals(0, AppConfig.userState);
		assertEquals(MainNavigationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// the profile is uploaded under the user's own id, not the guest id the logout gave
		waitFor(() -> !server.requestsTo("/user/updateInfo.do").isEmpty());
		List<StubServer.Request> uploads = server.requestsTo("/user/updateInfo.do");
		assertEquals("2002", uploads.get(uploads.size() - 1).param("oid"));
	}

	@Test
	public void aSwitchTheServerRefusesIsNotKept() throws Exception {
		AppConfig.userId = 99999;
		tap(R.id.likeFriendSlipButton);
		waitFor(() -> server.requestsTo("/user/permission.do").stream().anyMatch(r -> "99999".equals(r.param("oid"))));
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AppUtil.isLikeFriendEnabled(screen));
	}
}
