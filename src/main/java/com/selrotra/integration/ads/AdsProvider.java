/*
 * Ads backend with an initialisation call and a hook for activity resume.
 */
package com.selrotra.integration.ads;

public interface AdsProvider {
	void init();

	void onResume();
}
