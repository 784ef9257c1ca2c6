/*
 * Integer setting keys; BaseConfig stores each one under its constant name.
 */
package com.selrotra.enums;

public enum enumIntegerSettings {
	PLAYEDTIMES
}
