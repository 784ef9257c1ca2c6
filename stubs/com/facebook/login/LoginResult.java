// Stand-in for the Facebook SDK's login result.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
	final AccessToken token;

	LoginResult(AccessToken token) { this.token = token; }
}
