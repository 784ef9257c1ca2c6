// Stand-in for the Facebook SDK's share dialog: opens the content URL with ACTION_VIEW.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
	final Activity a;

	public enum Mode { AUTOMATIC }

	public ShareDialog(Activity a) { this.a = a; }
	public void show(ShareLinkContent c, Mode m) { a.startActivity(new Intent(Intent.ACTION_VIEW, c.getContentUrl())); }
}
