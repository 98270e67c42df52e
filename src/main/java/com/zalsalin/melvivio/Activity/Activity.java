package com.zalsalin.melvivio.Activity;

/** The base of the app's screens in this package. */
public class Activity extends android.app.Activity {
}
