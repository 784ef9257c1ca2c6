/*
 * Runs the game's lifecycle and screen flow on top of BaseGame. create picks one of two
 * screen-definition sets and shared resource packages based on the config class, loads assets,
 * then starts the first screen change. Screen changes happen in two phases. setActualScreen
 * unloads the current screen, installs a loading screen aimed at the target and marks a change as
 * ongoing. goToScreen then builds the target through screenDefinitions and attaches input,
 * retrying once on failure. render drives the current screen each frame and runs deferred work.
 * Rewards that arrive too early are queued, and shop purchase events received as a Subscriber
 * toggle ads and unlock songs.
 */
package com.gallenor;

import com.a.a.c;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Timer;
import com.gallenor.a.GoToMainMenuAction;
import com.gallenor.a.NextScreenAction;
import com.gallenor.a.RewardedVideoCoinsAction;
import com.gallenor.a.RewardedVideoFailedAction;
import com.gallenor.b.RewardRules;
import com.gallenor.game.ModalScreen;
import com.gallenor.game.external.AbstractSongListProvider;
import com.gallenor.game.rockhero.CustomConfig;
import com.gallenor.game.windows.MusicSelectionScreen;
import com.gallenor.game.windows.elements.RewardPopup;
import com.gallenor.game.windows.elements.RockHeroScreenHandler;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.GameEvent;
import com.selrotra.IAssets;
import com.selrotra.ParticleFactory;
import com.selrotra.enums.SONGS;
import com.selrotra.enums.Screens;
import com.selrotra.enums.enumBooleanSettings;
import com.selrotra.enums.enumIntegerSettings;
import com.selrotra.event.GenericEventFilter;
import com.selrotra.event.rockhero2.ShopPurchaseFailed;
import com.selrotra.event.rockhero2.ShopPurchaseSuccessfully;
import com.selrotra.events.EventService;
import com.selrotra.events.Subscriber;
import com.selrotra.events.types.Event;
import com.selrotra.filter.Filter;
import com.selrotra.game.TestBot;
import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.integration.IActivityHandler;
import com.selrotra.integration.achievements.AchievementsHandler;
import com.selrotra.lang.LanguageManager;
import com.selrotra.media.music.MusicFilesStore;
import com.selrotra.media.music.NullMusicFilesStore;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.ResourcePackagePlan;
import com.selrotra.resources.Resources;
import com.selrotra.screens.AbstractGame;
import com.selrotra.screens.DummyScreen;
import com.selrotra.screens.ScreenHandler;

import java.util.ArrayList;
import java.util.List;

public class MyGame extends BaseGame implements Subscriber {
	/**
	 * Key attached to the crash report when building a screen fails, holding the target screen's
	 * name.
	 */
	private static final String SCREEN_NAME_KEY = "GOING_TO_SCREEN";
	private static final String TAG = "MyGame";
	private static final String TAG_ASSETS = "AssetsInformation";
	private static final String UNKNOWN_ERROR_MESSAGE = "Unknown Error";

	private boolean popupVisible;
	/**
	 * Deferred work that render runs once more than ten frames have passed since it was set. While
	 * it is non-null, a queued pendingScreenChange is held back.
	 */
	private Runnable pendingResumeAction;
	/**
	 * Counts frames rendered while pendingResumeAction is non-null; reset to 0 after the action
	 * runs.
	 */
	private int renderCycles;
	/**
	 * Most recently shown popup; it is closed before another popup is shown and is read by
	 * isRewardPopupVisible and closeRewardPopup.
	 */
	RewardPopup lastRewardPopup;

	/**
	 * Rewards received before isInitialized or while the LOADING screen is active;
	 * addPendingRewards drains them in arrival order.
	 */
	private List<PendingReward> pendingRewards;

	private ResourcePackage sharedPackage;
	/**
	 * Starts as a NullMusicFilesStore so the getter returns a store even before setMusicFilesStore
	 * is called.
	 */
	private MusicFilesStore musicFilesStore = new NullMusicFilesStore();
	private AbstractScreenDefinitions screenDefinitions;
	/**
	 * Target queued by showUnlockedSongs before initialization; render applies it once no resume
	 * action is waiting and the current screen is not LOADING.
	 */
	private Screens pendingScreenChange;
	private AbstractSongListProvider songListProvider;
	/**
	 * These runnables are created in initializeRunnableActions during create and posted to the
	 * render thread by ad and menu callbacks, so they are null until create has run.
	 */
	private Runnable afterAdsShownForModalScreenAction;
	private Runnable afterSeeingAdFailedAction;
	private Runnable afterSeeingAdSuccesfullyAction;

	private Runnable goToMainMenuAction; 

	private BitmapFont debugFont;
	private SpriteBatch debugSpriteBatch;
	private BitmapFontCache debugFontCache;

	private long nativ;
	private long heap;


	private int fpsCount;
	private StringBuffer sHeap = new StringBuffer(10);
	private StringBuffer sNativ = new StringBuffer(10);
	private StringBuffer sfpsCount = new StringBuffer(3);

	/**
	 * Screen that was active before the last accepted setActualScreen; BackScreen returns here
	 * from SHOP.
	 */
	public Screens previousScreen = Screens.MENU;

	private Timer timer;

	/**
	 * True while a failed screen build is being retried; a second failure while it is set ends the
	 * game.
	 */
	private boolean retryingScreenLoading;
	/**
	 * Set when setActualScreen installs the loading screen and cleared by goToScreen; while it is
	 * true, further setActualScreen calls are ignored.
	 */
	private boolean screenChangeOngoing;

	public MyGame(String packageName, IActivityHandler activityHandler, String preferencesFileName, int VERSIONCODE,
			int screenDefHeight, float dpi,
			Class<? extends Config> configInstantiator) {
		// The config is built reflectively before super runs, and the same assets singleton is
		// both passed up and given its paths below.
		super(packageName, activityHandler, preferencesFileName, VERSIONCODE, screenDefHeight, dpi, new AchievementsHandler(new AchievementsProviderImpl()), RockHeroAssets.getInstance(),
				InstantiateConfig(configInstantiator));
		// Stored so getInstance works; dispose clears it again.
		instance = this;
		pendingRewards = new ArrayList<PendingReward>();
		adsProvider = new AdsProviderImpl();
		pendingResumeAction = null;
		pendingScreenChange = null;
		RockHeroAssets.getInstance().setPaths();
		// A DummyScreen placeholder lets render and resize run before any real screen exists, and
		// tells setActualScreen there is nothing to unload.
		refToScreenActual = new DummyScreen();
		// Both purchase event types are routed to inform through this object.
		EventService.instance().subscribe(ShopPurchaseSuccessfully.class, new GenericEventFilter(ShopPurchaseSuccessfully.class), this);
		EventService.instance().subscribe(ShopPurchaseFailed.class, new GenericEventFilter(ShopPurchaseFailed.class), this);
	}

	/**
	 * Selects the screen definitions used when the config is not exactly a CustomConfig and passes
	 * them to observers.
	 */
	private void setRockHero2Screens() {
		screenDefinitions = new com.gallenor.screens.rockhero2.ScreenDefinitions();
		notifyObservers(screenDefinitions);
	}

	private void setRockHeroScreens() {
		screenDefinitions = new com.gallenor.screens.rockhero.ScreenDefinitions();
	}

	/**
	 * Order matters here: preferences must exist before reading ad settings, screenDefinitions
	 * must be chosen before Resources.configure reads its plans, and assets and runnable actions
	 * must be ready before show starts the first screen change. The language is read first, but
	 * the CustomConfig mode always switches to "en".
	 */
	@Override
	public void create() {
		String language = super.getLanguage();

		// Preferences are loaded only if nothing has loaded them yet.
		if (BaseConfig.preferences == null) {
			loadSharedPreferences();
		}

		// This is an exact class comparison, so a subclass of CustomConfig takes the else branch.
		boolean isARockHeroMode = config.getClass() == CustomConfig.class;
		if (isARockHeroMode) {
			setRockHeroScreens();
			sharedPackage = new com.gallenor.c.a.a.SharedPackage();
			LanguageManager.getInstance().changeLaguage("en");
		} else {
			setRockHero2Screens();
			sharedPackage = new com.gallenor.c.b.a.SharedPackage();
			LanguageManager.getInstance().changeLaguage(language);
		}

		Resources resources = Resources.getInstance();
		resources.setManager(RockHeroAssets.getInstance().getManager());
		resources.loadPackage(sharedPackage);
		// Screen plans come from the definitions chosen just above.
		resources.configure(screenDefinitions.getScreenPlans());

		assets.setGame(this);
		assets.load();

		initializeRunnableActions();
		running = true;
		
		RewardRules.getInstance().init();
		
		// Starts the first screen change, so the flags and actions set above must already be in
		// place.
		this.show();

		adsProvider.init();
	}

	/**
	 * Loads the stored config and immediately applies the stored ads-disabled setting to the
	 * activity handler.
	 */
	private void loadSharedPreferences() {
		Config.LoadConfig(preferencesFileName);
		if (BaseConfig.getBooleanSetting(enumBooleanSettings.ADS_DISABLED)) {
			activityHandler.disableAds();
		}
	}

	private void initializeRunnableActions() {
		afterAdsShownForModalScreenAction = new NextScreenAction(this);
		afterSeeingAdFailedAction = new RewardedVideoFailedAction(this);
		afterSeeingAdSuccesfullyAction = new RewardedVideoCoinsAction(this);
		goToMainMenuAction = new GoToMainMenuAction(this);
	}

	public AbstractSongListProvider getSongListProvider() {
		return songListProvider;
	}

	public void setSongListProvider(AbstractSongListProvider songListProvider) {
		this.songListProvider = songListProvider;
	}

	public void setMusicFilesStore(MusicFilesStore musicFilesStore) {
		this.musicFilesStore = musicFilesStore;
	}

	public MusicFilesStore getMusicFilesStore() {
		return musicFilesStore;
	}

	/**
	 * Each frame clears the buffers, then advances and draws the current screen. Deferred work
	 * runs only inside this null check.
	 */
	@Override
	public void render() {
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		float dt = Gdx.graphics.getDeltaTime();

		if (refToScreenActual != null) {
			refToScreenActual.act(dt);
			refToScreenActual.render();

			// For example, if a resume action is set before frame 1, frames 1 to 10 raise
			// renderCycles to 10, and on frame 11 it reaches 11 and the action runs.
			if (pendingResumeAction != null) {
				++renderCycles;
			}

			if (renderCycles > 10) {
				pendingResumeAction.run();
				pendingResumeAction = null;
				renderCycles = 0;
			} else {
				// A queued screen change waits until no resume action is pending and no loading
				// screen is active. On the frame where a resume action runs, this branch is
				// skipped, so the change happens one frame later at the earliest.
				if (pendingResumeAction == null && actualScreen != Screens.LOADING && pendingScreenChange != null) {
					setActualScreen(pendingScreenChange);
					pendingScreenChange = null;
				}
			}
		}

	}

	@Override
	public void resize(int width, int height) {
		if (refToScreenActual != null)
			refToScreenActual.resize(width, height);

	}

	/**
	 * Observers get GameEvent(1) before the base class disposes. Nulling assets makes a repeated
	 * dispose skip the unload, and clearing instance turns pause into a no-op.
	 */
	@Override
	public void dispose() {
		setChanged();
		notifyObservers(new GameEvent(1));
		super.dispose();
		if (Gdx.gl20 != null) {
			Gdx.gl20.glClearColor(0, 0, 0, 1);
			Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		}

		Resources.getInstance().dispose();
		if (assets != null) {
			assets.unload();
			assets.dispose();
			assets = null;
		}

		instance = null;
	}

	@Override
	public void onBackKeyPressed() {
		if (refToScreenActual != null)
			refToScreenActual.onScreenExit();
	}

	/**
	 * Maps the current screen to its parent. Screens not listed do nothing, and MENU exits the
	 * game.
	 */
	@Override
	public void BackScreen() {
		switch (actualScreen) {
		case CLASSIC_MUSIC_SELECTION:
			c.a().dispose();
			setActualScreen(Screens.MODE_SELECTION);
			break;
		case DIFFICULTY_SELECT_FROM_PHONE:
			setActualScreen(Screens.LOCAL_MUSIC_SELECTION);
			break;
		case DIFFICULTYSELECT:
			setActualScreen(Screens.MUSIC_SELECT);
			break;
		case GAME:
			switch (getActualMode()) {
			case FROMPHONE:
				setActualScreen(Screens.LOCAL_MUSIC_SELECTION);
				break;
			default:
				setActualScreen(Screens.STYLE);
			}
			break;
		case GAMEOVER:
		case LEVELCOMPLETED:
			switch (getActualMode()) {
			case FROMPHONE:
				setActualScreen(Screens.LOCAL_MUSIC_SELECTION);
				break;
			case TUTORIAL:
				setActualScreen(Screens.MODE_SELECTION);
				break;
			default:
				setActualScreen(Screens.CLASSIC_MUSIC_SELECTION);
			}
			break;
		case LOCAL_MUSIC_SELECTION:
			// Leaving local music selection saves the song list first; the cast requires the
			// current screen to be a MusicSelectionScreen.
			c.a().dispose();
			((MusicSelectionScreen) refToScreenActual).saveSongs();
			setActualScreen(Screens.MODE_SELECTION);
			break;
		case MENU:
			exit();
			break;
		case MODE_SELECTION:
			setActualScreen(Screens.MENU);
			break;
		case MUSIC_SELECT:
			setActualScreen(Screens.STYLE);
			break;
		case SETTINGS:
			setActualScreen(Screens.MENU);
			break;
		case SHOP:
			// A shop opened from LEVELCOMPLETED returns to classic music selection instead of the
			// results screen.
			if (previousScreen == Screens.LEVELCOMPLETED)
				previousScreen = Screens.CLASSIC_MUSIC_SELECTION;

			setActualScreen(previousScreen);

			break;
		case TUTORIAL:
			// A played count of exactly 1 sends the player on to mode selection; any other count
			// returns to the menu.
			if (BaseConfig.getIntegerSetting(enumIntegerSettings.PLAYEDTIMES) == 1)
				setActualScreen(Screens.MODE_SELECTION);
			else
				setActualScreen(Screens.MENU);
			break;
		default:
			break;
		}
	}

	/**
	 * First phase of a screen change. It unloads and disposes the current screen, then installs a
	 * loading screen that knows the target. goToScreen later builds the real screen. Calls made
	 * while a change is ongoing are dropped without queuing.
	 */
	@Override
	public void setActualScreen(Screens actualScreen) {
		if (!screenChangeOngoing) {
			previousScreen = this.actualScreen;

			if (this.actualScreen == Screens.MENU && actualScreen != Screens.MENU)
				activityHandler.hidePlusOne();

			// Stays true when there is no real screen to unload, such as the initial DummyScreen.
			boolean unloaded = true;
			if (refToScreenActual != null && !refToScreenActual.getClass().equals(DummyScreen.class)) {
				unloaded = refToScreenActual.Unload(assets, this.actualScreen, actualScreen);
				refToScreenActual.dispose();
			}

			// The DummyScreen check is evaluated before refToScreenActual is replaced, so the
			// loading screen learns whether this is the first real screen.
			RockHeroScreenHandler loadingScreen = (RockHeroScreenHandler) screenDefinitions.Instantiate(Screens.LOADING, new Class[] { Screens.class, boolean.class, boolean.class }, new Object[] {
					actualScreen, unloaded, refToScreenActual instanceof DummyScreen });
			loadingScreen.Load(assets, this.actualScreen, actualScreen);
			// From here until goToScreen finishes, actualScreen reads LOADING and goingToScreen
			// holds the real target.
			this.actualScreen = Screens.LOADING;
			goingToScreen = actualScreen;

			// Input is detached until goToScreen attaches the newly built screen.
			Gdx.input.setInputProcessor(null);
			refToScreenActual = loadingScreen;
			screenChangeOngoing = true;
		}
	}

	/**
	 * Returns true only when a ModalScreen is showing; in that case the next-screen action is
	 * posted to the render thread, and otherwise the caller keeps responsibility.
	 */
	@Override
	public boolean onAdDisplayEnd() {
		Gdx.app.log(TAG, "onAdDisplayEnd called");

		boolean handled = false;

		if (refToScreenActual instanceof ModalScreen) {
			Gdx.app.postRunnable(afterAdsShownForModalScreenAction);
			handled = true;
		}

		return handled;
	}

	@Override
	public boolean isOnGame() {
		return this.actualScreen == Screens.GAME;
	}

	/**
	 * Menu music is paused except during GAME and TUTORIAL. After dispose has cleared instance,
	 * this does nothing.
	 */
	@Override
	public void pause() {
		if (instance != null) {
			if (actualScreen != null && actualScreen != Screens.GAME && actualScreen != Screens.TUTORIAL) {
				assets.pauseMusic();
			}
			if (refToScreenActual != null) {

				refToScreenActual.pause();
			}
		}
	}

	/**
	 * Ad and purchase providers are resumed first, then music is resumed outside GAME and
	 * TUTORIAL, mirroring pause.
	 */
	@Override
	public void resume() {
		adsProvider.onResume();
		this.getIAPProvider().onResume();

		if (actualScreen != null && actualScreen != Screens.GAME && actualScreen != Screens.TUTORIAL) {
			assets.playMusic();
		}
		if (refToScreenActual != null) {
			refToScreenActual.resume();
		}
	}

	@Override
	public String getInviteMessage() {
		return "";
	}

	@Override
	public void showMainMenu() {
		Gdx.app.log("DEBUG", "Show menu function called");
		Gdx.app.postRunnable(goToMainMenuAction);
	}

	/**
	 * Refreshes the song list if a provider is set, then marks FIRST_LOAD so the first
	 * setActualScreen records it as previousScreen while loading.
	 */
	@Override
	public void show() {
		if (songListProvider != null) {
			songListProvider.updateSongList();
		}

		actualScreen = Screens.FIRST_LOAD;
		this.setActualScreen(Screens.LOADING);

	}

	/**
	 * Forward navigation. GAMEOVER and LEVELCOMPLETED replay GAME, LOADING leads to MENU, and
	 * unlisted screens do nothing.
	 */
	@Override
	public void NextScreen() {
		switch (actualScreen) {
		case CLASSIC_MUSIC_SELECTION:
			setActualScreen(Screens.GAME);
			break;
		case DIFFICULTY_SELECT_FROM_PHONE:
			setActualScreen(Screens.GAME);
			break;
		case DIFFICULTYSELECT:
			setActualScreen(Screens.GAME);
			break;
		case GAME:
			setActualScreen(Screens.GAMEOVER);
			break;
		case GAMEOVER:
			setActualScreen(Screens.GAME);
			break;
		case LEVELCOMPLETED:
			setActualScreen(Screens.GAME);
			break;
		case LOADING:
			setActualScreen(Screens.MENU);
			break;
		case LOCAL_MUSIC_SELECTION:
			((MusicSelectionScreen) refToScreenActual).saveSongs();
			setActualScreen(Screens.GAME);
			break;
		case MENU:
			setActualScreen(Screens.MODE_SELECTION);
			break;
		case MUSIC_SELECT:
			setActualScreen(Screens.DIFFICULTYSELECT);
			break;
		case TUTORIAL:
			setActualScreen(Screens.MENU);
			break;
		default:
			break;
		}
	}

	/**
	 * Stops the run loop, ends an active game screen, disposes the current screen and the language
	 * and particle singletons, then notifies the activity handler. Only the desktop backend also
	 * calls Gdx.app.exit.
	 */
	public void exit() {
		this.running = false;

		if (actualScreen == Screens.GAME && refToScreenActual != null)
			((AbstractGame) refToScreenActual).end();

		if (refToScreenActual != null)
			refToScreenActual.dispose();

		LanguageManager.destroy();
		ParticleFactory.destroy();

		activityHandler.onExit();

		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			Gdx.app.exit();
		}
	}

	/**
	 * Second phase of a screen change. It builds the requested screen through screenDefinitions
	 * using parallel arrays of parameter types and arguments, which must match in count and order.
	 * Asking for the screen already current does nothing.
	 */
	@Override
	public void goToScreen(Screens actualScreen) {
		super.goToScreen(actualScreen);
		if (actualScreen != this.actualScreen) {
			// Blocks until all queued asset loads finish, so the package lookups below find loaded
			// assets.
			assets.getManager().finishLoading();

			ScreenHandler prevScreen = refToScreenActual;

			if (Resources.getInstance().getCurrentPlan() != null)
				Resources.getInstance().getCurrentPlan().set();

			switch (actualScreen) {
			// Both music selection screens are built from the same assets and differ only in the
			// screen key and the final float, 0.32 for classic and 0.4 for local.
			case CLASSIC_MUSIC_SELECTION:
				ResourcePackage musicSelectionPackage = Resources.getInstance().getPackage("MusicSelectionPackage");
				ResourcePackage sharedPackage = Resources.getInstance().getPackage("SharedPackage");
				refToScreenActual = this.screenDefinitions.Instantiate(
						Screens.CLASSIC_MUSIC_SELECTION,
						new Class[] { MyGame.class, Sprite.class, Sprite.class, Texture.class, NinePatch.class, NinePatch.class, boolean.class, boolean.class, Sprite.class, BitmapFont.class,
								BitmapFont.class,
								Sprite.class, Sprite.class, Sprite.class, float.class },
						new Object[] { this, musicSelectionPackage.get("track-list-bg", Sprite.class), sharedPackage.get("bg-transparency", Sprite.class),
								RockHeroAssets.getInstance().getManager().get(RockHeroAssets.PathBgMenues, Texture.class),
								musicSelectionPackage.get("scrollBg9patch", NinePatch.class), musicSelectionPackage.get("scrollKnob9patch", NinePatch.class), true, false,
								musicSelectionPackage.get("tracklist-top-hud", Sprite.class), RockHeroAssets.getInstance().getFontCommon(),
								RockHeroAssets.getInstance().getFontButtons(),
								musicSelectionPackage.get("confirm-popup-bg", Sprite.class), musicSelectionPackage.get("btn-green-large", Sprite.class), musicSelectionPackage.get("btn-red-large", Sprite.class),
								0.32f });
				((MusicSelectionScreen) refToScreenActual).moveButtons(0, 50);
				break;
			case LOCAL_MUSIC_SELECTION:
				musicSelectionPackage = Resources.getInstance().getPackage("MusicSelectionPackage");
				sharedPackage = Resources.getInstance().getPackage("SharedPackage");
				refToScreenActual = this.screenDefinitions.Instantiate(
						Screens.LOCAL_MUSIC_SELECTION,
						new Class[] { MyGame.class, Sprite.class, Sprite.class, Texture.class, NinePatch.class, NinePatch.class, boolean.class, boolean.class, Sprite.class, BitmapFont.class,
								BitmapFont.class,
								Sprite.class, Sprite.class, Sprite.class, float.class },
						new Object[] { this, musicSelectionPackage.get("track-list-bg", Sprite.class), sharedPackage.get("bg-transparency", Sprite.class),
								RockHeroAssets.getInstance().getManager().get(RockHeroAssets.PathBgMenues, Texture.class),
								musicSelectionPackage.get("scrollBg9patch", NinePatch.class), musicSelectionPackage.get("scrollKnob9patch", NinePatch.class), true, false,
								musicSelectionPackage.get("tracklist-top-hud", Sprite.class), RockHeroAssets.getInstance().getFontCommon(),
								RockHeroAssets.getInstance().getFontButtons(),
								musicSelectionPackage.get("confirm-popup-bg", Sprite.class), musicSelectionPackage.get("btn-green-large", Sprite.class), musicSelectionPackage.get("btn-red-large", Sprite.class),
								0.4f });
				((MusicSelectionScreen) refToScreenActual).moveButtons(0, 50);
				break;
			case GAME:
				refToScreenActual = screenDefinitions.Instantiate(Screens.GAME, new Class[] { boolean.class }, new Object[] {
						false });
				break;
			case GAMEOVER:
				refToScreenActual = screenDefinitions.Instantiate(Screens.GAMEOVER, new Class[] { boolean.class }, new Object[] {
						true });
				break;
			case LOADING:
				refToScreenActual = screenDefinitions.Instantiate(Screens.LOADING, new Class[] { boolean.class, boolean.class }, new Object[] {
						false, refToScreenActual instanceof DummyScreen });
				break;
			case LEVELCOMPLETED:
				refToScreenActual = screenDefinitions.Instantiate(Screens.LEVELCOMPLETED, new Class[] { boolean.class }, new Object[] {
				true });
				break;

			case MENU:
				refToScreenActual = screenDefinitions.Instantiate(Screens.MENU, new Class[] { boolean.class }, new Object[] {
						true });
				break;
			case MODE_SELECTION:
				refToScreenActual = screenDefinitions.Instantiate(Screens.MODE_SELECTION, new Class[0], new Object[0]);
				break;
			case SETTINGS:
				refToScreenActual = screenDefinitions.Instantiate(Screens.SETTINGS, new Class[] { boolean.class }, new Object[] {
						true });
				break;
			case SHOP:
				refToScreenActual = screenDefinitions.Instantiate(Screens.SHOP, new Class[0], new Object[0]);
				break;
			case TUTORIAL:
				// The tutorial is a GAME screen driven by a TestBot. Because refToScreenActual is
				// non-null here, the assignment after the switch still sets actualScreen to
				// TUTORIAL.
				refToScreenActual = screenDefinitions.Instantiate(Screens.GAME, new Class[] { boolean.class }, new Object[] {
						false });
				AbstractGame game = (AbstractGame) refToScreenActual;
				if(game!=null){
				game.wireBot(new TestBot(game));
				this.actualScreen = Screens.GAME;
				}
				break;
			default:
				Gdx.app.error("goToScreen", "Unknown screen");
				break;
			}

			// On success, the screen is tracked, entered and given input, and observers get
			// GameEvent(0). Both change flags are cleared.
			if (refToScreenActual != null) {
				this.actualScreen = actualScreen;
				trackScreen(refToScreenActual.getScreenName());

				refToScreenActual.onScreenEnter();
				Gdx.input.setInputProcessor(refToScreenActual);

				setChanged();
				notifyObservers(new GameEvent(0));
				screenChangeOngoing = false;
				// A screen that was built ends the run of failures.
				retryingScreenLoading = false;

				// Queued rewards are applied only on screens where a popup does not interrupt play
				// or loading.
				if (actualScreen != Screens.GAME && actualScreen != Screens.TUTORIAL && actualScreen != Screens.LOADING) {
					addPendingRewards();
				}
			} else {
				// First failure: a DummyScreen placeholder is installed, the failure is reported
				// with the target, the last error and asset diagnostics, then the same target is
				// retried. The ongoing flag is cleared so setActualScreen accepts the retry, and
				// actualScreen is set to LOADING so previousScreen records LOADING.
				if (!retryingScreenLoading) {
					refToScreenActual = new DummyScreen();

					// Screen change failed here, send details
					activityHandler.getCrashlytics().setKey(SCREEN_NAME_KEY, actualScreen.toString());

					String lastError = screenDefinitions.getLastErrorMessage();
					activityHandler.getCrashlytics().report(TAG, lastError == null ? UNKNOWN_ERROR_MESSAGE : lastError);

					activityHandler.getCrashlytics().report(TAG_ASSETS, assets.getManager().getDiagnostics());

					String errorMessage = String.format("Failed to instantiate screen. Error:%s", screenDefinitions.getLastErrorMessage());
					activityHandler.getCrashlytics().logException(new IllegalStateException(errorMessage));

					// Retry loading the target screen once.
					this.retryingScreenLoading = true;
					this.screenChangeOngoing = false;
					this.actualScreen = Screens.LOADING;
					setActualScreen(goingToScreen);
				} else {
					// Second failure in a row: the player is told to relaunch, the failure is
					// reported and the game exits.
					refToScreenActual = new DummyScreen();
					activityHandler.showToast("Something went wrong, try relaunching the game.");
					activityHandler.getCrashlytics().report(TAG, "FATAL ISSUE: Failed to retry screen loading for:" + actualScreen.toString());
					this.retryingScreenLoading = false;

					exit();
				}
			}
		}
	}

	/**
	 * Static because it runs inside the super constructor call. It needs an accessible no-argument
	 * constructor, and on failure it logs and returns null.
	 */
	private static BaseConfig InstantiateConfig(Class<? extends Config> configInstantiator) {
		BaseConfig instance = null;
		try {
			instance = configInstantiator.newInstance();
		} catch (InstantiationException e1) {

			e1.printStackTrace();
		} catch (IllegalAccessException e1) {

			e1.printStackTrace();
		}
		if (instance == null)
			Gdx.app.error(TAG, "Failed to instantiate Config");

		return instance;
	}

	/**
	 * Loads the config lazily if preferences are missing; unlike loadSharedPreferences, it leaves
	 * the ads setting alone.
	 */
	public Preferences getPref() {
		if (Config.preferences == null) {
			Config.LoadConfig(preferencesFileName);
		}

		return Config.preferences;
	}

	public String getLikeLink() {
		return activityHandler.getLikeLink();
	}

	public String getShareMessage() {
		return activityHandler.getShareMessage();
	}

	public String getShareGameLink() {
		return activityHandler.getShareGameLink();
	}

	@Override
	public void onLikeSong(SongInfo info) {
		Gdx.app.log("DEBUG", "btn like song clicked!");
	}

	@Override
	public void onDontLikeSong(SongInfo info) {
		Gdx.app.log("DEBUG", "btn dont like song clicked..");
	}

	public void useOldBackKey(boolean value) {
		BaseConfig.USE_OLD_BACK_KEY = value;
	}

	public boolean isUseOldBackKeyEnabled() {
		return BaseConfig.USE_OLD_BACK_KEY;
	}

	/**
	 * Deducts a flat 100 coins, marks the song as bought and saves the external song data.
	 */
	public void buyInternetSong(SongInfo info) {
		Config.setCurrentCoins(Config.getCoins() - 100);

		info.id = SONGS.BOUGHTSONG;

		RockHeroAssets.getInstance().getExternalSongsDataLoader().save();
	}

	/**
	 * Deducts a flat 100 coins, marks the song as a game song and stores an unlocked flag under
	 * the song's code.
	 */
	public void buyClassicSong(SongInfo info) {
		Config.setCurrentCoins(Config.getCoins() - 100);

		info.id = SONGS.GAMESONG;
		BaseConfig.setBooleanSetting(info.code, true);
	}

	public void setCustomSongData(String customSongDataPath) {
		Config.customSongDataPath = customSongDataPath;
		// The override is on only for a non-null, non-empty path; null or "" turns it off.
		Config.overrideSongDataLoading = customSongDataPath != null && !customSongDataPath.equals("");
	}

	@Override
	public void addCoinsFromRewardedVideo() {
		Gdx.app.postRunnable(afterSeeingAdSuccesfullyAction);
	}

	// Show message when the rewarded video fails to show
	@Override
	public void showMessageRewardedVideoFail() {

		Gdx.app.postRunnable(afterSeeingAdFailedAction);

	}

	@Override
	public void incrementPlayedTimes() {
		// Reads the stored count, adds one and writes it both to Config and to storage; for
		// example 0 becomes 1, which makes BackScreen from TUTORIAL go to mode selection.
		Config.playedTimes = BaseConfig.getIntegerSetting(enumIntegerSettings.PLAYEDTIMES) + 1;
		BaseConfig.setIntegerSetting(enumIntegerSettings.PLAYEDTIMES, Config.playedTimes);
	}

	@Override
	public IAssets getAssets() {
		return assets;
	}

	public ObjectMap<Screens, Class<? extends ScreenHandler>> getScreens() {
		return screenDefinitions.getScreens();
	}

	public ObjectMap<Screens, ResourcePackagePlan> getScreenPlans() {
		return screenDefinitions.getScreenPlans();
	}

	@Override
	public Config getConfig() {
		return (Config) this.config;
	}

	/**
	 * A zero amount is ignored. "coins" adds to the balance, "lifes" goes through a reward rule,
	 * and any other type only shows the popup. Rewards arriving before initialization or during
	 * LOADING are queued instead.
	 */
	@Override
	public void onRewardReceived(int amount, String type) {
		Gdx.app.log(TAG, "Got reward:" + amount);

		if (amount != 0) {
			if (isInitialized && actualScreen != Screens.LOADING) {
				if (type.equals("coins")) {
					Config.setCurrentCoins(Config.getCoins() + amount);
				} else if (type.equals("lifes")) {
					RewardRules.getInstance().get("PICKS_AS_PLAYS_AND_LIFES", "ON_REWARD_RECEIVED").apply(amount);
				}
				showRewardPopup(amount, type);

			} else {
				pendingRewards.add(new PendingReward(amount, type));
			}
		}

	}

	/**
	 * Applies queued rewards oldest first, removing each after it is applied; each one goes
	 * through showRewardPopup, which closes the popup shown before it.
	 */
	@Override
	public void addPendingRewards() {
		while (pendingRewards.size() > 0) {
			int amount = pendingRewards.get(0).amount;
			String type = pendingRewards.get(0).type;
			if (type.equals("coins")) {
				Config.setCurrentCoins(Config.getCoins() + amount);
			} else if (type.equals("lifes")) {
				RewardRules.getInstance().get("PICKS_AS_PLAYS_AND_LIFES", "ON_REWARD_RECEIVED").apply(amount);
			}
			showRewardPopup(amount, type);
			pendingRewards.remove(0);
		}
	}

	/**
	 * Prepares the reward popup to grow from scale 0 and fade in over 0.3 seconds, over a
	 * touchable backdrop taken from SharedPackage or, if that package is absent, from the first
	 * package of the current plan. Display is deferred: the show action becomes
	 * pendingResumeAction, so render runs it after more than ten frames.
	 */
	private void showRewardPopup(int amount, String type) {
		if (lastRewardPopup != null) {
			lastRewardPopup.close();
		}

		RockHeroAssets.getInstance().resumeAndPrepareToShowPopup();
		RewardPopup rewardPopup = RockHeroAssets.getInstance().getRewardPopup();

		// The localized template has its word "coins" replaced by the reward type before the
		// amount is formatted in.
		rewardPopup.setMessage(String.format(LanguageManager.getInstance().getString("coinRewardMsg").replace("coins", type), amount));
		rewardPopup.setVisible(true);
		rewardPopup.setScale(0);
		rewardPopup.getColor().a = 0;
		rewardPopup.setOrigin(Align.center);
		rewardPopup.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.3f), Actions.fadeIn(0.3f)));
		Runnable closePopupAction = rewardPopup.getCloseAction();

		ResourcePackage sharedPackage = Resources.getInstance().getPackage("SharedPackage");
		Image blackPanel;
		if (sharedPackage == null)
			blackPanel = new Image(Resources.getInstance().getCurrentPlan().getPackages()[0].get("bg-transparency", Sprite.class));
		else
			blackPanel = new Image(sharedPackage.get("bg-transparency", Sprite.class));
		

		rewardPopup.setOkAction(new CloseRewardPopupAction(this, blackPanel, closePopupAction, rewardPopup));
		
		blackPanel.setTouchable(Touchable.enabled);
		blackPanel.setVisible(true);
		// Listeners are cleared before the backdrop listener is added, so it ends up as the
		// backdrop's only listener.
		blackPanel.clearListeners();
		blackPanel.addListener(new RewardPopupBackdropListener(this, blackPanel, rewardPopup));

		lastRewardPopup = rewardPopup;

		pendingResumeAction = new ShowRewardPopupAction(this, blackPanel, rewardPopup);

		c.a().e();
	}

	public static MyGame getInstance() {
		return (MyGame) BaseGame.instance;
	}

	public void showRequiresPermissionsForInternetSongs(Runnable onPermissionsGiven, Runnable noPermissionsNotGiven) {
		activityHandler.requestPermissions(LanguageManager.getInstance().getString("internetSongPermissionDialog"), onPermissionsGiven, noPermissionsNotGiven, false);
	}

	public void showRequiresPermissionsForLocalSongs(Runnable onPermissionsGiven, Runnable noPermissionsNotGiven) {
		activityHandler.requestPermissions(LanguageManager.getInstance().getString("localSongPermissionDialog"), onPermissionsGiven, noPermissionsNotGiven, false);
	}

	/**
	 * Subscriptions are made directly through EventService in the constructor; this override does
	 * nothing.
	 */
	@Override
	public void subscribe(@SuppressWarnings("rawtypes") Class eventClass, Filter filter) {
	}

	/**
	 * Purchase events are ignored while the SHOP screen is active. Outside it, a failed remove-ads
	 * or pack purchase turns ads back on. A successful pack unlocks all songs and disables ads if
	 * needed, and a successful remove-ads purchase disables ads. The handled flag is checked and
	 * set so each event is acted on once.
	 */
	@Override
	public void inform(Event event) {
		if (actualScreen != Screens.SHOP) {
			if (event.getClass().equals(ShopPurchaseFailed.class)) {
				ShopPurchaseFailed failedEvent = (ShopPurchaseFailed) event;
				if (!failedEvent.handled) {
					String itemKey = failedEvent.itemKey;
					if (itemKey.equals(BaseConfig.REMOVE_ADS_ITEM_KEY) || itemKey.equals(BaseConfig.PACK_ITEM_KEY)) {
						activityHandler.enableAds();
						BaseConfig.setBooleanSetting(enumBooleanSettings.ADS_DISABLED, false);
						failedEvent.handled = true;
					}
				}
			} else if (event.getClass().equals(ShopPurchaseSuccessfully.class)) {
				ShopPurchaseSuccessfully successEvent = (ShopPurchaseSuccessfully) event;
				if (!successEvent.handled) {
					String itemKey = successEvent.itemKey;
					if (itemKey.equals(BaseConfig.PACK_ITEM_KEY)) {
						// turning on all songs
						RockHeroAssets.unlockAllSongs();
						BaseConfig.setBooleanSetting(enumBooleanSettings.PACK_ITEM_BUYED, true);

						// remove ads in case when we buy pack first
						if (!BaseConfig.getBooleanSetting(enumBooleanSettings.ADS_DISABLED)) {
							BaseConfig.setBooleanSetting(enumBooleanSettings.ADS_DISABLED, true);
							BaseGame.getInstance().getActivityHandler().disableAds();
							BaseGame.getInstance().getActivityHandler().showToast("Ads disabled");
						}
						successEvent.handled = true;
					} else if (itemKey.equals(BaseConfig.REMOVE_ADS_ITEM_KEY)) {
						// remove ads
						BaseConfig.setBooleanSetting(enumBooleanSettings.ADS_DISABLED, true);
						BaseGame.getInstance().getActivityHandler().disableAds();
						BaseGame.getInstance().getActivityHandler().showToast("Ads disabled");
						successEvent.handled = true;
					}
				}
			}
		}
	}

	@Override
	public boolean isRewardPopupVisible() {
		return lastRewardPopup != null && lastRewardPopup.isVisible();
	}

	@Override
	public boolean hasPendingRewards() {
		return pendingRewards.size() > 0;
	}

	/**
	 * Same grow-and-fade animation as showRewardPopup, but shown at once: popup and backdrop are
	 * grouped at full screen size and added to the current screen's stage, which must exist.
	 */
	@Override
	public void showPopup(String msg, String title) {
		if (lastRewardPopup != null) {
			lastRewardPopup.close();
		}

		RewardPopup popup = RockHeroAssets.getInstance().getRewardPopup();

		popup.setMessage(msg);
		popup.setVisible(true);
		popup.setScale(0);
		popup.getColor().a = 0;
		popup.setOrigin(Align.center);
		popup.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.3f), Actions.fadeIn(0.3f)));
		Runnable closePopupAction = popup.getCloseAction();

		ResourcePackage sharedPackage = Resources.getInstance().getPackage("SharedPackage");

		Group group = new Group();
		Image blackPanel;
		if (sharedPackage == null)
			blackPanel = new Image(Resources.getInstance().getCurrentPlan().getPackages()[0].get("bg-transparency", Sprite.class));
		else
			blackPanel = new Image(sharedPackage.get("bg-transparency", Sprite.class));

		group.setSize(BaseConfig.screenWidth, BaseConfig.screenHeight);

		group.addActor(blackPanel);
		group.addActor(popup);

		lastRewardPopup = popup;

		popup.setOkAction(new CloseMessagePopupAction(this, group, popup));

		blackPanel.setTouchable(Touchable.enabled);
		blackPanel.setVisible(true);
		blackPanel.clearListeners();
		blackPanel.addListener(new MessagePopupBackdropListener(this, popup));

		refToScreenActual.stage.addActor(group);

	}
	
	
	
	public void showUnlockedSongs(){
		// Gives one free pick only when PLAY_PICKS is 0; for example 0 becomes 1, while 2 stays 2.
		int adder = BaseConfig.getIntegerSetting("PLAY_PICKS")==0?1:0; 
		if(isInitialized) {
			this.setActualScreen(Screens.CLASSIC_MUSIC_SELECTION);
			BaseConfig.setIntegerSetting("PLAY_PICKS", adder + BaseConfig.getIntegerSetting("PLAY_PICKS"));
		}else{
			// Before initialization, the screen change is queued and the picks are added by a
			// deferred action; render runs that action first and applies the queued screen on a
			// later frame.
			pendingScreenChange = Screens.CLASSIC_MUSIC_SELECTION;
			pendingResumeAction = new AddPlayPicksAction(this, adder);
		}
	}

	/**
	 * Closes the last shown popup, if any.
	 */
	@Override
	public void closeRewardPopup() {
		if (lastRewardPopup != null) {
			lastRewardPopup.close();
		}
	}

}
