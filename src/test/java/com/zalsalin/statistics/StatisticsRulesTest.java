package com.zalsalin.statistics;

import static com.zalsalin.statistics.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zalsalin.statistics.activitys.AActivity;
import com.zalsalin.statistics.activitys.MainActivity;
import com.zalsalin.statistics.policy.PolicyConfig;
import com.zalsalin.statistics.policy.ReportScheduler;
import com.zalsalin.statistics.policy.ReportThread;
import com.zalsalin.statistics.session.SessionManager;
import com.zalsalin.util.DeviceInfo;
import com.zalsalin.util.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import stub.StubServer;

/** The rules the SDK's jobs rest on: when a report may start, how often the policy is fetched, when a session ends, the row time. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsRulesTest {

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

	/** Whether the call starts a report thread (held until checked). */
	private static boolean startsReport(Runnable call) throws Exception {
		boolean started;
		synchronized (ReportThread.class) {
			call.run();
			started = ReportScheduler.reportThreads[0] != null;
		}
		SdkTestSupport.settle();
		return started;
	}

	private void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void sdkSwitchAndMissingNetworkStopReports() throws Exception {
		PolicyConfig.parsePolicy("{\"respCode\":\"0000\",\"sdk_switch\":-300}");
		assertFalse(startsReport(() -> ZalsalinClickAgent.flush(screen)));
		PolicyConfig.parsePolicy("{\"respCode\":\"0000\",\"sdk_switch\":0}");
		network(-1);
		assertFalse(startsReport(() -> ZalsalinClickAgent.flush(screen)));
		network(ConnectivityManager.TYPE_MOBILE);
		assertTrue(startsReport(() -> ZalsalinClickAgent.flush(screen)));
	}

	@Test
	public void pointCodesAndIntervalsDecideReports() throws Exception {
		PolicyConfig.parsePolicy("{\"respCode\":\"0000\",\"report_policy\":1,\"point_send\":\"1,3\",\"report_interval_wifi\":30}");
		assertFalse(startsReport(() -> ReportScheduler.reportOnPoint(screen, "2")));
		assertTrue(startsReport(() -> ReportScheduler.reportOnPoint(screen, "3")));
		network(ConnectivityManager.TYPE_WIFI);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		PrefsUtil.putLong(screen, "report_time", android.os.SystemClock.elapsedRealtime());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20)); // under the wifi interval of 30 s
		assertFalse(startsReport(() -> ReportScheduler.onAppStart(screen)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertTrue(startsReport(() -> ReportScheduler.onAppStart(screen)));
		PolicyConfig.parsePolicy("{\"respCode\":\"0000\",\"report_policy\":3}"); // wifi only
		network(ConnectivityManager.TYPE_MOBILE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertFalse(startsReport(() -> ReportScheduler.onAppStart(screen)));
	}

	@Test
	public void policyFetchedAtMostOncePerConfigInterval() throws Exception {
		String path = "/sdkria/logserver/getSendStrategy.do";
		int before = StubServer.start().requestsTo(path).size();
		ReportScheduler.refreshConfig(screen);
		assertTrue(waitFor(null, () -> PrefsUtil.getLong(screen, "updateConfigTime") != 0));
		ReportScheduler.refreshConfig(screen);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the stand-in's interval is 60 s
		ReportScheduler.refreshConfig(screen);
		assertTrue(waitFor(null, () -> StubServer.start().requestsTo(path).size() == before + 2));
		Thread.sleep(300);
		assertEquals(before + 2, StubServer.start().requestsTo(path).size());
	}

	@Test
	public void sessionLastsWhileAnotherScreenOfTheAppIsResumed() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		String session = SessionManager.getSessionId(main.get());
		main.get().findViewById(R.id.firstButton).performClick();
		main.pause();
		ActivityController<AActivity> second = Robolectric.buildActivity(AActivity.class,
				shadowOf(main.get()).getNextStartedActivity()).setup();
		main.stop();
		assertEquals(session, SessionManager.getSessionId(second.get()));
		second.pause().stop();
		assertEquals("", SessionManager.getSessionId(second.get()));
		assertNotEquals(session, SessionManager.resumeSession(second.get()));
	}

	@Test
	public void rowTimeUsesTheServerOffset() {
		PrefsUtil.putLong(screen, "norm_time_interval", 24L * 3600 * 1000);
		String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000));
		assertEquals(tomorrow, DeviceInfo.getDate(screen));
	}
}
