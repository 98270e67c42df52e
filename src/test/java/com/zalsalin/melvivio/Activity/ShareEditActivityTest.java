package com.zalsalin.melvivio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.view.ICNTitleView;
import com.zalsalin.melvivio.weibo.WeiboLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The share text is edited and sent on to Sina Weibo or QQ. */
@RunWith(RobolectricTestRunner.class)
public class ShareEditActivityTest {

    @Before
    public void setUp() {
        System.setProperty("melvivio.host", "127.0.0.1");
        ApiUrls.init();
        AppConfig.userId = 5;
    }

    /** The editor as ShareDetailActivity opens it for one target. */
    private static ShareEditActivity open(int loginType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareEditActivity.class);
        intent.putExtra("urlString", "http://127.0.0.1:8090/s/1");
        intent.putExtra("title", "碎花连衣裙");
        intent.putExtra("image", "http://127.0.0.1:8090/images/p42.jpg");
        intent.putExtra("commodityInfoString", "夏季新款");
        intent.putExtra("commodityid", 42L);
        intent.putExtra("type", 1);
        intent.putExtra("logintype", loginType);
        return Robolectric.buildActivity(ShareEditActivity.class, intent).setup().get();
    }

    private static Intent send(ShareEditActivity editor, String text) {
        ((EditText) editor.findViewById(R.id.content_edittext)).setText(text);
        ((ICNTitleView) editor.findViewById(R.id.share_page_title)).getRightButton().performClick();
        assertTrue(editor.isFinishing());
        return shadowOf(editor).getNextStartedActivity();
    }

    @Test
    public void sinaShareGoesToWeiboWithTheText() {
        Intent weibo = send(open(2), "好看");
        assertEquals(WeiboLoginActivity.class.getName(), weibo.getComponent().getClassName());
        assertEquals("share", weibo.getStringExtra("actionType"));
        assertEquals("好看", weibo.getStringExtra("text"));
        assertEquals("http://127.0.0.1:8090/s/1", weibo.getStringExtra("urlString"));
        assertEquals(42L, weibo.getLongExtra("pid", 0));
    }

    @Test
    public void qqShareOpensTheSharePageWithTheHintWhenEmpty() {
        ShareEditActivity editor = open(1);
        Intent page = send(editor, "");
        assertEquals(WebViewLoginActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getBooleanExtra("isShare", false));
        String url = page.getStringExtra("url");
        assertTrue(url, url.startsWith(ApiUrls.shareUrl + "?type=1&shortlink=http://127.0.0.1:8090/s/1&pid=42&oid=5&"));
        assertTrue(url, url.contains("&logintype=1&"));
        assertTrue(url, url.endsWith("&title=" + AppUtil.urlEncode(editor.getString(R.string.weibo_share_hint))));
    }

    @Test
    public void remainingCountFollowsTheTargetsLimit() {
        // QQ zone takes 100 characters; Sina 140 less the title and the link
        String hint = RuntimeEnvironment.getApplication().getString(R.string.weibo_share_hint);
        assertEquals(String.valueOf(100 - hint.length()), ((TextView) open(1).findViewById(R.id.remaining_count)).getText().toString());
        ShareEditActivity sina = open(2);
        ((EditText) sina.findViewById(R.id.content_edittext)).setText("好看");
        assertEquals(String.valueOf(140 - "碎花连衣裙".length() - 63 - 2), ((TextView) sina.findViewById(R.id.remaining_count)).getText().toString());
    }
}
