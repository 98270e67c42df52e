package com.zalsalin.statistics;

import static com.zalsalin.statistics.SdkTestSupport.hasEvent;
import static com.zalsalin.statistics.SdkTestSupport.item;
import static com.zalsalin.statistics.SdkTestSupport.upload;
import static com.zalsalin.statistics.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zalsalin.statistics.activitys.MainActivity;
import com.zalsalin.statistics.db.LogDatabase;
import com.zalsalin.statistics.policy.PolicyConfig;
import com.zalsalin.statistics.policy.ReportScheduler;
import com.zalsalin.statistics.policy.ReportThread;
import com.zalsalin.statistics.session.SessionManager;
import com.zalsalin.util.PrefsUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

import stub.StubServer;

/** The analytics SDK's jobs, from the call into ZalsalinClickAgent to the stand-in's store. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobsTest {

	private Activity screen;

	@Before
	public void setUp() throws Exception {
		SdkTestSupport.reset();
		screen = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() throws Exception {
		SdkTestSupport.settle();
	}

	/**
	 * A screen's event (PointStatistics hands "tag"+code and the previous
	 * page id to ZalsalinClickAgent.onEvent; PointStatistics itself waits for AppUtil.combineIds) is
	 * stored, then the session start point sends it and the stand-in holds it.
	 */
	@Test
	public void eventStoredThenUploaded() throws Exception {
		synchronized (ReportThread.class) { // no report runs until the row is seen stored
			ZalsalinClickAgent.onEvent(screen, "tag3301", "3100");
			assertTrue(waitFor(null, () -> hasEvent(screen, "tag3301")));
		}
		assertTrue(waitFor(null, () -> upload("event", "tag", "tag3301") != null));
		JSONObject event = item(upload("event", "tag", "tag3301"), "event", "tag", "tag3301");
		assertEquals("3100", event.getString("label"));
		assertEquals("1", event.getString("acc"));
		assertEquals(SessionManager.getSessionId(screen), event.getString("session_id"));
		assertTrue(waitFor(null, () -> !hasEvent(screen, "tag3301")));
	}

	/** A page stay (WebviewInfoRelatedActivity.onDestroy) is uploaded with its duration. */
	@Test
	public void durationEvent() throws Exception {
		ZalsalinClickAgent.onEventDuration(screen, "tag3524", "3301", 5000);
		assertTrue(waitFor(screen, () -> upload("event", "tag", "tag3524") != null));
		JSONObject event = item(upload("event", "tag", "tag3524"), "event", "tag", "tag3524");
		assertEquals("5000", event.getString("du"));
		assertEquals("3301", event.getString("label"));
	}

	/** A demo screen resumed then left gives a session start and a session end with its time on screen. */
	@Test
	public void sessionStartAndEnd() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		String session = SessionManager.getSessionId(main.get());
		assertTrue(waitFor(screen, () -> upload("launch", "session_id", session) != null));
		LogDatabase db = LogDatabase.getInstance(screen);
		assertTrue(waitFor(null, () -> db.getUnfinishedTerminates().size() == 1));
		synchronized (ReportThread.class) {
			main.pause();
			assertTrue(waitFor(null, () -> db.getActivitiesBySession().containsKey(session)));
			main.stop();
			assertTrue(waitFor(null, () -> db.getFinishedTerminates().size() == 1));
		}
		assertTrue(waitFor(screen, () -> upload("terminate", "session_id", session) != null));
		JSONObject end = item(upload("terminate", "session_id", session), "terminate", "session_id", session);
		assertTrue(end.getJSONArray("activities").getJSONObject(0).has(MainActivity.class.getName()));
		assertTrue(end.has("duration"));
		assertEquals("", SessionManager.getSessionId(screen));
	}

	/** Once onError has run, an uncaught exception is uploaded as an error row. */
	@Test
	public void uncaughtErrorReported() throws Exception {
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		Throwable[] handedOn = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
		try {
			ZalsalinClickAgent.onError(screen);
			Thread crash = new Thread(() -> {
				throw new IllegalStateException("sdk4 crash");
			});
			crash.start();
			crash.join();
			assertEquals("sdk4 crash", handedOn[0].getMessage()); // the app's own handler still runs
			assertTrue(waitFor(screen, () -> errorUploaded("sdk4 crash")));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}

	private static boolean errorUploaded(String text) throws Exception {
		for (Map<String, String> row : StubServer.start().store.rows("stats_upload")) {
			if (row.get("jsonparam").contains("IllegalStateException: " + text)) {
				return true;
			}
		}
		return false;
	}

	/** An upload that fails keeps the rows; when the network is back the next one sends them. */
	@Test
	public void failedUploadKeepsRows() throws Exception {
		System.setProperty("melvivio.host", "127.0.0.2"); // nothing listens there
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(waitFor(null, () -> hasEvent(main, "tagOncreate") && idle()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		long before = PrefsUtil.getLong(main, "report_time");
		ZalsalinClickAgent.flush(main);
		assertTrue(waitFor(null, () -> PrefsUtil.getLong(main, "report_time") != before && idle()));
		assertTrue(hasEvent(main, "tagOncreate"));

		System.setProperty("melvivio.host", "127.0.0.1");
		// Android hands a receiver registered on an Activity that Activity as its context (Robolectric
		// hands the base context), so the broadcast is delivered as Android does.
		Intent back = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		shadowOf(main.getApplication()).getReceiversForIntent(back).get(0).onReceive(main, back);
		assertTrue(waitFor(null, () -> upload("event", "tag", "tagOncreate") != null));
		assertTrue(waitFor(null, () -> !hasEvent(main, "tagOncreate")));
	}

	private static boolean idle() {
		return ReportScheduler.reportThreads[0] == null;
	}

	/** A session start fetches the report policy, caches it and uses it. */
	@Test
	public void policyFetchedAndCached() throws Exception {
		ZalsalinClickAgent.onEvent(screen, "tag3100");
		assertTrue(waitFor(null, () -> PrefsUtil.getLong(screen, "updateConfigTime") != 0));
		JSONObject cached = new JSONObject(PrefsUtil.getString(screen, "policy_json", ""));
		assertEquals(20, cached.getInt("report_interval_2g"));
		assertEquals(20, PolicyConfig.loadPolicy(screen).getInterval2g());
		assertEquals(20, PolicyConfig.loadPolicy(screen).getTimeoutInterval());
	}

	/** The user id set at login goes into the header of the next upload. */
	@Test
	public void loginUserIdInHeader() throws Exception {
		ZalsalinClickAgent.setUserid(screen, "1007");
		ZalsalinClickAgent.onEvent(screen, "tag3602");
		assertTrue(waitFor(screen, () -> upload("event", "tag", "tag3602") != null));
		assertEquals("1007", upload("event", "tag", "tag3602").getJSONObject("header").getString("userid"));
	}

	/** The exit dialog's onKillProcess closes the session, which is uploaded as its end. */
	@Test
	public void killProcessEndsSession() throws Exception {
		ZalsalinClickAgent.onEvent(screen, "tag3606");
		String session = SessionManager.getSessionId(screen);
		LogDatabase db = LogDatabase.getInstance(screen);
		assertTrue(waitFor(null, () -> db.getUnfinishedTerminates().size() == 1));
		ZalsalinClickAgent.onKillProcess(screen);
		assertEquals("", SessionManager.getSessionId(screen));
		assertTrue(waitFor(screen, () -> upload("terminate", "session_id", session) != null));
	}
}
