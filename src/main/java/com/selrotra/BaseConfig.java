/*
 * Static settings store over one shared libGDX Preferences, plus the store item keys and the
 * virtual screen size. Each Enum overload passes the constant's name to its String overload, so
 * ADS_DISABLED and the string "ADS_DISABLED" address one entry. Missing keys read as false or 0.
 */
package com.selrotra;

import com.badlogic.gdx.Preferences;

/** Settings in the game's preferences, keyed by name; every set is flushed at once. */
public class BaseConfig {
	/**
	 * Must be assigned before any getter or setter runs, since every accessor calls it directly.
	 */
	public static Preferences preferences;
	public static boolean USE_OLD_BACK_KEY;
	public static String PACK_ITEM_KEY;
	public static String COINS_ITEM_KEY;
	public static String REMOVE_ADS_ITEM_KEY;
	/** The virtual screen that stages use. */
	public static float screenWidth = 480;
	public static float screenHeight = 800;

	/**
	 * An instance method that writes static fields, so the keys it sets are seen through every
	 * instance.
	 */
	public void setPurchaseItemKeys(String packItemKey, String coinsItemKey, String removeAdsItemKey) {
		PACK_ITEM_KEY = packItemKey;
		COINS_ITEM_KEY = coinsItemKey;
		REMOVE_ADS_ITEM_KEY = removeAdsItemKey;
	}

	public static boolean getBooleanSetting(Enum<?> key) {
		return getBooleanSetting(key.name());
	}

	public static boolean getBooleanSetting(String key) {
		return preferences.getBoolean(key, false);
	}

	public static void setBooleanSetting(Enum<?> key, boolean value) {
		setBooleanSetting(key.name(), value);
	}

	public static void setBooleanSetting(String key, boolean value) {
		preferences.putBoolean(key, value);
		preferences.flush();
	}

	public static int getIntegerSetting(Enum<?> key) {
		return getIntegerSetting(key.name());
	}

	public static int getIntegerSetting(String key) {
		return preferences.getInteger(key, 0);
	}

	public static void setIntegerSetting(Enum<?> key, int value) {
		setIntegerSetting(key.name(), value);
	}

	public static void setIntegerSetting(String key, int value) {
		preferences.putInteger(key, value);
		preferences.flush();
	}
}
