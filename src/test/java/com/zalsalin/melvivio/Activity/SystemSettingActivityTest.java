package com.zalsalin.melvivio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** The system settings screen (switch, clear cache, update check and a forced update's exit, the screens it opens). */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingActivityTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        System.setProperty("melvivio.host", "127.0.0.1");
        ApiUrls.init();
        app = RuntimeEnvironment.getApplication();
        wifi();
        for (Map<String, String> row : server.store.rows("versions")) {
            if (!"3_4_3002".equals(row.get("versionnumber"))) {
                server.store.remove("versions", "versionnumber", row.get("versionnumber"));
            }
        }
    }

    /** The device on wifi, as the statistics the screens record need. */
    static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    static SystemSettingActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemSettingActivity.class);
        return Robolectric.buildActivity(SystemSettingActivity.class, intent).setup().get();
    }

    /** A finger on the switch, where it shows at the right of its row, flips it. */
    private static void tap(View slip) {
        Screens.tap(slip);
    }

    private static void waitForToast(String text) throws InterruptedException {
        for (int i = 0; i < 200 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchSavedAndShownAgain() {
        AppUtil.setNotifyEnabled(app, false);
        SystemSettingActivity settings = open();
        assertNotNull(Screens.shown(settings, "系统设置"));
        tap(settings.findViewById(R.id.activiting_push_button));
        assertTrue(AppUtil.isNotifyEnabled(app));
        // shown on when the screen opens again, so one tap turns it off
        tap(open().findViewById(R.id.activiting_push_button));
        assertFalse(AppUtil.isNotifyEnabled(app));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        File cached = new File(AppUtil.cacheDir, "p1.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[] {1, 2, 3});
        }
        open().findViewById(R.id.cache_layout).performClick();
        waitForToast("成功清除缓存");
        assertFalse(cached.exists());
    }

    @Test
    public void updateCheckWithTheSameThenANewerVersion() throws Exception {
        SystemSettingActivity settings = open();
        settings.findViewById(R.id.version_update_layout).performClick();
        waitForToast("您已更新至最新版本");

        Map<String, String> row = new LinkedHashMap<>();
        row.put("versionnumber", "3_5_0001");
        row.put("type", "2");
        row.put("description", "更快的首页");
        row.put("filesize", "1000");
        server.store.add("versions", row);
        // opened again, the screen finds the newer version and lights its update row
        settings = open();
        View newVersion = settings.findViewById(R.id.layout_e);
        for (int i = 0; i < 200 && !newVersion.hasOnClickListeners(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        newVersion.performClick();
        AlertDialog dialog = null;
        for (int i = 0; i < 200 && (dialog = ShadowAlertDialog.getLatestAlertDialog()) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("更新内容:\n更快的首页", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = shadowOf(settings).getNextStartedActivity();
        assertEquals(SoftUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertTrue(update.getStringExtra("url").endsWith("/download/apk/melviVio_3_5_0001.apk"));
        assertEquals(1000, update.getIntExtra("filesize", 0));
        assertEquals("3_5_0001", update.getStringExtra("versionnumber"));
        server.store.remove("versions", "versionnumber", "3_5_0001");
    }

    @Test
    public void forcedUpdateExitKillsTheProcess() throws Exception {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("versionnumber", "3_5_0002");
        row.put("type", "1");
        row.put("description", "必须更新");
        row.put("filesize", "1000");
        server.store.add("versions", row);
        SystemSettingActivity settings = open();
        settings.findViewById(R.id.version_update_layout).performClick();
        AlertDialog dialog = null;
        for (int i = 0; i < 200 && (dialog = ShadowAlertDialog.getLatestAlertDialog()) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.store.remove("versions", "versionnumber", "3_5_0002");
        assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(AppUtil.isExiting);
    }

    @Test
    public void rowsOpenFeedbackAboutAndBlacklist() {
        SystemSettingActivity settings = open();
        int[] rows = {R.id.setting_feedback_layout, R.id.setting_about_layout, R.id.setting_blacklist_layout};
        Class<?>[] screens = {FeedbackActivity.class, AboutActivity.class, BlackListActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
