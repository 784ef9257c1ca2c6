// Stand-in for the support library's ActivityCompat (served only as an AAR): hands on to the platform call.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
	public static void requestPermissions(Activity a, String[] permissions, int requestCode) {
		a.requestPermissions(permissions, requestCode);
	}

	public interface OnRequestPermissionsResultCallback {
		void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
	}
}
