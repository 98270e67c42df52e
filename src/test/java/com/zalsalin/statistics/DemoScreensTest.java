package com.zalsalin.statistics;

import static com.zalsalin.statistics.SdkTestSupport.item;
import static com.zalsalin.statistics.SdkTestSupport.upload;
import static com.zalsalin.statistics.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.Button;

import com.zalsalin.statistics.activitys.AActivity;
import com.zalsalin.statistics.activitys.MainActivity;
import com.zalsalin.statistics.activitys.WebviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

/** The SDK's demo screens (statistics.activitys), started by intent as the manifest declares them. */
@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

	@Before
	public void setUp() throws Exception {
		SdkTestSupport.reset();
	}

	@After
	public void tearDown() throws Exception {
		SdkTestSupport.settle();
	}

	/** The three demo screens start with their layouts (main, webviewtest) and the asset page. */
	@Test
	public void demoScreensStart() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(main.findViewById(R.id.firstButton) instanceof Button);
		assertTrue(main.findViewById(R.id.secondButton) instanceof Button);
		AActivity second = Robolectric.buildActivity(AActivity.class).setup().get();
		assertTrue(second.findViewById(R.id.firstButton) instanceof Button);
		WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class).setup().get();
		WebView view = web.findViewById(R.id.og_webview);
		assertEquals("file:///android_asset/demo.html", shadowOf(view).getLastLoadedUrl());
		InputStream page = web.getAssets().open("demo.html");
		assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("prompt(\"event\""));
	}

	/** The demo's buttons record their events and open the second screen, which closes itself. */
	@Test
	public void demoButtonsRecordEvents() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.firstButton).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(AActivity.class.getName(), next.getComponent().getClassName());
		AActivity second = Robolectric.buildActivity(AActivity.class, next).setup().get();
		second.findViewById(R.id.firstButton).performClick();
		assertTrue(second.isFinishing());
		assertTrue(waitFor(main, () -> upload("ekv", "id", "tagMainBtn") != null && upload("event", "tag", "tagOnA") != null));
		assertEquals("value1", item(upload("ekv", "id", "tagMainBtn"), "ekv", "id", "tagMainBtn").getString("keys"));
		assertTrue(upload("event", "tag", "tagOncreate") != null);
	}

	/** The web page's prompt("event", ...) goes through the installed bridge into the SDK. */
	@Test
	public void webPageBridge() throws Exception {
		WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class).setup().get();
		WebView view = web.findViewById(R.id.og_webview);
		assertTrue(shadowOf(view).getWebChromeClient().onJsPrompt(view, "file:///android_asset/demo.html", "event",
				"{\"tag\":\"tagWebBtn\",\"label\":\"demo\",\"duration\":1200}", new JsPromptResult(result -> { })));
		assertTrue(waitFor(web, () -> upload("event", "tag", "tagWebBtn") != null));
		assertEquals("1200", item(upload("event", "tag", "tagWebBtn"), "event", "tag", "tagWebBtn").getString("du"));
	}
}
