/*
 * Crash-reporting sink for caught exceptions, tagged reports and typed key-value pairs through one
 * overloaded setKey.
 */
package com.selrotra.integration;

public interface ICrashlytics {
	void logException(Exception ex);

	void report(String tag, String message);

	void setKey(String key, String value);

	void setKey(String key, int value);

	void setKey(String key, float value);

	void setKey(String key, boolean value);

	void setKey(String key, double value);
}
