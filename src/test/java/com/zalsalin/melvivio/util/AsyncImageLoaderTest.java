package com.zalsalin.melvivio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/** A picture URL ends as a Drawable in the callback, from the file cache the second time. */
@RunWith(RobolectricTestRunner.class)
public class AsyncImageLoaderTest {
	private Drawable delivered;

	@Test
	public void pictureFromServerThenFromFileCache() throws Exception {
		StubServer server = StubServer.start();
		System.setProperty("melvivio.host", "127.0.0.1");
		Context context = RuntimeEnvironment.getApplication();
		String url = "http://127.0.0.1:8090/images/j_core_2.png";
		ImageFetchListener listener = new ImageFetchListener() {
			public void onDrawableLoaded(Drawable d) {
				delivered = d;
			}
		};

		assertEquals(null, new AsyncImageLoader(context).loadDrawable(url, listener, -1));
		for (int i = 0; i < 200 && delivered == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(delivered);
		assertEquals(120, delivered.getIntrinsicWidth());
		assertEquals(1, server.requestsTo("/images/j_core_2.png").size());

		delivered = null;
		Drawable cached = new AsyncImageLoader(context).loadDrawable(url, listener, -1);
		assertNotNull(cached);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(cached, delivered);
		assertEquals(1, server.requestsTo("/images/j_core_2.png").size());
	}
}
