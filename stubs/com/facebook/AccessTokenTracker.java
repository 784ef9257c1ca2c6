// Stand-in for the Facebook SDK's token tracker: tracks from construction until stopTracking().
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class AccessTokenTracker {
	static final List<AccessTokenTracker> live = new ArrayList<>();

	public AccessTokenTracker() { live.add(this); }
	protected abstract void onCurrentAccessTokenChanged(AccessToken oldToken, AccessToken newToken);
	public void stopTracking() { live.remove(this); }
}
