package com.zalsalin.melvivio.Activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalsalin.melvivio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /** The about screen, as SystemSettingAboutClick opens it, closes on its close button. */
    @Test
    public void closeFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        about.findViewById(R.id.about_close).performClick();
        assertTrue(about.isFinishing());
    }
}
