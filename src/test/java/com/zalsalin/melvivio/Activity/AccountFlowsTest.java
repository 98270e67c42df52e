package com.zalsalin.melvivio.Activity;

import static com.zalsalin.melvivio.Activity.AccountJobsTest.online;
import static com.zalsalin.melvivio.Activity.AccountJobsTest.type;
import static com.zalsalin.melvivio.Activity.AccountJobsTest.waitForToast;
import static com.zalsalin.melvivio.Activity.AccountJobsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivio.plug.im.IMService;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.weibo.WeiboLoginActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.ImServer;
import stub.StubServer;

/** The account jobs that start on the login screen: sign-in, registration, passwords, binding. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowsTest {

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		System.setProperty("melvivio.host", "127.0.0.1");
		ApiUrls.init();
		server = StubServer.start();
		online();
		AppConfig.userId = 0;
		AppConfig.isLogin = false;
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The screen the caller has just started (for a result or not). */
	private static <T extends Activity> T next(Activity caller, Class<T> type) throws Exception {
		waitUntil(() -> shadowOf(caller).peekNextStartedActivity() != null);
		Intent intent = shadowOf(caller).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** Waits for the screen to finish and hands its result to the caller that started it. */
	private static void resultTo(Activity caller, Activity screen) throws Exception {
		waitUntil(screen::isFinishing);
		shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private LoginCuiniaoActivity loginScreen() {
		return start(LoginCuiniaoActivity.class, new Intent());
	}

	private String sentCode(String phone) throws Exception {
		waitUntil(() -> server.store.first("captcha", "phone", phone) != null);
		return server.store.first("captcha", "phone", phone).get("code");
	}

	private void typeCode(InputCaptchaActivity screen, String code) throws Exception {
		Thread.sleep(screen.clickInterval + 100); // one check per click interval
		type(screen, R.id.captcha, code);
		screen.findViewById(R.id.send_again).performClick();
	}

	/** A stored user logs in through the login page; a wrong password is refused. */
	@Test
	public void login() throws Exception {
		LoginCuiniaoActivity login = loginScreen();
		type(login, R.id.et_login_account, "mei@example.com");
		type(login, R.id.et_login_password, "not-her-password");
		login.findViewById(R.id.btn_login).performClick();
		resultTo(login, next(login, WebViewLoginActivity.class));
		assertEquals("帐号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());

		type(login, R.id.et_login_password, "meida123");
		login.findViewById(R.id.btn_login).performClick();
		resultTo(login, next(login, WebViewLoginActivity.class));
		assertTrue(login.isFinishing());
		assertEquals(1001, AppConfig.userId);
		assertTrue(AppConfig.isLogin);
	}

	private LoginCuiniaoActivity logIn(String account, String password) throws Exception {
		LoginCuiniaoActivity login = loginScreen();
		type(login, R.id.et_login_account, account);
		type(login, R.id.et_login_password, password);
		login.findViewById(R.id.btn_login).performClick();
		resultTo(login, next(login, WebViewLoginActivity.class));
		return login;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The settings show the profile the login brought; closed unedited, the stored one stays. */
	@Test
	public void settingsShowTheLoggedInProfileAndKeepIt() throws Exception {
		Map<String, String> user = server.store.first("users", "oid", "1001");
		Map<String, String> stored = new LinkedHashMap<>(user);
		LoginCuiniaoActivity login = logIn("mei@example.com", "meida123");
		PersonSettingActivity_A person = start(PersonSettingActivity_A.class, new Intent(login, PersonSettingActivity_A.class));
		assertEquals("女", text(person, R.id.gender_text));
		assertEquals("上海", text(person, R.id.location_text));
		person.findViewById(R.id.address_layout).performClick();
		MoreSettingActivity more = next(person, MoreSettingActivity.class);
		assertEquals("王小美", text(more, R.id.realname));
		assertEquals("南京西路1号", text(more, R.id.address));
		assertEquals("1995-5-20", text(more, R.id.birthday));

		int saves = server.requestsTo("/user/saveInfo.do").size();
		((ICNTitleView) more.findViewById(R.id.titleview)).getLeftButton().performClick();
		((ICNTitleView) person.findViewById(R.id.person_setting_title)).getLeftButton().performClick();
		waitUntil(() -> server.requestsTo("/user/saveInfo.do").size() == saves + 2);
		assertEquals(stored, user);
	}

	/** After a password login the IM service signs in again, as the user instead of the guest. */
	@Test
	public void theImConnectionSignsInAsTheLoggedInUser() throws Exception {
		LoginCuiniaoActivity login = logIn("mei@example.com", "meida123");
		Intent started = shadowOf(login.getApplication()).getNextStartedService();
		assertEquals(IMService.class.getName(), started.getComponent().getClassName());
		int logins = ImServer.get().logins("1001");
		ServiceController<IMService> im = Robolectric.buildService(IMService.class, started).create();
		try {
			waitUntil(() -> ImServer.get().logins("1001") == logins + 1);
		} finally {
			im.destroy();
		}
	}

	/** The QQ icon signs in with the QQ account's token; the app server knows its user. */
	@Test
	public void qqLogin() throws Exception {
		System.loadLibrary("Uninstalled-jni"); // as the start path does
		LoginCuiniaoActivity login = loginScreen();
		login.findViewById(R.id.iv_tools_login_qq).performClick();
		waitUntil(login::isFinishing);
		assertEquals(1004, AppConfig.userId);
		assertEquals("阿强", AppConfig.userName);
		assertEquals("qq-standin-access-token-7C3D9E2F", server.requestsTo("/user/qqLogin.do").get(0).param("accessToken"));
		assertEquals("广东 深圳", AppUtil.getArea(login)); // the location, where person settings read the area
	}

	/** The Weibo icon signs in with the Weibo account, IM included; the login screen closes. */
	@Test
	public void weiboLogin() throws Exception {
		LoginCuiniaoActivity login = loginScreen();
		login.findViewById(R.id.iv_tools_login_weibo).performClick();
		resultTo(login, next(login, WeiboLoginActivity.class));
		assertTrue(login.isFinishing());
		assertEquals("微博用户", AppConfig.userName);
		Map<String, String> user = server.store.first("users", "weibo_uid", "2710034526");
		assertEquals(user.get("oid"), String.valueOf(AppConfig.userId));
		Intent started = shadowOf(login.getApplication()).getNextStartedService(); // the IM service signs in as this user
		assertEquals(IMService.class.getName(), started.getComponent().getClassName());
	}

	/** Register by e-mail from the login screen; a taken e-mail is refused. */
	@Test
	public void registerByEmail() throws Exception {
		LoginCuiniaoActivity login = loginScreen();
		login.findViewById(R.id.btn_register).performClick();
		RegeditActivity register = next(login, RegeditActivity.class);
		type(register, R.id.reg_nick, "新朋友");
		type(register, R.id.reg_email, "lin@example.com");
		type(register, R.id.reg_pwd, "secret88");
		register.findViewById(R.id.registerBtn).performClick();
		resultTo(register, next(register, WebViewLoginActivity.class));
		assertEquals("该邮箱已被注册", ShadowToast.getTextOfLatestToast());
		assertFalse(register.isFinishing());

		type(register, R.id.reg_email, "friend@example.com");
		register.findViewById(R.id.registerBtn).performClick();
		resultTo(register, next(register, WebViewLoginActivity.class));
		resultTo(login, register);
		assertTrue(login.isFinishing());
		Map<String, String> user = server.store.first("users", "email", "friend@example.com");
		assertEquals("secret88", user.get("password"));
		assertEquals(user.get("oid"), String.valueOf(AppConfig.userId));
	}

	/** A phone number, the SMS code (a wrong one refused), then the account. */
	@Test
	public void registerByPhone() throws Exception {
		RegeditActivity register = start(RegeditActivity.class, new Intent().putExtra("isFromProduct", false));
		register.findViewById(R.id.tab1).performClick();
		type(register, R.id.phone_edit, "13512345678");
		register.findViewById(R.id.nextBtn).performClick();
		ConfirmActivity confirm = next(register, ConfirmActivity.class);
		confirm.findViewById(R.id.confirmbutton).performClick();
		InputCaptchaActivity captcha = next(confirm, InputCaptchaActivity.class);
		assertTrue(confirm.isFinishing());
		String code = sentCode("13512345678");

		typeCode(captcha, code.equals("000000") ? "111111" : "000000");
		waitForToast("验证码错误");
		typeCode(captcha, code);
		PhoneRegisterActivity account = next(captcha, PhoneRegisterActivity.class);
		type(account, R.id.password, "phonepass1");
		type(account, R.id.register_code, "手机用户");
		account.findViewById(R.id.register_protocol).performClick();
		resultTo(account, next(account, WebViewLoginActivity.class));
		assertTrue(account.isFinishing());
		assertEquals(MainNavigationActivityA.class.getName(),
				shadowOf(account).getNextStartedActivity().getComponent().getClassName());
		assertEquals("phonepass1", server.store.first("users", "phone", "13512345678").get("password"));
	}

	/** "forgot password" by SMS, a new password, and the user is signed in with it. */
	@Test
	public void findPasswordBySms() throws Exception {
		LoginCuiniaoActivity login = loginScreen();
		login.findViewById(R.id.tv_login_forget).performClick();
		AbsCuiniaoMenu menu = next(login, AbsCuiniaoMenu.class);
		ListView choices = (ListView) menu.findViewById(R.id.cuiniao_list);
		shadowOf(choices).performItemClick(0);
		FindPasswordActivity find = next(login, FindPasswordActivity.class);
		type(find, R.id.find_password_input_edit, "13700137000");
		find.findViewById(R.id.find_password_send_button).performClick();
		ConfirmActivity confirm = next(find, ConfirmActivity.class);
		confirm.findViewById(R.id.confirmbutton).performClick();
		InputCaptchaActivity captcha = next(confirm, InputCaptchaActivity.class);
		typeCode(captcha, sentCode("13700137000"));
		ResetPasswordActivity reset = next(captcha, ResetPasswordActivity.class);
		type(reset, R.id.regedit_et1, "linnew777");
		type(reset, R.id.regedit_et2, "linnew777");
		reset.findViewById(R.id.layout_check).performClick();
		resultTo(reset, next(reset, WebViewLoginActivity.class));
		assertEquals(1003, AppConfig.userId);
		assertEquals("linnew777", server.store.first("users", "oid", "1003").get("password"));
		assertEquals(MainNavigationActivityA.class.getName(),
				shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
	}

	/** The password of a known e-mail is sent there; an unknown one is refused. */
	@Test
	public void findPasswordByEmail() throws Exception {
		FindPasswordActivity find = start(FindPasswordActivity.class, new Intent().putExtra("type", 2));
		type(find, R.id.find_password_input_edit, "nobody@example.com");
		find.findViewById(R.id.find_password_send_button).performClick();
		waitForToast("输入的邮箱地址不存在，请重新输入。");
		assertFalse(find.isFinishing());
		type(find, R.id.find_password_input_edit, "lin@example.com");
		find.findViewById(R.id.find_password_send_button).performClick();
		waitUntil(find::isFinishing);
		assertEquals("密码已发送至您的注册邮箱，请妥善保存！", ShadowToast.getTextOfLatestToast());
	}

	private static void slide(Activity screen, int id) {
		Screens.tap(screen.findViewById(id));
	}

	/** The QQ switch unbinds (through the unbind page) and binds again; Weibo opens its bind, which a failing server ends as failed. */
	@Test
	public void bindAndUnbind() throws Exception {
		AppConfig.userId = 1004;
		SettingActivity settings = start(SettingActivity.class, new Intent());
		waitUntil(() -> settings.qqBound);
		assertNotNull(Screens.shown(settings, "帐号设置"));

		slide(settings, R.id.slipbuttonQQ);
		resultTo(settings, next(settings, WebViewLoginActivity.class));
		waitUntil(() -> !settings.qqBound);
		assertEquals("", server.store.first("users", "oid", "1004").get("qq_openid"));

		slide(settings, R.id.slipbuttonQQ);
		waitUntil(() -> settings.qqBound);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

		slide(settings, R.id.slipbuttonSina);
		Intent weibo = shadowOf(settings).getNextStartedActivity();
		assertEquals("bind", weibo.getStringExtra("actionType"));
		String bindUrl = ApiUrls.thirdPartyUrl;
		ApiUrls.thirdPartyUrl = bindUrl.replace("thirdParty.do", "missing.do"); // the server fails the bind
		try {
			waitUntil(start(WeiboLoginActivity.class, weibo)::isFinishing);
		} finally {
			ApiUrls.thirdPartyUrl = bindUrl;
		}
		assertEquals("绑定失败", ShadowToast.getTextOfLatestToast());
	}

	/** "logged in elsewhere" on the screen in front; 确定 opens the login screen. */
	@Test
	public void forcedLogout() throws Exception {
		AppConfig.isLogin = true;
		SettingPwActivity screen = start(SettingPwActivity.class, new Intent());
		screen.sendBroadcast(new Intent("com.zalsalin.broadcast.logout")); // the user's own logout
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		screen.sendBroadcast(new Intent("com.zalsalin.broadcast.REMOTE_LOGIN")); // as IMConnecter sends it
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(AppConfig.isLogin);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginCuiniaoActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	/** The clear icons empty their fields. */
	@Test
	public void clearButtons() {
		RegeditActivity register = start(RegeditActivity.class, new Intent());
		type(register, R.id.reg_email, "a@b.cn");
		register.findViewById(R.id.clearbtn_email).performClick();
		assertEquals("", ((EditText) register.findViewById(R.id.reg_email)).getText().toString());
		LoginCuiniaoActivity login = loginScreen();
		type(login, R.id.et_login_password, "x");
		login.findViewById(R.id.iv_icon_password_clear).performClick();
		assertEquals("", ((EditText) login.findViewById(R.id.et_login_password)).getText().toString());
	}
}
