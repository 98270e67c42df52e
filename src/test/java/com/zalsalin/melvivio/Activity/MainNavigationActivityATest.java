package com.zalsalin.melvivio.Activity;

import static com.zalsalin.melvivio.Activity.Screens.app;
import static com.zalsalin.melvivio.Activity.Screens.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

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
	public void J_tw_6_tabsSwitchPagesAndTheUnreadDotFollowsTheCounts() throws Exception {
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

	@Test
	public void J_ep_38_menuOpensAndBackAsksBeforeTheAppEnds() throws Exception {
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
}
