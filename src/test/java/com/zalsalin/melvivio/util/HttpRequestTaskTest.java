package com.zalsalin.melvivio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import stub.StubServer;

/** A screen's request through HttpRequestTask and the handler protocol it answers with. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTaskTest {

	private final List<Message> got = new ArrayList<>();
	private Handler handler;
	private Context context;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		System.setProperty("melvivio.host", "127.0.0.1");
		ApiUrls.init();
		context = RuntimeEnvironment.getApplication();
		handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				Message copy = Message.obtain();
				copy.copyFrom(msg);
				got.add(copy);
			}
		};
	}

	private Message waitFor(int what) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (Message m : got) {
				if (m.what == what) {
					return m;
				}
			}
			Thread.sleep(25);
		}
		throw new AssertionError("no message " + what + " in " + got);
	}

	@Test
	public void requestAnswersStartedThenBodyWithBundle() throws Exception {
		String url = ApiUrls.URL_SERVER_TIME;
		assertTrue(url, url.startsWith("http://127.0.0.1:8090/"));
		new HttpRequestTask(context, handler, 7, (byte) 0).request(url, 4, 9);

		Message answer = waitFor(6);
		assertEquals(8, got.get(0).what);
		assertEquals(9, answer.arg1);
		assertEquals(url, answer.getData().getString("mUrl"));
		assertEquals(4, answer.getData().getInt("mType"));
		assertEquals("text/json", answer.getData().getString("content_type"));
		assertEquals(7, answer.getData().getInt("tag"));
		JSONObject json = new JSONObject(AppUtil.decodeResponse(new String((byte[]) answer.obj, "UTF-8")));
		assertEquals("true", json.getString("result"));
		assertTrue(Math.abs(json.getLong("time") - System.currentTimeMillis()) < 60000);
	}

	@Test
	public void unreachableHostOrOfflineGivesFailureText() throws Exception {
		new HttpRequestTask(context, handler, 0).request("http://127.0.0.1:1/app/serverTime.do", 0, 3);
		Message failed = waitFor(9);
		assertEquals(3, failed.arg1);
		assertTrue(((String) failed.obj).length() > 0);

		got.clear();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("", AppUtil.getNetworkType(context));
		new HttpRequestTask(context, handler, false).request(ApiUrls.URL_SERVER_TIME, 0, 4);
		assertEquals(4, waitFor(9).arg1);
		assertTrue(StubServer.start().requestsTo("/app/serverTime.do").size() <= 1);
	}
}
