// Stand-in for the Crashlytics crash reporter: writes what it is given to android.util.Log, tag "Crashlytics".
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
	public static void logException(Throwable e) { Log.e("Crashlytics", "exception", e); }
	public static void log(int priority, String tag, String msg) { Log.i("Crashlytics", priority + " " + tag + ": " + msg); }
	static void set(String k, Object v) { Log.i("Crashlytics", k + "=" + v); }
	public static void setString(String k, String v) { set(k, v); }
	public static void setInt(String k, int v) { set(k, v); }
	public static void setFloat(String k, float v) { set(k, v); }
	public static void setBool(String k, boolean v) { set(k, v); }
	public static void setDouble(String k, double v) { set(k, v); }
}
