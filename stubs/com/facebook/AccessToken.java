// Stand-in for the Facebook SDK's access token (sign-in is not rebuilt): the current token, shown to live trackers.
package com.facebook;

public class AccessToken {
	static AccessToken current;
	final String token;

	public AccessToken(String token) { this.token = token; }
	public static AccessToken getCurrentAccessToken() { return current; }

	public static void setCurrentAccessToken(AccessToken t) {
		AccessToken old = current;
		current = t;
		for (AccessTokenTracker k : AccessTokenTracker.live.toArray(new AccessTokenTracker[0])) k.onCurrentAccessTokenChanged(old, t);
	}
}
