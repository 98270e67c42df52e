package com.zalsalin.melvivio.Activity;

import static com.zalsalin.melvivio.Activity.Screens.app;
import static com.zalsalin.melvivio.Activity.Screens.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home screen as UninstalledObserverActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainNavigationActivityATest {

	private static MainNavigationActivityA open() throws ReflectiveOperationException {
		Screens.wifi(true);
		Screens.hostPages();
		Intent intent = new Intent();
		intent.setClass(app(), MainNavigationActivityA.class);
		return Robolectric.buildActivity(MainNavigationActivityA.class, intent).setup().get();
	}

	private static void unread(int fans) throws InterruptedException {
		app().getSharedPreferences("melvivio", Context.MODE_PRIVATE).edit().putInt("fans_count", fans).commit();
		app().sendBroadcast(new Intent("com.zalsalin.broadcast.new.noreadmsg"));
		run(100);
	}

	@Test
	public void J_tw_6_tabsSwitchPagesAndTheUnreadDotFollowsTheCounts() throws Exception {
		MainNavigationActivityA home = open();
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
	}

	@Test
	public void J_ep_38_menuOpensAndBackAsksBeforeTheAppEnds() throws Exception {
		MainNavigationActivityA home = open();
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

	/** J-ui-5: the menu opened from the title bar; each of its rows, tapped, opens its screen. */
	@Test
	public void J_ui_5_menuRowsOpenTheirScreens() throws Exception {
		Screens.server();
		AppConfig.defaultCount = -1;
		MainNavigationActivityA home = open();
		Screens.tap(home.findViewById(R.id.menu));
		assertEquals(LoginCuiniaoActivity.class.getName(), openFromMenu(home, R.id.login_reg_layout));
		assertEquals(MessageCenterActivity.class.getName(), openFromMenu(home, R.id.message_center_layout));
		assertEquals(ContactsPageActivity.class.getName(), openFromMenu(home, R.id.contacts_center_layout));
		assertEquals(CollectionPageActivity_A.class.getName(), openFromMenu(home, R.id.collection_layout));
		assertEquals(SystemSettingActivity.class.getName(), openFromMenu(home, R.id.seting_layout));

		// Logged in, the person row stands in place of the login row.
		AppConfig.defaultCount = 1001;
		AppConfig.defaultMode = 1;
		home = open();
		Screens.tap(home.findViewById(R.id.menu));
		assertEquals(PersonSettingActivity_A.class.getName(), openFromMenu(home, R.id.person_layout));
		assertEquals(SettingActivity.class.getName(), openFromMenu(home, R.id.seting_layout));
	}
}
