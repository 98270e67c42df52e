package com.zalsalin.melvivio.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.friendcache.CityDataLoader;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

/** The area picker's two wheels over the provinces and cities of raw db_city. */
@RunWith(RobolectricTestRunner.class)
public class CityActivityTest {

	private CityActivity open(String area) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityActivity.class);
		intent.putExtra("area", area);
		return Robolectric.buildActivity(CityActivity.class, intent).setup().get();
	}

	@Test
	public void wheelsStartAtTheAreaAndATurnedProvinceReloadsItsCities() {
		CityActivity city = open("广东 深圳");
		assertEquals("广东", city.provinces[city.provinceWheel.getCurrentItem()]);
		assertEquals("深圳", city.cities[city.cityWheel.getCurrentItem()]);
		shadowOf(Looper.getMainLooper()).idle();

		long t = SystemClock.uptimeMillis();
		float y = 300;
		city.provinceWheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		for (int i = 1; i <= 4; i++) {
			y += 40;
			city.provinceWheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		city.provinceWheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, y, 0));
		for (int i = 0; i < 500 && city.cities[0].equals("广州"); i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		String province = city.provinces[city.provinceWheel.getCurrentItem()];
		assertTrue(city.provinceWheel.getCurrentItem() < 19);
		CityDataLoader data = new CityDataLoader(city);
		assertArrayEquals(data.getCities(province), city.cities);
		assertEquals(0, city.cityWheel.getCurrentItem());

		city.findViewById(R.id.confirm).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
		Intent result = shadowOf(city).getResultIntent();
		assertEquals(province + " " + data.getCities(province)[0], result.getStringExtra("cityName"));
		assertTrue(result.getBooleanExtra("isCity", false));
	}

	/** The chosen province and city read through the selection band drawn over them. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theChosenProvinceAndCityReadThroughTheBand() {
		CityActivity city = open("广东 深圳");
		shadowOf(Looper.getMainLooper()).idle();
		for (android.view.View wheel : new android.view.View[] {city.provinceWheel, city.cityWheel}) {
			int center = wheel.getHeight() / 2;
			assertTrue(Screens.legiblePixels(wheel, center - 6, center + 6) > 20);
		}
	}

	@Test
	public void anAreaThatIsNoProvinceStartsAtTheFirstAndCancelGivesNoResult() {
		CityActivity city = open("火星 某城");
		assertEquals(0, city.provinceWheel.getCurrentItem());
		assertArrayEquals(new CityDataLoader(city).getCities(city.provinces[0]), city.cities);
		assertNull(new CityDataLoader(city).getCities("火星"));
		city.findViewById(R.id.cancel).performClick();
		assertTrue(city.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(city).getResultCode());
	}
}
