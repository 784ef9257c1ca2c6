/*
 * Android-side Facebook operations the game calls: login with an optional callback, feed, link and
 * message sharing, profile pictures as a Drawable or a Bitmap, friend invites, requests and page
 * likes. Implementations also take the activity's pause, resume, stop and destroy callbacks, which
 * the lifecycle methods here mirror.
 */
package com.selrotra.android.integration.facebook;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface FacebookAndroidIntegration {
	void onStop();

	String getName();

	void loginFacebook();

	void loginFacebook(Runnable runnable);

	void publishFeed(String title, String desc, String link);

	Drawable getFacebookProfilePicture(String facebookId, int width, int height);

	Bitmap getBitmapFacebookProfilePicture(String facebookId, int width, int height);

	void downloadFacebookPicture(String path, String id, int width, int height);

	void onPause();

	void onResume();

	boolean isLoggedIn();

	void logout();

	void onDestroy();

	void sendRequest(String message);

	void inviteFriends();

	void likePressed(String pageId);

	boolean alreadyHasLike();

	void initializeAfterShow();

	void removeLoginButton();

	void shareLink(String message);

	void shareMessage(String message, String path);
}
