package com.zalsalin.melvivio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvivio.plug.im.IMService;
import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.view.ICNTitleView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** The person settings screen with its pickers, the avatar crop and logout. */
@RunWith(RobolectricTestRunner.class)
public class PersonSettingActivityTest {
	private StubServer server;
	private Map<String, String> user;
	private ActivityController<PersonSettingActivity_A> controller;
	private PersonSettingActivity_A screen;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		System.setProperty("melvivio.host", "127.0.0.1");
		ApiUrls.init();
		user = server.store.first("users", "oid", "2001");
		if (user == null) {
			user = new LinkedHashMap<>(server.store.first("users", "oid", "1001"));
			user.put("oid", "2001");
			user.put("name", "设置测试" + System.nanoTime());
			server.store.add("users", user);
		}
		AppConfig.userId = 2001;
		AppConfig.userState = 1;
		AppUtil.saveUserName(RuntimeEnvironment.getApplication(), user.get("name"));
		AppUtil.saveGender(RuntimeEnvironment.getApplication(), 1);
		AppUtil.saveArea(RuntimeEnvironment.getApplication(), "广东 深圳");
		controller = Robolectric.buildActivity(PersonSettingActivity_A.class,
				new Intent(RuntimeEnvironment.getApplication(), PersonSettingActivity_A.class)).setup();
		screen = controller.get();
	}

	private String shown(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private void waitForMain(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Taps the row, lets the picker answer, and comes back to the screen as Android does. */
	private void pick(int rowId, Class<? extends android.app.Activity> picker, java.util.function.Consumer<android.app.Activity> action) {
		screen.findViewById(rowId).performClick();
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(picker.getName(), started.intent.getComponent().getClassName());
		android.app.Activity p = Robolectric.buildActivity(picker, started.intent).setup().get();
		action.accept(p);
		if (!p.isFinishing()) p.finish();
		controller.pause();
		shadowOf(screen).receiveResult(started.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		controller.resume();
	}

	@Test
	public void nicknameGenderAndAreaAreShownAndSavedOnTheServer() throws Exception {
		assertEquals("女", shown(R.id.gender_text));
		assertEquals("深圳", shown(R.id.location_text));
		String newName = "新昵称" + System.nanoTime();
		pick(R.id.nickname_layout, InputActivity.class, p -> ((EditText) p.findViewById(R.id.input_edit)).setText(newName));
		waitForMain(() -> !server.requestsTo("/user/changeNickname.do").isEmpty());
		assertEquals(newName, shown(R.id.nickname_text));

		// a name another user holds is refused and the old one comes back
		pick(R.id.nickname_layout, InputActivity.class, p -> ((EditText) p.findViewById(R.id.input_edit)).setText("阿杰"));
		waitForMain(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("昵称已存在"));
		assertEquals(newName, shown(R.id.nickname_text));

		pick(R.id.gender_layout, SexActivity.class, p -> p.findViewById(R.id.rman).performClick());
		assertEquals("男", shown(R.id.gender_text));
		pick(R.id.location_layout, CityActivity.class, p -> p.findViewById(R.id.confirm).performClick());
		assertEquals("深圳", shown(R.id.location_text));

		((ICNTitleView) screen.findViewById(R.id.person_setting_title)).getLeftButton().performClick();
		waitForMain(() -> newName.equals(user.get("name")));
		assertEquals(newName, user.get("name"));
		assertEquals("0", user.get("gender"));
		assertEquals("广东 深圳", user.get("location"));
	}

	@Test
	public void aPhotoIsCroppedUploadedAndShown() throws Exception {
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		screen.findViewById(R.id.person_setting_background_layout).performClick();
		Intent menuIntent = shadowOf(screen).getNextStartedActivity();
		AbsCuiniaoMenu menu = Robolectric.buildActivity(AbsCuiniaoMenu.class, menuIntent).setup().get();
		ListView list = (ListView) menu.findViewById(R.id.cuiniao_list);
		list.performItemClick(list.getChildAt(0), 0, 0); // 拍照
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		File photo = new File(screen.photoPath);
		ImageIO.write(new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		shadowOf(screen).receiveResult(camera.intent, android.app.Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();

		Intent cropIntent = shadowOf(screen).getNextStartedActivity();
		assertEquals(photo.getPath(), cropIntent.getStringExtra("imagepath"));
		CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
		crop.findViewById(R.id.crop_zoomin).performClick();
		crop.findViewById(R.id.saveBtn).performClick();
		for (int i = 0; i < 200 && !crop.isFinishing(); i++) {
			Thread.sleep(25);
			ShadowSystemClock.advanceBy(Duration.ofMillis(100));
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(crop.isFinishing());
		assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
		assertTrue(user.get("avatar").length() > 0);

		controller.pause().resume();
		waitForMain(() -> screen.avatarBadge.getDrawable() != null);
		assertNotNull(screen.avatarBadge.getDrawable());
	}

	@Test
	public void logoutGivesTheGuestIdRestartsTheServiceAndOpensTheMainScreen() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		System.loadLibrary("Uninstalled-jni"); // as the start path does
		final int uploaded = server.requestsTo("/user/saveInfo.do").size();
		screen.findViewById(R.id.logout_layout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForMain(screen::isFinishing);

		Map<String, String> guest = server.store.first("guests", "deviceid", AppUtil.getImei(screen));
		assertEquals(Integer.parseInt(guest.get("oid")), AppConfig.userId);
		assertEquals(0, AppConfig.userState);
		assertEquals(IMService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		boolean told = false;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			told |= "com.zalsalin.broadcast.logout".equals(sent.getAction());
		}
		assertTrue(told);
		Intent main = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainNavigationActivityA.class.getName(), main.getComponent().getClassName());
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// the profile goes up under the user's own id, before the guest id replaces it
		waitForMain(() -> server.requestsTo("/user/saveInfo.do").size() > uploaded);
		List<StubServer.Request> uploads = server.requestsTo("/user/saveInfo.do");
		assertEquals("2001", uploads.get(uploads.size() - 1).param("oid"));
	}

	@Test
	public void theHeaderOpensTheUsersOwnPage() {
		screen.findViewById(R.id.fragment_self_user_info_bg).performClick();
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(UserPageActivityA.class.getName(), page.getComponent().getClassName());
		assertEquals(2001, page.getIntExtra("userid", 0));
		assertEquals(ApiUrls.userPageUrl + "?oid=2001&uid=2001", page.getStringExtra("url"));
	}

	@Test
	public void aGuestIsSentAwayAndTheThemeRowResetsTheSkin() {
		AppConfig.backgroundStyle = 2;
		screen.findViewById(R.id.theme_layout).performClick();
		assertEquals(0, AppConfig.backgroundStyle);
		assertEquals(0, AppUtil.getBackgroundStyle(screen));
		AppConfig.userState = 0;
		PersonSettingActivity_A guest = Robolectric.buildActivity(PersonSettingActivity_A.class).setup().get();
		assertTrue(guest.isFinishing());
	}

	/** The platform's media scanner, which a camera intent with a file Uri asks for a content Uri. */
	public static class MediaScanner extends android.content.ContentProvider {
		@Override
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			android.os.Bundle out = new android.os.Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		public boolean onCreate() { return true; }
		public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(android.net.Uri u) { return null; }
		public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
		public int delete(android.net.Uri u, String s, String[] a) { return 0; }
		public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
	}
}
