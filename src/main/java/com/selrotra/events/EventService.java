/*
 * Lazily created singleton that holds subscriptions as triples of event class, filter and
 * subscriber.
 */
package com.selrotra.events;

import com.selrotra.events.types.Event;
import com.selrotra.filter.Filter;

import java.util.ArrayList;
import java.util.List;

/** Hands each published event to the subscribers of its class whose filter accepts it. */
public class EventService {
	private static EventService instance;

	private final List<Object[]> subscriptions = new ArrayList<Object[]>();

	public static EventService instance() {
		if (instance == null)
			instance = new EventService();
		return instance;
	}

	public void subscribe(@SuppressWarnings("rawtypes") Class eventClass, Filter filter, Subscriber subscriber) {
		// Duplicates are kept, so subscribing twice informs the subscriber twice.
		subscriptions.add(new Object[] { eventClass, filter, subscriber });
	}

	public void publish(Event event) {
		// Iterates over a copy, so a subscriber may subscribe during delivery without a
		// concurrent-modification failure; new subscriptions take effect from the next publish.
		for (Object[] subscription : new ArrayList<Object[]>(subscriptions)) {
			// The class must match exactly, so an event subclass never reaches subscribers of its
			// parent class, whatever their filter.
			if (subscription[0] == event.getClass() && ((Filter) subscription[1]).accept(event))
				((Subscriber) subscription[2]).inform(event);
		}
	}
}
