package com.zalsalin.melvivio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.view.ICNTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The two compose pages: a message and a friend request's verification text. */
@RunWith(RobolectricTestRunner.class)
public class ComposePagesTest {
	/** An empty message is refused; a written one goes back with the user (the title's send, tapped). */
	@Test
	public void send_message() {
		Screens.wifi(true);
		Intent intent = new Intent(Screens.app(), SendMessageActivity.class).putExtra("uid", 1002).putExtra("nickname", "阿杰");
		SendMessageActivity page = Robolectric.buildActivity(SendMessageActivity.class, intent).setup().get();
		Screens.tap(page.rightButton);
		assertFalse(page.isFinishing());
		assertEquals("您还没有填写消息内容", ShadowToast.getTextOfLatestToast());
		page.messageEdit.setText("你好");
		assertEquals("138", ((TextView) page.findViewById(R.id.count_text)).getText().toString());
		Screens.tap(page.rightButton);
		assertTrue(page.isFinishing());
		Intent result = shadowOf(page).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertTrue(result.getBooleanExtra("issend", false));
		assertEquals("你好", result.getStringExtra("msg"));
		assertEquals(1002, result.getIntExtra("uid", 0));
		assertEquals("阿杰", result.getStringExtra("nickname"));
	}

	/** The say-hi page shows its title, refuses an empty text, and cancelling sends nothing. */
	@Test
	public void say_hi() {
		Screens.wifi(true);
		Intent intent = new Intent(Screens.app(), SayhiPageActivity.class).putExtra("title", "申请验证").putExtra("uid", 1003)
				.putExtra("nickname", "小林");
		SayhiPageActivity page = Robolectric.buildActivity(SayhiPageActivity.class, intent).setup().get();
		assertEquals("申请验证", ((TextView) page.findViewById(R.id.rightButtonLabel)).getText().toString());
		Screens.tap(page.rightButton);
		assertFalse(page.isFinishing());
		assertEquals("您还没有填写验证内容", ShadowToast.getTextOfLatestToast());
		page.contentEdit.setText("我是小美");
		assertEquals("136", page.countText.getText().toString());
		Screens.tap(page.rightButton);
		Intent result = shadowOf(page).getResultIntent();
		assertTrue(result.getBooleanExtra("issend", false));
		assertEquals("我是小美", result.getStringExtra("msg"));
		assertEquals(1003, result.getIntExtra("uid", 0));

		SayhiPageActivity cancelled = Robolectric.buildActivity(SayhiPageActivity.class, intent).setup().get();
		cancelled.contentEdit.setText("算了");
		Screens.tap(((ICNTitleView) cancelled.findViewById(R.id.sayhi_title)).getLeftButton());
		assertTrue(cancelled.isFinishing());
		assertFalse(shadowOf(cancelled).getResultIntent().getBooleanExtra("issend", true));
	}
}
