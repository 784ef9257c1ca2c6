// Stand-in for the outside billing helper's result: response 0 is success.
package com.gallenor.iap.utils;

public class IabResult {
	final int response;
	final String message;

	public IabResult(int response, String message) { this.response = response; this.message = message; }
	public boolean isSuccess() { return response == 0; }
	public boolean isFailure() { return response != 0; }
	public String toString() { return "IabResult: " + message + " (response " + response + ")"; }
}
