package com.zalsalin.melvivio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zalsalin.melvivio.R;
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

import stub.StubServer;

/** The share sheets of a product, each target through to where it leads. */
@RunWith(RobolectricTestRunner.class)
public class ShareDetailActivityTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        System.setProperty("melvivio.host", "127.0.0.1");
        ApiUrls.init();
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppConfig.userId = 5;
        AppConfig.userState = 1;
    }

    private static Intent product(Class<?> sheet) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), sheet);
        intent.putExtra("title", "碎花连衣裙");
        intent.putExtra("image", "http://127.0.0.1:8090/images/p42.jpg");
        intent.putExtra("commodityInfoString", "夏季新款");
        intent.putExtra("commodityid", 42L);
        intent.putExtra("type", 1);
        return intent;
    }

    /** Taps one share target of a fresh sheet and returns the screen it leads to. */
    private Intent share(Class<? extends android.app.Activity> sheet, int target) throws InterruptedException {
        android.app.Activity activity = Robolectric.buildActivity(sheet, product(sheet)).setup().get();
        activity.findViewById(target).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && (next = shadowOf(app).getNextStartedActivity()) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return next;
    }

    @Test
    public void eachTargetOfTheShareSheet() throws Exception {
        assertEquals(WXEntryActivity.class.getName(), share(ShareDetailActivity.class, R.id.share_item_wx).getComponent().getClassName());
        assertEquals(WXEntryActivity.class.getName(), share(ShareDetailActivity.class, R.id.share_item_friend).getComponent().getClassName());

        Intent sina = share(ShareDetailActivity.class, R.id.share_item_sina);
        assertEquals(ShareEditActivity.class.getName(), sina.getComponent().getClassName());
        assertEquals(2, sina.getIntExtra("logintype", 0));
        assertTrue(sina.getStringExtra("urlString").startsWith("http://127.0.0.1:8090/s/"));
        Intent qq = share(ShareDetailActivity.class, R.id.share_item_qq);
        assertEquals(1, qq.getIntExtra("logintype", 0));
        assertEquals(42L, qq.getLongExtra("commodityid", 0));

        Intent mail = share(ShareDetailActivity.class, R.id.share_item_email);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("碎花连衣裙", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("夏季新款http://127.0.0.1:8090/s/"));
        Intent sms = share(ShareDetailActivity.class, R.id.share_item_sms);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").startsWith("夏季新款http://127.0.0.1:8090/s/"));
        assertEquals("42", server.store.first("shares", "logintype", "12").get("cid"));
    }

    @Test
    public void notLoggedInGoesToLogin() throws Exception {
        AppConfig.userState = 0;
        ShareDetailActivity sheet = Robolectric.buildActivity(ShareDetailActivity.class, product(ShareDetailActivity.class)).setup().get();
        assertEquals(LoginCuiniaoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void videoShareToWeChatAndBySms() throws Exception {
        assertEquals(WXEntryActivity.class.getName(), share(ShareVideoActivity.class, R.id.share_video_wx).getComponent().getClassName());
        Intent sms = share(ShareVideoActivity.class, R.id.share_video_sms);
        assertTrue(sms.getStringExtra("sms_body").startsWith("夏季新款http://127.0.0.1:8090/s/"));
    }
}
