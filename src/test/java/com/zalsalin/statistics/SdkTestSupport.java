package com.zalsalin.statistics;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zalsalin.statistics.db.LogDatabase;
import com.zalsalin.statistics.policy.ConfigUpdateThread;
import com.zalsalin.statistics.policy.PolicyConfig;
import com.zalsalin.statistics.policy.ReportScheduler;
import com.zalsalin.statistics.policy.ReportThread;
import com.zalsalin.statistics.report.JsonLogBuilder;
import com.zalsalin.statistics.report.LogSender;
import com.zalsalin.statistics.session.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import stub.StubServer;

/** Test support: the SDK's singletons made fresh for each test, waits, and reads of the stand-in. */
final class SdkTestSupport {

	static void reset() throws Exception {
		set(LogDatabase.class, null, "instance", null);
		set(Class.forName("com.zalsalin.statistics.db.LogDatabaseHelper"), null, "instance", null);
		set(PolicyConfig.class, null, "instance", null);
		set(SessionManager.class, null, "sessionId", null);
		set(SessionManager.class, SessionManager.getInstance(), "resumedActivity", null);
		ReportScheduler.reportThreads[0] = null;
		JsonLogBuilder.clearPending();
		StubServer.start();
		System.setProperty("melvivio.host", "127.0.0.1");
	}

	private static void set(Class<?> c, Object target, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(target, value);
	}

	/** Lets the SDK's background threads end, so that none outlives the test. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 100 && busy(); i++) {
			Thread.sleep(50);
		}
	}

	private static boolean busy() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.isAlive() && (t instanceof ReportThread || t instanceof ConfigUpdateThread || t instanceof LogSender
					|| t instanceof SessionStartThread || t instanceof SessionEndThread)) {
				return true;
			}
		}
		return false;
	}

	/** Waits (at most 10 s) for cond. With a context, time passes the policy's interval on each round and the policy is asked again, as after each event. */
	static boolean waitFor(Context policyContext, Callable<Boolean> cond) throws Exception {
		for (int i = 0; i < 100; i++) {
			if (cond.call()) {
				return true;
			}
			Thread.sleep(100);
			if (policyContext != null) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
				ReportScheduler.onAppStart(policyContext);
			}
		}
		return cond.call();
	}

	/** The upload the stand-in holds whose body table has an item with key = value, or null. */
	static JSONObject upload(String table, String key, String value) throws Exception {
		for (Map<String, String> row : StubServer.start().store.rows("stats_upload")) {
			JSONObject upload = new JSONObject(row.get("jsonparam"));
			if (item(upload, table, key, value) != null) {
				return upload;
			}
		}
		return null;
	}

	static JSONObject item(JSONObject upload, String table, String key, String value) throws Exception {
		JSONArray items = upload.getJSONObject("body").optJSONArray(table);
		for (int i = 0; items != null && i < items.length(); i++) {
			if (value.equals(items.getJSONObject(i).optString(key))) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}

	static boolean hasEvent(Context context, String tag) {
		for (Object o : LogDatabase.getInstance(context).getEvents()) {
			if (tag.equals(((com.zalsalin.statistics.model.ClickRecord) o).getEventId())) {
				return true;
			}
		}
		return false;
	}
}
