package com.zalsalin.melvivio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** The account jobs: each through its screen as its caller starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		System.setProperty("melvivio.host", "127.0.0.1");
		ApiUrls.init();
		server = StubServer.start();
		online();
	}

	/** The device is on Wi-Fi. */
	static void online() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	static void waitUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", done.call());
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void waitForToast(final String text) throws Exception {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private Map<String, String> user(String oid) {
		return server.store.first("users", "oid", oid);
	}

	/** Change the password; a wrong old one is refused, afterwards the old one is gone. */
	@Test
	public void changePassword() throws Exception {
		AppConfig.userId = 1003;
		final SettingPwActivity screen = Robolectric.buildActivity(SettingPwActivity.class,
				new Intent(Intent.ACTION_MAIN)).setup().get();
		type(screen, R.id.old_pwd_edit, "wrong-old");
		type(screen, R.id.new_pwd_edit, "newpass99");
		type(screen, R.id.repeat_pwd_edit, "newpass99");
		screen.findViewById(R.id.updatePwdBtn).performClick();
		waitForToast("原密码错误");
		assertFalse(screen.isFinishing());

		type(screen, R.id.old_pwd_edit, "lin12345");
		screen.findViewById(R.id.updatePwdBtn).performClick();
		waitUntil(screen::isFinishing);
		assertEquals("newpass99", user("1003").get("password"));
	}

	/** A QQ user completes the account with an e-mail and a password. */
	@Test
	public void perfectAccount() throws Exception {
		AppConfig.userId = 1004;
		final PerfectAccountActivity screen = Robolectric.buildActivity(PerfectAccountActivity.class,
				new Intent(Intent.ACTION_MAIN)).setup().get();
		type(screen, R.id.account, "mei@example.com");
		type(screen, R.id.password, "qiang2024");
		screen.findViewById(R.id.button_layout).performClick();
		waitForToast("保存失败");
		assertFalse(screen.isFinishing());

		type(screen, R.id.account, "qiang@example.com");
		screen.findViewById(R.id.button_layout).performClick();
		waitUntil(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("qiang@example.com", user("1004").get("email"));
		assertEquals("qiang2024", user("1004").get("password"));
	}

	/** The account settings bind an e-mail and a password; a malformed address is refused on the screen. */
	@Test
	public void emailBindFromSettings() throws Exception {
		AppConfig.userId = 1004;
		final SettingActivity screen = Robolectric.buildActivity(SettingActivity.class,
				new Intent(Intent.ACTION_MAIN)).setup().get();
		type(screen, R.id.bind_email, "qiang");
		type(screen, R.id.bind_password, "qiang2024");
		screen.findViewById(R.id.bind_submit).performClick();
		assertEquals("请填写正确的邮箱地址", ShadowToast.getTextOfLatestToast());

		type(screen, R.id.bind_email, "qiang@example.com");
		screen.findViewById(R.id.bind_submit).performClick();
		waitForToast("保存成功");
		assertEquals("qiang@example.com", user("1004").get("email"));
	}

	/** The rules of the password form: every field before the button works, 6+ characters, the same twice. */
	@Test
	public void changePasswordFormRules() throws Exception {
		AppConfig.userId = 1003;
		final SettingPwActivity screen = Robolectric.buildActivity(SettingPwActivity.class,
				new Intent(Intent.ACTION_MAIN)).setup().get();
		int sent = server.requestsTo("/user/changePassword.do").size();
		type(screen, R.id.old_pwd_edit, "anything");
		type(screen, R.id.new_pwd_edit, "abcdef");
		screen.findViewById(R.id.updatePwdBtn).performClick();
		assertEquals(null, ShadowToast.getTextOfLatestToast());

		type(screen, R.id.repeat_pwd_edit, "abc");
		type(screen, R.id.new_pwd_edit, "abc");
		screen.findViewById(R.id.updatePwdBtn).performClick();
		assertEquals("请输入6-16位密码，区分大小写", ShadowToast.getTextOfLatestToast());

		type(screen, R.id.new_pwd_edit, "abcdef");
		type(screen, R.id.repeat_pwd_edit, "abcdeg");
		screen.findViewById(R.id.updatePwdBtn).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(sent, server.requestsTo("/user/changePassword.do").size());
	}
}
