/*
 * Boolean setting keys; BaseConfig stores each one under its constant name.
 */
package com.selrotra.enums;

public enum enumBooleanSettings {
	ADS_DISABLED, PACK_ITEM_BUYED
}
