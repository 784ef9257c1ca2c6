/*
 * Abstract libGDX application listener that the concrete game extends. The constructor records the
 * platform's activity handler, achievements, assets and config, registers the object as the static
 * instance and sizes the virtual screen. Screens and other code reach the game through
 * getInstance, which returns the most recently constructed game. Purchases and screen tracking go
 * through the activity handler on each call rather than being cached. Screen flow, rewards and
 * popups are left to the abstract methods.
 */
package com.selrotra;

import com.badlogic.gdx.ApplicationListener;
import com.selrotra.enums.Modes;
import com.selrotra.enums.Screens;
import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.integration.IActivityHandler;
import com.selrotra.integration.achievements.AchievementsHandler;
import com.selrotra.integration.ads.AdsProvider;
import com.selrotra.screens.ScreenHandler;

import java.util.Locale;
import java.util.Observable;

/**
 * The engine's game: holds what the platform hands it and the screen state that the concrete game
 * drives.
 */
public abstract class BaseGame extends Observable implements ApplicationListener {
	protected static BaseGame instance;

	protected final String packageName;
	protected final int versionCode;
	protected final AchievementsHandler achievementsHandler;
	protected AdsProvider adsProvider;
	protected ScreenHandler refToScreenActual;
	protected BaseConfig config;
	protected String preferencesFileName;
	protected IActivityHandler activityHandler;
	protected IAssets assets;
	protected boolean running;
	/**
	 * The shown screen and the one being moved to; this class never writes either, so subclasses
	 * keep them.
	 */
	protected Screens actualScreen;
	protected Screens goingToScreen;
	protected boolean isInitialized;
	/**
	 * Starts in classic mode until setActualMode changes it.
	 */
	private Modes actualMode = Modes.CLASSIC;

	public BaseGame(String packageName, IActivityHandler activityHandler, String preferencesFileName, int versionCode, int screenDefHeight, float dpi,
			AchievementsHandler achievementsHandler, IAssets assets, BaseConfig config) {
		// Overwrites any earlier instance, so getInstance returns only the newest game.
		instance = this;
		this.packageName = packageName;
		this.activityHandler = activityHandler;
		this.preferencesFileName = preferencesFileName;
		this.versionCode = versionCode;
		this.achievementsHandler = achievementsHandler;
		this.assets = assets;
		this.config = config;
		BaseConfig.screenHeight = screenDefHeight;
		// Three fifths of the height in integer arithmetic before widening to float: 800 gives
		// 2400 / 5 = 480, and 801 gives 2403 / 5 = 480 too.
		BaseConfig.screenWidth = screenDefHeight * 3 / 5;
	}

	public static BaseGame getInstance() {
		return instance;
	}

	public BaseConfig getConfig() {
		return config;
	}

	public IActivityHandler getActivityHandler() {
		return activityHandler;
	}

	public IAPProvider getIAPProvider() {
		// Not cached; each call asks the activity handler for its provider.
		return activityHandler.getIAPProvider();
	}

	public ScreenHandler getScreenHandler() {
		return refToScreenActual;
	}

	public void trackScreen(String screenName) {
		activityHandler.getTrackingHandler().trackScreen(screenName);
	}

	public String getLanguage() {
		// The JVM default locale's language code, for example "en", read at each call.
		return Locale.getDefault().getLanguage();
	}

	public Modes getActualMode() {
		return actualMode;
	}

	public void setActualMode(Modes actualMode) {
		this.actualMode = actualMode;
	}

	/** Called once a screen is loaded; from the first one on the game counts as initialized. */
	public void goToScreen(Screens screen) {
		// The base version ignores the screen argument and only sets the flag.
		isInitialized = true;
	}

	@Override
	public void dispose() {
		// Null until a screen handler is assigned, in which case disposing does nothing.
		if (refToScreenActual != null)
			refToScreenActual.dispose();
	}

	public abstract void onBackKeyPressed();

	public abstract void BackScreen();

	public abstract void NextScreen();

	public abstract void setActualScreen(Screens screen);

	public abstract void show();

	public abstract boolean onAdDisplayEnd();

	public abstract boolean isOnGame();

	public abstract String getInviteMessage();

	public abstract void showMainMenu();

	public abstract void onLikeSong(SongInfo info);

	public abstract void onDontLikeSong(SongInfo info);

	public abstract void addCoinsFromRewardedVideo();

	public abstract void showMessageRewardedVideoFail();

	public abstract void incrementPlayedTimes();

	public abstract IAssets getAssets();

	public abstract void onRewardReceived(int amount, String type);

	public abstract void addPendingRewards();

	public abstract boolean isRewardPopupVisible();

	public abstract boolean hasPendingRewards();

	public abstract void showPopup(String msg, String title);

	public abstract void closeRewardPopup();
}
