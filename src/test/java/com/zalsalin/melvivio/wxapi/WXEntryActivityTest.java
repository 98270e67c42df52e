package com.zalsalin.melvivio.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.WxShareHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** A web page shared to WeChat comes back to WXEntryActivity, which reports it. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        System.setProperty("melvivio.host", "127.0.0.1");
        ApiUrls.init();
        AppConfig.userId = 12;
    }

    @Test
    public void sharedPageComesBackReportedAndScreenCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int reports = server.requestsTo("/share/record.do").size();
        WXEntryActivity.sharing = true;
        new WxShareHelper().shareWebpage(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888), app,
                WXAPIFactory.createWXAPI(app, "YOUR_WX_APP_ID"), "http://127.0.0.1:8090/s/1");

        Intent fromWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), fromWeChat.getComponent().getClassName());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        assertFalse(WXEntryActivity.sharing);
        for (int i = 0; i < 200 && server.requestsTo("/share/record.do").size() == reports; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        StubServer.Request report = server.requestsTo("/share/record.do").get(reports);
        assertEquals("13", report.param("logintype"));
        assertEquals("12", report.param("oid"));
    }

    @Test
    public void aCancelledShareIsShownAndNotReported() throws Exception {
        int reports = server.requestsTo("/share/record.do").size();
        WXEntryActivity.sharing = true;
        // WeChat's answer when the user backs out of the share
        Intent cancelled = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("_wxapi_baseresp_errcode", -2);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, cancelled).setup().get();
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        assertFalse(WXEntryActivity.sharing);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reports, server.requestsTo("/share/record.do").size());
    }
}
