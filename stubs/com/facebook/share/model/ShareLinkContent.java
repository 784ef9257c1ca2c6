// Stand-in for the Facebook SDK's link content.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
	Uri url;
	String quote;
	ShareHashtag hashtag;

	public Uri getContentUrl() { return url; }

	public static class Builder {
		final ShareLinkContent c = new ShareLinkContent();

		public Builder setContentUrl(Uri u) { c.url = u; return this; }
		public Builder setQuote(String q) { c.quote = q; return this; }
		public Builder setShareHashtag(ShareHashtag h) { c.hashtag = h; return this; }
		/**
		 * Returns one shared instance on every call, unlike the SDK, whose build() creates a new
		 * content object.
		 */
		public ShareLinkContent build() { return c; }
	}
}
