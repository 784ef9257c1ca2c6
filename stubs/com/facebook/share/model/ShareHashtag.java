// Stand-in for the Facebook SDK's share hashtag.
package com.facebook.share.model;

public class ShareHashtag {
	String hashtag;

	public static class Builder {
		final ShareHashtag h = new ShareHashtag();

		public Builder setHashtag(String s) { h.hashtag = s; return this; }
		public ShareHashtag build() { return h; }
	}
}
