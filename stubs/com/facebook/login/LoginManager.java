// Stand-in for the Facebook SDK's login manager (sign-in is not rebuilt): login asks an activity for a result;
// RESULT_OK sets a token from the "access_token" extra (else "me"), any other result cancels.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import java.util.Collection;

public class LoginManager implements CallbackManager {
	public static final String ACTION = "com.facebook.LOGIN";
	public static final int REQUEST_CODE = 64206;
	static final LoginManager I = new LoginManager();
	FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() { return I; }
	public void registerCallback(CallbackManager m, FacebookCallback<LoginResult> c) { callback = c; }
	public void logInWithReadPermissions(Activity a, Collection<String> p) { a.startActivityForResult(new Intent(ACTION), REQUEST_CODE); }
	public void logOut() { AccessToken.setCurrentAccessToken(null); }

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE) return;
		if (resultCode != Activity.RESULT_OK) { callback.onCancel(); return; }
		String t = data == null ? null : data.getStringExtra("access_token");
		AccessToken token = new AccessToken(t == null ? "me" : t);
		AccessToken.setCurrentAccessToken(token);
		callback.onSuccess(new LoginResult(token));
	}
}
