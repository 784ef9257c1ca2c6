/*
 * Robolectric tests that launch AndroidLauncher through Host, wait for the menu, and then drive
 * screen changes through MyGame, checking the screen handler that ends up current, the Gdx input
 * processor, back-key navigation, exit cleanup, and recovery when building a screen throws. Every
 * test starts from the state that start() sets up, with host and game both assigned before the
 * test body runs.
 */
package com.gallenor.guitarrockhero2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.gallenor.MyGame;
import com.gallenor.game.PlayScreen;
import com.gallenor.game.windows.MusicSelectionScreen;
import com.gallenor.game.windows.elements.RockHeroScreenHandler;
import com.selrotra.ParticleFactory;
import com.selrotra.enums.Screens;
import com.selrotra.lang.LanguageManager;
import com.selrotra.screens.DummyScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreenChangeTest {
	private Host<AndroidLauncher> host;
	private MyGame game;


	/**
	 * Runs before each test. game is read only after the launch, so it holds whatever instance
	 * getInstance returns for that launch.
	 */
	@Before
	public void start() {
		host = Host.start(AndroidLauncher.class);
		game = MyGame.getInstance();
		host.reach("MENU");
	}

	@Test
	public void changesGoThroughLoadingAndBackKeyGoesBack() {
		// From the menu, NextScreen is expected to pass through LOADING, and while it loads Gdx
		// has no input processor.
		game.NextScreen();
		assertEquals("LOADING", game.getScreenHandler().getScreenName());
		assertNull(Gdx.input.getInputProcessor());
		// Asking for SETTINGS during loading still ends on MODE_SELECTION, so the screen
		// NextScreen chose wins over the later request.
		game.setActualScreen(Screens.SETTINGS);
		host.reach("MODE_SELECTION");
		// Once shown, the screen handler itself takes input, and previousScreen records MENU for
		// the back key.
		assertSame(game.getScreenHandler(), Gdx.input.getInputProcessor());
		assertEquals(Screens.MENU, game.previousScreen);

		// Back from MODE_SELECTION goes to MENU, and back at the menu finishes the activity.
		host.key(KeyEvent.KEYCODE_BACK);
		host.reach("MENU");
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void shopReturnsToTheScreenBeforeAndMusicSelectionsGetTheirArt() {
		game.setActualScreen(Screens.LEVELCOMPLETED);
		host.reach("LEVELCOMPLETED");
		game.setActualScreen(Screens.SHOP);
		host.reach("SHOP");
		// Back from the shop, which was opened over LEVELCOMPLETED, is expected to land on
		// CLASSIC_MUSIC_SELECTION and not on LEVELCOMPLETED.
		host.key(KeyEvent.KEYCODE_BACK);
		host.reach("CLASSIC_MUSIC_SELECTION");
		MusicSelectionScreen selection = (MusicSelectionScreen) game.getScreenHandler();
		assertEquals(70, selection.stage.getRoot().findActor("btn-red-large").getY(), 0);
		// Five entries: the three classic songs that StartupTest counts, plus two more.
		assertEquals(3 + 2, selection.songs.size);

		game.setActualScreen(Screens.MODE_SELECTION);
		host.reach("MODE_SELECTION");
		game.setActualScreen(Screens.LOCAL_MUSIC_SELECTION);
		host.reach("LOCAL_MUSIC_SELECTION");
		// external-songs.txt is absent while the local selection is shown and is written only
		// after leaving it with back.
		assertFalse(Gdx.files.local("external-songs.txt").exists());
		host.key(KeyEvent.KEYCODE_BACK);
		host.reach("MODE_SELECTION");
		assertTrue(Gdx.files.local("external-songs.txt").readString().contains("net02;Late Session;SHOPSONG"));
	}

	@Test
	public void tutorialIsTheGameScreenPlayedByABotAndExitEndsIt() {
		game.setActualScreen(Screens.TUTORIAL);
		host.reach("GAME");
		PlayScreen tutorial = (PlayScreen) game.getScreenHandler();
		// The tutorial shows as a screen named GAME whose bot's game field is that same screen.
		assertSame(tutorial, tutorial.bot.game);
		game.setActualScreen(Screens.GAME);
		host.reach("GAME");
		PlayScreen play = (PlayScreen) game.getScreenHandler();
		// An effect is added so that the emptiness check below shows exit clears
		// ParticleFactory.effects.
		ParticleFactory.effects.add(new ParticleEffect());

		game.exit();
		assertFalse(play.playing);
		assertTrue(ParticleFactory.effects.isEmpty());
		assertNull(LanguageManager.getInstance().getString("coinRewardMsg"));
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void aScreenThatFailsIsReportedAndTriedOnceMoreThenTheGameExits() {
		// SETTINGS is mapped to FailsOnce, so its first construction throws and the game is
		// expected to log the target screen and the exception message to Crashlytics, then still
		// reach SETTINGS without finishing.
		game.getScreens().put(Screens.SETTINGS, FailsOnce.class);
		game.setActualScreen(Screens.SETTINGS);
		host.reach("SETTINGS");
		assertTrue(ShadowLog.getLogsForTag("Crashlytics").stream().anyMatch(log -> log.msg.equals("GOING_TO_SCREEN=SETTINGS")));
		assertTrue(ShadowLog.getLogsForTag("Crashlytics").stream().anyMatch(log -> log.msg.contains("first build fails")));
		assertFalse(host.activity.isFinishing());

		// MENU is now DummyScreen, and going back is expected to end with the activity finishing
		// and the relaunch toast; frames gets a limit of 300 and a stop condition.
		game.getScreens().put(Screens.MENU, DummyScreen.class);
		game.BackScreen();
		host.frames(300, () -> host.activity.isFinishing());
		assertTrue(host.activity.isFinishing());
		assertEquals("Something went wrong, try relaunching the game.", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * built is static, so the count is shared by every construction in its class loader; built++
	 * == 0 compares the value before incrementing, so the first construction throws (0 == 0) and
	 * later ones (1, 2, ...) succeed.
	 */
	public static class FailsOnce extends RockHeroScreenHandler {
		private static int built;

		public FailsOnce(boolean flag) {
			if (built++ == 0)
				throw new IllegalStateException("first build fails");
		}
	}
}
