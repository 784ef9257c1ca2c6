/*
 * Receiver of EventService events, with its own subscribe entry point.
 */
package com.selrotra.events;

import com.selrotra.events.types.Event;
import com.selrotra.filter.Filter;

public interface Subscriber {
	void subscribe(@SuppressWarnings("rawtypes") Class eventClass, Filter filter);

	void inform(Event event);
}
