/*
 * Filter for EventService that accepts an event when it is an instance of the given class,
 * subclasses included.
 */
package com.selrotra.event;

import com.selrotra.events.types.Event;
import com.selrotra.filter.Filter;

/** Accepts the events of one class. */
public class GenericEventFilter implements Filter {
	private final Class<?> eventClass;

	public GenericEventFilter(Class<?> eventClass) {
		this.eventClass = eventClass;
	}

	@Override
	public boolean accept(Event event) {
		return eventClass.isInstance(event);
	}
}
