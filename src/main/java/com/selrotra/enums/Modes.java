/*
 * Game modes; BaseGame starts in CLASSIC until setActualMode changes it.
 */
package com.selrotra.enums;

public enum Modes {
	CLASSIC, FROMPHONE, TUTORIAL
}
