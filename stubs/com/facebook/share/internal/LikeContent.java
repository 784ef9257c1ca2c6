// Stand-in for the Facebook SDK's like content.
package com.facebook.share.internal;

public class LikeContent {
	String id, type;

	public static class Builder {
		final LikeContent c = new LikeContent();

		public Builder setObjectId(String s) { c.id = s; return this; }
		public Builder setObjectType(String s) { c.type = s; return this; }
		/**
		 * Returns the same instance on every call, so later setter calls change a content already
		 * built; the SDK's builder makes a new one each time.
		 */
		public LikeContent build() { return c; }
	}
}
