/*
 * Connects the game's Facebook interface to the Facebook SDK for login, link sharing and page
 * likes. onCreate has to run before onActivityResult or onDestroy, because it creates the callback
 * manager and the access token tracker. publishFeed and likePressed store their dialog action in
 * afterLogin. The action runs at once when a token is held, and otherwise login starts and the
 * login success callback runs the action once and clears it. Login state comes only from
 * accessToken, which the tracker keeps current, and many interface members are empty or return
 * null or false.
 */
package com.gallenor.guitarrockhero2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.internal.LikeContent;
import com.facebook.share.internal.LikeDialog;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.selrotra.android.integration.facebook.FacebookAndroidIntegration;

import java.util.Arrays;

public class CustomFacebookAdapter implements FacebookAndroidIntegration {

    public Activity androidActivity;
    /**
     * Created in onCreate; it routes activity results to the login callback registered there.
     */
    CallbackManager callbackManager;
    // Action to run once the user has logged in
    CallBack afterLogin;
    AccessTokenTracker accessTokenTracker;
    /**
     * Seeded in onCreate and replaced by the tracker on every token change; null is treated as
     * logged out.
     */
    AccessToken accessToken;
    /**
     * Static copy of the activity, used by the share and like dialogs; each construction
     * overwrites it, so the latest adapter's activity is used.
     */
    private static Activity activity;

    /**
     * A deferred action, kept in afterLogin until a login succeeds or it can run right away.
     */
    private interface CallBack {
        public void exec();
    }

    public void onSaveInstanceState(Bundle outState) {

    }

    public CustomFacebookAdapter(Activity currentActivity) {
        androidActivity = currentActivity;
        activity = androidActivity;
    }

    public void onCreate(Bundle savedInstanceState) {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new
                FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // The pending action runs once and is then cleared, so later logins do not
                        // show the same dialog again.
                        if (afterLogin != null) {
                            afterLogin.exec();
                            afterLogin = null;
                        }
                        Log.d("Facebook", "FacebookCallback<LoginResult> -> onSuccess");
                    }

                    @Override
                    public void onCancel() {
                        // afterLogin is not cleared here, so a later successful login still runs
                        // the action that was queued before the cancel.
                        Log.d("Facebook", "FacebookCallback<LoginResult> -> onCancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.d("Facebook", "FacebookCallback<LoginResult> -> onError");
                    }
                });

        // Keeps accessToken in step with login and logout; it is stopped in onDestroy.
        accessTokenTracker = new AccessTokenTracker() {

            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken
                    currentAccessToken) {
                accessToken = currentAccessToken;
                Log.d("Facebook", "onCurrentAccessTokenChanged");
            }

        };

        // The tracker only reports changes, so the token that already exists at startup is read
        // here.
        accessToken = AccessToken.getCurrentAccessToken();
    }

    @Override
    public void onStop() {
    }

    @Override
    public String getName() {
        return null;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must be fed the host activity's results so the login callback in onCreate fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loginFacebook() {
        // Asks only for the public_profile read permission.
        LoginManager.getInstance().logInWithReadPermissions(
                androidActivity,
                Arrays.asList("public_profile"));

    }

    @Override
    public void publishFeed(String title, String desc, final String link) {
        afterLogin = new CallBack() {
            @Override
            public void exec() {
                // Builds a link share with the description as quote and a fixed #RockHero hashtag,
                // and lets the dialog pick its mode.
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(link))
                        .setQuote(desc)
                        .setShareHashtag(new ShareHashtag.Builder().setHashtag("#RockHero").build())
                        .build();
                ShareDialog shareDialog = new ShareDialog(activity);
                shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);

            }
        };
        // Logged in: the share runs now. Logged out: login starts and the share waits in
        // afterLogin for onSuccess.
        if (!isLoggedIn()) {
            loginFacebook();
        } else {
            afterLogin.exec();
            afterLogin = null;
        }
    }

    @Override
    public void loginFacebook(Runnable runnable) {
        loginFacebook();
    }

    @Override
    public Drawable getFacebookProfilePicture(String facebookId, int width, int heigh) {
        return null;
    }

    @Override
    public void downloadFacebookPicture(String path, String id, int width, int height) {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean isLoggedIn() {
        // Any non-null token counts as logged in.
        return accessToken != null;
    }

    @Override
    public void logout() {
        // accessToken is not cleared here; it changes only when the tracker reports the new token.
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onDestroy() {
        accessTokenTracker.stopTracking();
    }

    @Override
    public void sendRequest(String message) {


    }

    @Override
    public void inviteFriends() {
    }

    @Override
    public void likePressed(final String pageId) {
        afterLogin = new CallBack() {
            @Override
            public void exec() {
                // A like dialog for a page ID, using the same deferred-login pattern as
                // publishFeed.
                LikeContent likeContent = new LikeContent.Builder()
                        .setObjectId(pageId)
                        .setObjectType("PAGE")
                        .build();
                LikeDialog likeDialog = new LikeDialog(activity);
                likeDialog.show(likeContent);
            }
        };
        if (!isLoggedIn()) {
            loginFacebook();
        } else {
            afterLogin.exec();
            afterLogin = null;
        }

    }

    @Override
    public boolean alreadyHasLike() {
        return false;
    }

    @Override
    public void initializeAfterShow() {
    }

    @Override
    public void removeLoginButton() {
    }

    @Override
    public void shareLink(String message) {
    }

    @Override
    public void shareMessage(String message, String path) {

    }

    @Override
    public Bitmap getBitmapFacebookProfilePicture(String name, int width, int heigh) {
        return null;
    }


}
