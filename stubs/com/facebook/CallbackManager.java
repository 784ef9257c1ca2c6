// Stand-in for the Facebook SDK's callback manager: activity results go to the login manager.
package com.facebook;

import android.content.Intent;
import com.facebook.login.LoginManager;

public interface CallbackManager {
	void onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {
		public static CallbackManager create() { return LoginManager.getInstance(); }
	}
}
