/*
 * Robolectric tests of game startup and teardown: the configuration class choosing which
 * SharedPackage the resources and screen plans use, dispose notifying observers and dropping the
 * singletons, the ads setting read from preferences, menu music following the activity's pause and
 * resume, the played-times counter, and custom song data. Each test calls start() itself, so a
 * test can store preferences before the launch.
 */
package com.gallenor.guitarrockhero2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.RockHeroAssets;
import com.gallenor.game.rockhero.CustomConfig;
import com.selrotra.BaseConfig;
import com.selrotra.GameEvent;
import com.selrotra.enums.Screens;
import com.selrotra.enums.enumBooleanSettings;
import com.selrotra.enums.enumIntegerSettings;
import com.selrotra.lang.LanguageManager;
import com.selrotra.resources.Resources;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
	private Host<AndroidLauncher> host;
	private MyGame game;

	private void start() {
		host = Host.start(AndroidLauncher.class);
		game = MyGame.getInstance();
		host.reach("MENU");
	}


	@Test
	public void theConfigClassPicksTheGameAndDisposeReleasesIt() {
		start();
		// The launched game resolves SharedPackage to com.gallenor.c.b.a, while a game built below
		// with CustomConfig.class resolves it to com.gallenor.c.a.a.
		assertTrue(Resources.getInstance().getPackage("SharedPackage") instanceof com.gallenor.c.b.a.SharedPackage);
		assertTrue(game.getScreenPlans().get(Screens.MENU).getPackages()[0] instanceof com.gallenor.c.b.a.SharedPackage);
		List<Object> told = new ArrayList<Object>();
		// The observer records each event it gets; dispose is expected to send one of type 1
		// first.
		game.addObserver((observable, event) -> told.add(event));
		Resources resources = Resources.getInstance();

		// After dispose, getInstance is null, Resources is a new singleton and the menu background
		// is unloaded. The pause that follows is called on the disposed game and must not throw.
		game.dispose();
		assertEquals(1, ((GameEvent) told.get(0)).type);
		assertNull(MyGame.getInstance());
		assertNotSame(resources, Resources.getInstance());
		assertFalse(RockHeroAssets.getInstance().getManager().isLoaded(RockHeroAssets.PathBgMenues));
		game.pause();

		// A hand-built game has no packages or strings until create(); coinRewardMsg then reads
		// "You got %d coins!" again.
		MyGame first = new MyGame("com.gallenor.guitarrockhero2", host.activity, "guitarrockhero2", 1, 800, 1, CustomConfig.class);
		first.create();
		assertTrue(Resources.getInstance().getPackage("SharedPackage") instanceof com.gallenor.c.a.a.SharedPackage);
		assertTrue(first.getScreenPlans().get(Screens.MENU).getPackages()[0] instanceof com.gallenor.c.a.a.SharedPackage);
		assertEquals("You got %d coins!", LanguageManager.getInstance().getString("coinRewardMsg"));
	}

	@Test
	public void storedAdsSettingAndMenuMusicFollowTheActivity() {
		// The preferences name matches the one passed to MyGame, and it is committed before start
		// so the launch sees it.
		RuntimeEnvironment.getApplication().getSharedPreferences("guitarrockhero2", 0).edit().putBoolean("ADS_DISABLED", true).commit();
		start();
		assertFalse(host.activity.adsEnabled);
		Music music = RockHeroAssets.getInstance().getManager().get(RockHeroAssets.PathMenuMusic, Music.class);
		assertTrue(music.isPlaying());
		// Pausing stops the menu music after a frame. Resuming restarts it after two frames and
		// picks up ADS_DISABLED, which is now false, turning ads back on.
		host.controller.pause();
		host.frames(1);
		assertFalse(music.isPlaying());
		BaseConfig.setBooleanSetting(enumBooleanSettings.ADS_DISABLED, false);
		host.controller.resume();
		host.frames(2);
		assertTrue(music.isPlaying());
		assertTrue(host.activity.adsEnabled);

		// On the game screen the menu music stays off, even across a pause and resume.
		game.setActualScreen(Screens.GAME);
		host.reach("GAME");
		assertFalse(music.isPlaying());
		host.controller.pause();
		host.frames(1);
		host.controller.resume();
		host.frames(2);
		assertFalse(music.isPlaying());
	}

	@Test
	public void playedTimesCustomSongDataAndPreferences() {
		start();
		// Two calls give 2 both in Config.playedTimes and in the stored PLAYEDTIMES value.
		game.incrementPlayedTimes();
		game.incrementPlayedTimes();
		assertEquals(2, Config.playedTimes);
		assertEquals(2, game.getPref().getInteger(enumIntegerSettings.PLAYEDTIMES.name()));
		assertSame(BaseConfig.preferences, game.getPref());
		game.useOldBackKey(true);
		assertTrue(BaseConfig.USE_OLD_BACK_KEY);

		// Lines take the form id;name. After setCustomSongData with this path, the next load puts
		// "My Song" first among the classic songs; the empty string goes back to the three
		// built-in ones.
		FileHandle songs = Gdx.files.local("custom-songs.txt");
		songs.writeString("mine01;My Song\n", false);
		game.setCustomSongData(songs.file().getAbsolutePath());
		RockHeroAssets.getInstance().load();
		assertEquals("My Song", RockHeroAssets.getInstance().getClassicSongs().first().name);
		game.setCustomSongData("");
		RockHeroAssets.getInstance().load();
		assertEquals(3, RockHeroAssets.getInstance().getClassicSongs().size);
	}
}
