/*
 * Turns ads on or off in the activity handler according to the ADS_DISABLED boolean setting. init
 * and onResume apply the same check, so a change to the setting takes effect on the next resume.
 */
package com.gallenor;

import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.enums.enumBooleanSettings;
import com.selrotra.integration.IActivityHandler;
import com.selrotra.integration.ads.AdsProvider;

/** The ads provider: ads follow the ADS_DISABLED setting through the activity handler. */
public class AdsProviderImpl implements AdsProvider {

	@Override
	public void init() {
		onResume();
	}

	@Override
	public void onResume() {
		IActivityHandler activityHandler = BaseGame.getInstance().getActivityHandler();
		if (BaseConfig.getBooleanSetting(enumBooleanSettings.ADS_DISABLED))
			activityHandler.disableAds();
		else
			activityHandler.enableAds();
	}
}
