/*
 * Maps the game's crash-reporting interface onto static Crashlytics calls: exceptions are logged
 * as non-fatal, messages go into the Crashlytics log, and each setKey overload stores a key of the
 * matching type.
 */
package com.gallenor.guitarrockhero2;

import com.crashlytics.android.Crashlytics;
import com.selrotra.integration.ICrashlytics;

public class CrashlyticsImpl implements ICrashlytics{

	@Override
	public void logException(Exception ex) {
		Crashlytics.logException(ex);
		
	}

	@Override
	public void report(String tag, String message) {
		// Passes a fixed priority of 0 along with the tag and message.
		Crashlytics.log(0, tag, message);
		
	}

	@Override
	public void setKey(String key, String value) {
		Crashlytics.setString(key, value);
		
	}

	@Override
	public void setKey(String key, int value) {
		Crashlytics.setInt(key, value);
		
	}

	@Override
	public void setKey(String key, float value) {
		Crashlytics.setFloat(key, value);
		
	}

	@Override
	public void setKey(String key, boolean value) {
		Crashlytics.setBool(key, value);
		
	}

	@Override
	public void setKey(String key, double value) {
	    Crashlytics.setDouble(key, value);
	}

}
