package com.zalsalin.melvivio.Activity;

import static com.zalsalin.melvivio.Activity.Screens.app;
import static com.zalsalin.melvivio.Activity.Screens.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The home screen as UninstalledObserverActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainNavigationActivityATest {

	private static ActivityController<MainNavigationActivityA> open() throws ReflectiveOperationException {
		Screens.wifi(true);
		Screens.hostPages();
		Intent intent = new Intent();
		intent.setClass(app(), MainNavigationActivityA.class);
		return Robolectric.buildActivity(MainNavigationActivityA.class, intent).setup();
	}

	private static void unread(int chats) throws InterruptedException {
		AppUtil.setUnreadMessageCount(app(), chats);
		app().sendBroadcast(new Intent("com.zalsalin.broadcast.new.noreadmsg"));
		run(100);
	}

	@Test
	public void tabsSwitchPagesAndTheUnreadDotFollowsTheCounts() throws Exception {
		ActivityController<MainNavigationActivityA> screen = open();
		MainNavigationActivityA home = screen.get();
		assertEquals(0, home.contentPager.getCurrentItem());

		home.findViewById(R.id.ltab2).performClick();
		run(100);
		assertEquals(1, home.contentPager.getCurrentItem());
		assertEquals(0xFFFF5190, home.secondTabText.getCurrentTextColor());
		assertEquals(0xFF000000, home.firstTabText.getCurrentTextColor());
		home.findViewById(R.id.ltab1).performClick();
		run(100);
		assertEquals(0, home.contentPager.getCurrentItem());
		assertEquals(0xFFFF5190, home.firstTabText.getCurrentTextColor());

		unread(3);
		assertEquals(View.VISIBLE, home.noticeButton.getVisibility());
		assertTrue(home.hasNewMessages);
		unread(0);
		assertEquals(View.INVISIBLE, home.noticeButton.getVisibility());

		// a notice that came while another screen was in front shows when home is back
		screen.pause();
		AppUtil.setNoticeCount(app(), 1);
		screen.resume();
		assertEquals(View.VISIBLE, home.noticeButton.getVisibility());
	}

	/** After a login from the menu's 登录注册 the menu shows the person row. */
	@Test
	public void theMenuFollowsALoginMadeFromIt() throws Exception {
		Screens.server();
		ApiUrls.init();
		AppConfig.userId = 100001;
		AppConfig.userState = 0;
		Screens.wifi(true);
		Screens.hostPages();
		ActivityController<MainNavigationActivityA> controller = Robolectric.buildActivity(MainNavigationActivityA.class,
				new Intent(app(), MainNavigationActivityA.class)).setup();
		MainNavigationActivityA home = controller.get();
		home.findViewById(R.id.menu).performClick();
		View menu = ((PopupWindow) ReflectionHelpers.getField(home.menuHelper, "popupWindow")).getContentView();
		assertEquals(View.GONE, menu.findViewById(R.id.person_layout).getVisibility());
		menu.findViewById(R.id.login_reg_layout).performClick();
		controller.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the menu hides

		LoginCuiniaoActivity login = (LoginCuiniaoActivity) Screens.open(shadowOf(home).getNextStartedActivity());
		((EditText) login.findViewById(R.id.et_login_account)).setText("mei@example.com");
		((EditText) login.findViewById(R.id.et_login_password)).setText("meida123");
		login.findViewById(R.id.btn_login).performClick();
		Activity page = Screens.open(Screens.next(login, 3000));
		for (long end = System.currentTimeMillis() + 5000; !page.isFinishing() && System.currentTimeMillis() < end;) {
			run(20);
		}
		controller.resume();
		home.findViewById(R.id.menu).performClick();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.person_layout).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.login_reg_layout).getVisibility());
	}

	@Test
	public void menuOpensAndBackAsksBeforeTheAppEnds() throws Exception {
		MainNavigationActivityA home = open().get();
		home.findViewById(R.id.menu).performClick();
		assertTrue(home.menuHelper.isMenuShowing());

		home.finish();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(!home.isFinishing());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(100);
		Intent first = shadowOf(home).getNextStartedActivity();
		assertEquals(FirstPageActivity.class.getName(), first.getComponent().getClassName());
		assertEquals(1, first.getIntExtra("type", 0));
		assertTrue(home.isFinishing());
	}

	/** Taps a menu row in the menu's own window; returns the screen it opens. */
	private static String openFromMenu(MainNavigationActivityA home, int row) {
		PopupWindow menu = shadowOf(app()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		Screens.tap(menu.getContentView().findViewById(row));
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	/** The menu opened from the title bar; each of its rows, tapped, opens its screen. */
	@Test
	public void menuRowsOpenTheirScreens() throws Exception {
		Screens.server();
		AppConfig.userId = -1;
		MainNavigationActivityA home = open().get();
		Screens.tap(home.findViewById(R.id.menu));
		assertEquals(LoginCuiniaoActivity.class.getName(), openFromMenu(home, R.id.login_reg_layout));
		assertEquals(MessageCenterActivity.class.getName(), openFromMenu(home, R.id.message_center_layout));
		assertEquals(ContactsPageActivity.class.getName(), openFromMenu(home, R.id.contacts_center_layout));
		assertEquals(CollectionPageActivity_A.class.getName(), openFromMenu(home, R.id.collection_layout));
		assertEquals(SystemSettingActivity.class.getName(), openFromMenu(home, R.id.seting_layout));

		// Logged in, the person row stands in place of the login row.
		AppConfig.userId = 1001;
		AppConfig.userState = 1;
		home = open().get();
		Screens.tap(home.findViewById(R.id.menu));
		assertEquals(PersonSettingActivity_A.class.getName(), openFromMenu(home, R.id.person_layout));
		assertEquals(SettingActivity.class.getName(), openFromMenu(home, R.id.seting_layout));
	}
}
