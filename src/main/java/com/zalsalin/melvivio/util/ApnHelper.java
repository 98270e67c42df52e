/*
 * Reads the device's preferred APN from the telephony content provider and returns its id, apn,
 * type and proxy columns as a TextTuple.
 */
package com.zalsalin.melvivio.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

public final class ApnHelper {
    public static final Uri APN_URI = Uri.parse("content://telephony/carriers");
    public static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    public static TextTuple getApnInfo(Context context) {
    	Cursor cur = null;
    	try {
    		ContentResolver resolver = context.getContentResolver();
    		cur = resolver.query(PREFERRED_APN_URI, null, null, null, null);

    		TextTuple tt = new TextTuple();

    		// With no cursor or an empty result, the tuple is still returned, with its fields left
    		// at their defaults.
    		if (cur != null && cur.moveToFirst()) {
    			tt.first = cur.getString(cur.getColumnIndex("_id"));
    			tt.second = cur.getString(cur.getColumnIndex("apn"));
    			tt.third = cur.getString(cur.getColumnIndex("type"));
    			tt.fourth = cur.getString(cur.getColumnIndex("proxy"));
    		}
    		if (cur != null)
    			cur.close();

    		return tt;
    	} catch (SQLException e) {
    		e.printStackTrace();
    	} finally {
    		if (cur != null)
    			cur.close();
    	}
    	return null;
    }
}
