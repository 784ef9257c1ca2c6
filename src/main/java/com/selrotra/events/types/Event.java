package com.selrotra.events.types;

/** Something that EventService hands to its subscribers. */
public interface Event {
}
