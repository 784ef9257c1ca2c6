/*
 * Platform services the game relies on: turning ads on and off, crash reporting, tracking and
 * purchase providers, toasts, exit, share and like links, and a permission request that runs one
 * of two callbacks.
 */
package com.selrotra.integration;

import com.selrotra.IAPProvider;
import com.selrotra.tracking.TrackingHandler;

/** What the game asks of the platform's activity. */
public interface IActivityHandler {
	void disableAds();

	void enableAds();

	void hidePlusOne();

	ICrashlytics getCrashlytics();

	TrackingHandler getTrackingHandler();

	IAPProvider getIAPProvider();

	void showToast(String message);

	void onExit();

	String getLikeLink();

	String getShareMessage();

	String getShareGameLink();

	void requestPermissions(String message, Runnable onPermissionsGiven, Runnable onPermissionsNotGiven, boolean obtainAndroidPermission);
}
