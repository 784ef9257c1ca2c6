// Stand-in for the Facebook SDK's like dialog: opens "fb://<type>/<id>" (a page: "fb://page/<id>") with ACTION_VIEW.
package com.facebook.share.internal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class LikeDialog {
	final Activity a;

	public LikeDialog(Activity a) { this.a = a; }
	public void show(LikeContent c) { a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://" + c.type.toLowerCase() + "/" + c.id))); }
}
