package com.zalsalin.melvivio.util;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Bitmaps of a page kept by key (the item index as text).
 */
public final class BitmapCache {
	private final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	public final void put(Bitmap bitmap, String key) {
		bitmaps.put(key, bitmap);
	}

	public final Bitmap get(String key) {
		return bitmaps.get(key);
	}

	public final void remove(String key) {
		bitmaps.remove(key);
	}

	public final void clear() {
		bitmaps.clear();
	}

	public final int size() {
		return bitmaps.size();
	}
}
