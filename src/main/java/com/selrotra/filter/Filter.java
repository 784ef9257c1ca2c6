/*
 * Predicate that EventService applies to each event before informing a subscriber.
 */
package com.selrotra.filter;

import com.selrotra.events.types.Event;

public interface Filter {
	boolean accept(Event event);
}
