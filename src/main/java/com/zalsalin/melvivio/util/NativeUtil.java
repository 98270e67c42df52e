/*
 * Lazily created singleton that exposes three native methods. It also provides a static helper
 * that reads the current user profile's serial number by reflection, through Process.myUserHandle
 * and UserManager.getSerialNumberForUser.
 */
package com.zalsalin.melvivio.util;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;

public class NativeUtil {
	public static NativeUtil instance = null;
	
	public static NativeUtil getInstance() {
		if (instance == null) {
			instance = new NativeUtil();
		}
		return instance;
	}
	
	public native int init(String histPath, String versionKey);
	public native void addParam(String key, String value);
	public native long getProcessState();
	
	// Serial number of the current user profile, looked up by reflection
	public static String getUserSerial(String touser, Context context) {
		String ret = null;
		Object myUserHandle = null;
		Object userManager = context.getSystemService(Context.USER_SERVICE);
		// Without a UserManager, the helper only writes a log entry under the caller's tag and
		// returns null.
		if (userManager == null) {
			Logger.log(touser, "userManager not exsit !!!");
		} else {
			try {
				// myUserHandle is static, so the invoke target is ignored. The handle's runtime
				// class selects the getSerialNumberForUser overload.
				myUserHandle = android.os.Process.class.getMethod("myUserHandle",new Class[] {}).invoke(android.os.Process.class); 
				long userSerial = (Long) userManager.getClass()
				        .getMethod("getSerialNumberForUser", new Class[] { myUserHandle.getClass() })
				        .invoke(userManager, new Object[] { myUserHandle });
				ret = String.valueOf(userSerial);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		
		return ret;
	}
}
