package com.zalsalin.melvivio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppUtil;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** The update screen downloads the APK the version check named, then opens it to install. */
@RunWith(RobolectricTestRunner.class)
public class SoftUpdateActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		System.setProperty("melvivio.host", "127.0.0.1");
		new File(AppUtil.downloadDir).mkdirs();
	}

	private ActivityController<SoftUpdateActivity> open(String version, int size) {
		Intent i = new Intent();
		i.putExtra("url", "http://127.0.0.1:8091/download/apk/melviVio_" + version + ".apk");
		i.putExtra("filesize", size);
		i.putExtra("versionnumber", version);
		i.setClass(org.robolectric.RuntimeEnvironment.getApplication(), SoftUpdateActivity.class);
		return Robolectric.buildActivity(SoftUpdateActivity.class, i).setup();
	}

	private void waitFor(SoftUpdateActivity activity) throws InterruptedException {
		for (int n = 0; n < 100 && !activity.isFinishing(); n++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void downloadsTheApkWithProgressAndOpensItForInstall() throws Exception {
		Map<String, String> row = new LinkedHashMap<>();
		row.put("versionnumber", "3_5_0001");
		row.put("type", "2");
		row.put("description", "新版本");
		row.put("filesize", "50000");
		server.store.add("versions", row);
		SoftUpdateActivity activity = open("3_5_0001", 50000).get();
		waitFor(activity);
		server.store.remove("versions", "versionnumber", "3_5_0001");

		File apk = new File(AppUtil.downloadDir + "/melviVio_" + ApiUrls.channel + "_3_5_0001.apk");
		assertEquals(50000, apk.length());
		assertEquals(50000, activity.downloadedLength);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
	}

	/** No size given and a chunked answer: the install waits for the whole file. */
	@Test
	public void withNoSizeKnownTheInstallWaitsForTheLastChunk() throws Exception {
		HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		chunked.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			try (OutputStream out = exchange.getResponseBody()) {
				for (int n = 0; n < 5; n++) {
					out.write(new byte[10000]);
					out.flush();
				}
			}
		});
		chunked.start();
		Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SoftUpdateActivity.class)
				.putExtra("url", "http://127.0.0.1:" + chunked.getAddress().getPort() + "/melviVio.apk")
				.putExtra("versionnumber", "3_5_0002");
		SoftUpdateActivity activity = Robolectric.buildActivity(SoftUpdateActivity.class, i).setup().get();
		waitFor(activity);
		chunked.stop(0);

		assertTrue(activity.isFinishing());
		assertEquals(50000, new File(AppUtil.downloadDir + "/melviVio_" + ApiUrls.channel + "_3_5_0002.apk").length());
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		assertNull(shadowOf(activity).getNextStartedActivity()); // one install, for the whole file
	}

	@Test
	public void aFailedDownloadSaysSoAndLeavesNoFile() throws Exception {
		SoftUpdateActivity activity = open("9_9_9999", 1000).get();
		waitFor(activity);

		assertTrue(activity.isFinishing());
		assertEquals("下载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(AppUtil.downloadDir + "/melviVio_" + ApiUrls.channel + "_9_9_9999.apk").exists());
	}
}
