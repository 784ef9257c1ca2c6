/*
 * Keeps the game's shared assets in one lazily created instance: a libGDX AssetManager for the
 * menu background, menu music, popup and button textures, two default fonts, the reward popup and
 * the classic song list. setPaths must run before load, because load queues assets by the static
 * paths. load only queues the textures and music, while getBackground and getRewardPopup block
 * until their own textures are ready. dispose frees the manager and fonts and drops the instance,
 * so the next getInstance builds a new one.
 */
package com.gallenor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.gallenor.game.external.ExternalSongsDataLoader;
import com.gallenor.game.windows.elements.RewardPopup;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.IAssets;
import com.selrotra.enums.SONGS;
import com.selrotra.game.data.classicmode.SongInfo;

/** The game's assets: menu art and music, the popup, the fonts and the song lists. */
public class RockHeroAssets implements IAssets {
	/**
	 * Asset paths; they stay null until setPaths runs.
	 */
	public static String PathBgMenues;
	public static String PathMenuMusic;
	public static String PathPopup;
	public static String PathButton;
	public static String PathSongsData;

	private static RockHeroAssets instance;

	private BaseGame game;
	private AssetManager manager;
	private BitmapFont fontCommon;
	private BitmapFont fontButtons;
	private RewardPopup rewardPopup;
	private ExternalSongsDataLoader externalSongsDataLoader;
	/**
	 * Filled by load, which clears it first so that loading again does not duplicate songs.
	 */
	private final Array<SongInfo> classicSongs = new Array<SongInfo>();

	public static RockHeroAssets getInstance() {
		if (instance == null)
			instance = new RockHeroAssets();
		return instance;
	}

	public void setPaths() {
		PathBgMenues = "img/bg-menues.png";
		PathMenuMusic = "music/menu.wav";
		PathPopup = "img/popup.png";
		PathButton = "img/button.png";
		PathSongsData = "data/songs.txt";
	}

	@Override
	public void setGame(BaseGame game) {
		this.game = game;
	}

	@Override
	public AssetManager getManager() {
		if (manager == null)
			manager = new AssetManager();
		return manager;
	}

	/** Queues the menu background, the menu music and the popup art, and reads the classic songs. */
	@Override
	public void load() {
		// getManager creates the manager on first use, so the later lines can use the field
		// directly.
		getManager().load(PathBgMenues, Texture.class);
		manager.load(PathMenuMusic, Music.class);
		manager.load(PathPopup, Texture.class);
		manager.load(PathButton, Texture.class);

		// With overrideSongDataLoading set, the list is read from the absolute customSongDataPath;
		// otherwise it comes from the bundled PathSongsData.
		FileHandle songsData = Config.overrideSongDataLoading ? Gdx.files.absolute(Config.customSongDataPath) : Gdx.files.internal(PathSongsData);
		classicSongs.clear();
		ExternalSongsDataLoader.read(songsData.readString("UTF-8"), classicSongs);
		// A song whose code is stored as a true boolean setting was bought earlier, so its id
		// becomes GAMESONG.
		for (SongInfo song : classicSongs)
			if (BaseConfig.getBooleanSetting(song.code))
				song.id = SONGS.GAMESONG;
	}

	public Array<SongInfo> getClassicSongs() {
		return classicSongs;
	}

	/** Marks every classic song bought. */
	public static void unlockAllSongs() {
		for (SongInfo song : getInstance().classicSongs) {
			song.id = SONGS.GAMESONG;
			BaseConfig.setBooleanSetting(song.code, true);
		}
	}

	@Override
	public void playMusic() {
		// The music plays only after the manager has finished loading it; before that the call
		// does nothing.
		if (manager != null && manager.isLoaded(PathMenuMusic)) {
			Music music = manager.get(PathMenuMusic, Music.class);
			music.setLooping(true);
			music.play();
		}
	}

	@Override
	public void pauseMusic() {
		if (manager != null && manager.isLoaded(PathMenuMusic))
			manager.get(PathMenuMusic, Music.class).pause();
	}

	@Override
	public void unload() {
		getManager().clear();
	}

	@Override
	public void dispose() {
		getManager().dispose();
		if (fontCommon != null)
			fontCommon.dispose();
		if (fontButtons != null)
			fontButtons.dispose();
		// Clearing the instance lets getInstance build a fresh object with a new manager.
		instance = null;
	}

	public BitmapFont getFontCommon() {
		if (fontCommon == null)
			fontCommon = new BitmapFont();
		return fontCommon;
	}

	public BitmapFont getFontButtons() {
		if (fontButtons == null)
			fontButtons = new BitmapFont();
		return fontButtons;
	}

	/** The menu background over the whole virtual screen. */
	public Image getBackground() {
		// finishLoadingAsset blocks until the texture is loaded, so this works even when load has
		// only queued it.
		Image background = new Image(getManager().<Texture> finishLoadingAsset(PathBgMenues));
		background.setName(PathBgMenues);
		background.setSize(BaseConfig.screenWidth, BaseConfig.screenHeight);
		return background;
	}

	public ExternalSongsDataLoader getExternalSongsDataLoader() {
		if (externalSongsDataLoader == null)
			externalSongsDataLoader = new ExternalSongsDataLoader();
		return externalSongsDataLoader;
	}

	/** Menu music on, and the popup closed so it can be shown anew. */
	public void resumeAndPrepareToShowPopup() {
		playMusic();
		getRewardPopup().close();
	}

	public RewardPopup getRewardPopup() {
		if (rewardPopup == null)
			rewardPopup = new RewardPopup(getManager().<Texture> finishLoadingAsset(PathPopup), manager.<Texture> finishLoadingAsset(PathButton), getFontCommon());
		return rewardPopup;
	}
}
