package com.zalsalin.melvivio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** Feedback from the settings screen reaches the server and is stored there. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        System.setProperty("melvivio.host", "127.0.0.1");
        ApiUrls.init();
        AppConfig.userId = 7;
    }

    private FeedbackActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class);
        return Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }

    private void send(FeedbackActivity feedback, String contact, String message) {
        ((EditText) feedback.findViewById(R.id.feedback_contact_edit)).setText(contact);
        ((EditText) feedback.findViewById(R.id.feedback_message_edit)).setText(message);
        feedback.findViewById(R.id.content_layout).performClick();
    }

    @Test
    public void feedbackSentStoredAndFormCleared() throws Exception {
        FeedbackActivity feedback = open();
        send(feedback, "13800000000", "希望能按价格排序");
        for (int i = 0; i < 200 && !"感谢您的宝贵建议".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("感谢您的宝贵建议", ShadowToast.getTextOfLatestToast());
        Map<String, String> stored = server.store.first("feedback", "msg", "希望能按价格排序");
        assertEquals("13800000000", stored.get("contact"));
        assertEquals("7", stored.get("oid"));
        assertEquals("", ((EditText) feedback.findViewById(R.id.feedback_message_edit)).getText().toString());
    }

    @Test
    public void wrongContactOrBlankMessageSendsNothing() throws Exception {
        int before = server.requestsTo("/app/feedback.do").size();
        FeedbackActivity feedback = open();
        send(feedback, "138000000001", "联系方式多了一位");
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        send(feedback, "", "   ");
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        List<StubServer.Request> sent = server.requestsTo("/app/feedback.do");
        assertEquals(before, sent.size());
        assertTrue(server.store.find("feedback", "msg", "联系方式多了一位").isEmpty());
    }

    @Test
    public void counterCountsDownAndWarnsAtTheLimit() {
        FeedbackActivity feedback = open();
        ((EditText) feedback.findViewById(R.id.feedback_message_edit)).setText("好用");
        assertEquals("138", ((TextView) feedback.findViewById(R.id.counter_text)).getText().toString());
        StringBuilder full = new StringBuilder();
        for (int i = 0; i < 140; i++) {
            full.append('字');
        }
        ((EditText) feedback.findViewById(R.id.feedback_message_edit)).setText(full);
        assertEquals("0", ((TextView) feedback.findViewById(R.id.counter_text)).getText().toString());
        assertEquals("超出最大字数", ShadowToast.getTextOfLatestToast());
        // an emptied message leaves nothing to send: the send area no longer answers
        ((EditText) feedback.findViewById(R.id.feedback_message_edit)).setText("");
        assertFalse(feedback.findViewById(R.id.content_layout).hasOnClickListeners());
    }
}
