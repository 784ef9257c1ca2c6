/*
 * Game settings on top of BaseConfig. LoadConfig opens the named preferences file and reads the
 * play count once, and the coin total is read and written under the COINS integer key.
 */
package com.gallenor;

import com.badlogic.gdx.Gdx;
import com.selrotra.BaseConfig;
import com.selrotra.enums.enumIntegerSettings;

/** This game's settings. */
public class Config extends BaseConfig {
	private static final String COINS_KEY = "COINS";

	/** Classic songs come from this file when overrideSongDataLoading is set. */
	public static String customSongDataPath;
	public static boolean overrideSongDataLoading;
	public static int playedTimes;

	/**
	 * playedTimes keeps the value read here; this class never refreshes it.
	 */
	public static void LoadConfig(String preferencesFileName) {
		preferences = Gdx.app.getPreferences(preferencesFileName);
		playedTimes = getIntegerSetting(enumIntegerSettings.PLAYEDTIMES);
	}

	public static int getCoins() {
		return getIntegerSetting(COINS_KEY);
	}

	public static void setCurrentCoins(int coins) {
		setIntegerSetting(COINS_KEY, coins);
	}
}
