/*
 * Analytics sink for screen views, timings and events; BaseGame forwards screen names to
 * trackScreen.
 */
package com.selrotra.tracking;

public interface TrackingHandler {
	void trackScreen(String screenName);

	void trackTiming(String category, long time);

	void trackTiming(String category, long time, String label, String name);

	void trackEvent(String category, String event, String label, String value);

	void trackEvent(String category, String event);
}
