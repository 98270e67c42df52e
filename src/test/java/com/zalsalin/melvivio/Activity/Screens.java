package com.zalsalin.melvivio.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.function.BiPredicate;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stub.StubServer;

/** Test helper: the stand-in, the network, the launcher from the manifest, and screen-to-screen steps. */
final class Screens {
	private Screens() {
	}

	static StubServer server() throws Exception {
		StubServer server = StubServer.start();
		System.setProperty("melvivio.host", "127.0.0.1");
		return server;
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Wifi on, or no network at all. */
	static void wifi(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** The launcher intent, resolved to its activity from the manifest. */
	static Intent launcher() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
		ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
		return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
	}

	/**
	 * Lets a screen host other screens' pages (LocalActivityManager): on SDK 35 the launch first asks
	 * whether the page is an SDK sandbox's activity, which Robolectric's package manager can't answer;
	 * that platform flag is turned off (an app's own pages never are).
	 */
	static void hostPages() throws ReflectiveOperationException {
		Class<?> flags = Class.forName("com.android.sdksandbox.flags.Flags");
		Object defaults = ReflectionHelpers.getStaticField(flags, "FEATURE_FLAGS");
		String off = ReflectionHelpers.getStaticField(flags, "FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT");
		BiPredicate<String, Predicate<Object>> value = (name, get) -> !name.equals(off) && get.test(defaults);
		ReflectionHelpers.setStaticField(flags, "FEATURE_FLAGS", Class.forName("com.android.sdksandbox.flags.CustomFeatureFlags")
				.getConstructor(BiPredicate.class).newInstance(value));
	}

	/** Starts the screen an intent names, as the system would. */
	static android.app.Activity open(Intent intent) throws ReflectiveOperationException {
		hostPages();
		Class<? extends android.app.Activity> screen = Class.forName(intent.getComponent().getClassName())
				.asSubclass(android.app.Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Runs the main looper until the screen starts another one (or ms pass); null if none. */
	static Intent next(android.app.Activity from, long ms) throws InterruptedException {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(from).getNextStartedActivity();
			if (started != null) {
				return started;
			}
		}
		return null;
	}

	/** Runs the main looper for ms. */
	static void run(long ms) throws InterruptedException {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Taps the middle of a view as a finger would: a press and a release at that point of its
	 * window, sent to the window's root view, which hands them to whatever is drawn there.
	 */
	static void tap(View view) {
		shadowOf(Looper.getMainLooper()).idle();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
