package com.zalsalin.melvivio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.Activity.ShareEditActivity;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** The share sheet of a web page, its targets, WeChat's and QQ's answers reported. */
@RunWith(RobolectricTestRunner.class)
public class SharePopupTest {
    private StubServer server;
    private Application app;
    private SharePopup popup;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        System.setProperty("melvivio.host", "127.0.0.1");
        ApiUrls.init();
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppConfig.userId = 9;
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        popup = new SharePopup(page);
        // what WebviewInfoShareBundleListener hands over for an information page
        Bundle bundle = new Bundle();
        bundle.putString("title", "春季穿搭");
        bundle.putString("image", "http://127.0.0.1:8090/images/i7.jpg");
        bundle.putString("commodityInfoString", "");
        bundle.putLong("commodityid", 7L);
        bundle.putInt("type", 6);
        bundle.putString("weburl", "http://127.0.0.1:8090/info/7.html");
        popup.showShare(bundle, new WebView(page));
        assertTrue(popup.isMenuShowing());
    }

    private Intent tap(int row) throws InterruptedException {
        popup.popupWindow.getContentView().findViewById(row).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && (next = shadowOf(app).getNextStartedActivity()) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return next;
    }

    @Test
    public void weChatShareComesBackToWXEntryAndIsReported() throws Exception {
        int reports = server.store.find("shares", "logintype", "13").size();
        Intent fromWeChat = tap(R.id.wx_bg);
        assertEquals(WXEntryActivity.class.getName(), fromWeChat.getComponent().getClassName());
        assertTrue(WXEntryActivity.sharing);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        for (int i = 0; i < 200 && server.store.find("shares", "logintype", "13").size() == reports; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("9", server.store.find("shares", "logintype", "13").get(reports).get("oid"));
    }

    @Test
    public void qqShareGoesThroughTheSdkThenPostsHistory() throws Exception {
        int reports = server.store.find("shares", "logintype", "1").size();
        popup.popupWindow.getContentView().findViewById(R.id.qq_bg).performClick();
        for (int i = 0; i < 200 && server.store.find("shares", "logintype", "1").size() == reports; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("7", server.store.find("shares", "logintype", "1").get(reports).get("cid"));
        assertEquals("9", server.store.find("shares", "logintype", "1").get(reports).get("oid"));
    }

    @Test
    public void weiboGoesToTheEditorAndCopyTakesThePageLink() throws Exception {
        Intent editor = tap(R.id.sina_bg);
        assertEquals(ShareEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(2, editor.getIntExtra("logintype", 0));
        assertEquals(6, editor.getIntExtra("type", 0));
        assertTrue(editor.getStringExtra("urlString").startsWith("http://127.0.0.1:8090/s/"));

        popup.popupWindow.getContentView().findViewById(R.id.copy_bg).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1:8090/info/7.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }
}
