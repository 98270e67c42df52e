package com.zalsalin.melvivio.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

	/** A finger's tap where the view shows: down and up at its centre, sent to its window's decor view. */
	static void tap(View view) {
		shadowOf(Looper.getMainLooper()).idle();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		View window = view.getRootView();
		long t = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text view showing these words in the screen's window, or null. */
	static TextView shown(android.app.Activity screen, String words) {
		shadowOf(Looper.getMainLooper()).idle();
		return find(screen.getWindow().getDecorView(), words);
	}

	private static TextView find(View view, String words) {
		if (view instanceof TextView && view.isShown() && words.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), words);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps the words where the screen shows them. */
	static void tapText(android.app.Activity screen, String words) {
		TextView view = shown(screen, words);
		if (view == null) {
			throw new AssertionError("not shown: " + words);
		}
		tap(view);
	}

	/**
	 * Pixels of the view, drawn on white, in rows top to bottom that stand out from the colour at
	 * the rows' left edge by a contrast of 3 to 1 or more: the strokes of words that can be read
	 * there. Needs native graphics.
	 */
	static int legiblePixels(View view, int top, int bottom) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		view.draw(new Canvas(bitmap));
		double ground = luminance(bitmap.getPixel(1, (top + bottom) / 2));
		int count = 0;
		for (int y = top; y < bottom; y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				double l = luminance(bitmap.getPixel(x, y));
				count += (Math.max(l, ground) + 0.05) / (Math.min(l, ground) + 0.05) >= 3 ? 1 : 0;
			}
		}
		return count;
	}

	private static double luminance(int color) {
		double l = 0;
		int[] parts = {Color.red(color), Color.green(color), Color.blue(color)};
		double[] weights = {0.2126, 0.7152, 0.0722};
		for (int i = 0; i < 3; i++) {
			double v = parts[i] / 255.0;
			l += weights[i] * (v <= 0.03928 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4));
		}
		return l;
	}

	/** Runs the main looper for ms. */
	static void run(long ms) throws InterruptedException {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
