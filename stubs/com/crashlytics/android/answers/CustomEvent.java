// Stand-in for the Answers custom event.
package com.crashlytics.android.answers;

public class CustomEvent extends Event<CustomEvent> {
	public CustomEvent(String name) { super(name); }
}
