// Part of the Answers stand-in: an event's name and its attributes in the order they were put.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

class Event<T extends Event<T>> {
	final String name;
	final Map<String, Object> attrs = new LinkedHashMap<>();

	Event(String name) { this.name = name; }

	@SuppressWarnings("unchecked")
	T put(String k, Object v) { attrs.put(k, v); return (T) this; }
	public T putCustomAttribute(String k, String v) { return put(k, v); }
	public String toString() { return name + " " + attrs; }
}
