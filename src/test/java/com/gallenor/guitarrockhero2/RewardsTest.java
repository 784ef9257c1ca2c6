/*
 * Reward and popup tests. Each starts a fresh launch, grants rewards or triggers ad callbacks
 * through the game, then waits for the shared reward popup on the current stage and reads its
 * label. Closing taps either the OK area or the backdrop, then waits until the stage holds a
 * single actor again. Rewards that arrive during loading wait until the menu appears.
 */
package com.gallenor.guitarrockhero2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gallenor.Config;
import com.gallenor.MyGame;
import com.gallenor.RockHeroAssets;
import com.gallenor.game.windows.elements.RewardPopup;
import com.selrotra.BaseConfig;
import com.selrotra.enums.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardsTest {
	private Host<AndroidLauncher> host;
	private MyGame game;


	/** Waits for the popup to be up on the current screen and returns its text. */
	private String popupText() {
		RewardPopup popup = RockHeroAssets.getInstance().getRewardPopup();
		// Waits up to 600 frames or ten seconds for the popup to be attached and fully faded in,
		// with alpha 1.
		host.frames(600, () -> popup.getStage() != null && popup.getColor().a == 1);
		assertTrue(game.isRewardPopupVisible());
		// The popup must be on the current screen's stage, not on a stage left from an earlier
		// screen.
		assertEquals(game.getScreenHandler().stage, popup.getStage());
		// Returns the first Label child, which holds the message, or null if there is none.
		for (Actor actor : popup.getChildren())
			if (actor instanceof Label)
				return ((Label) actor).getText().toString();
		return null;
	}

	/** Taps at a screen point and waits for the popup and its backdrop to go. */
	private void tapToClose(float x, float y) {
		host.tap(x, y);
		// A count of 1 is the stage with popup and backdrop both removed.
		host.frames(600, () -> game.getScreenHandler().stage.getActors().size == 1);
		assertFalse(game.isRewardPopupVisible());
		assertEquals(1, game.getScreenHandler().stage.getActors().size);
	}

	@Before
	public void start() {
		host = Host.start(AndroidLauncher.class);
		game = MyGame.getInstance();
	}

	@Test
	public void rewardsWhileLoadingWaitForTheMenuAndOkClosesThePopup() {
		game.onRewardReceived(30, "coins");
		// A zero-coin reward adds nothing; after the menu, coins are exactly 30.
		game.onRewardReceived(0, "coins");
		assertTrue(game.hasPendingRewards());
		// Still loading: coins stay unchanged until the menu applies the pending rewards.
		assertEquals(0, Config.getCoins());
		host.reach("MENU");
		assertFalse(game.hasPendingRewards());
		assertEquals(30, Config.getCoins());
		assertEquals("You got 30 coins!", popupText());
		// A tap near the horizontal centre of the 480 by 800 surface, where the test name places
		// the OK button.
		tapToClose(240, 470);
	}

	@Test
	public void lifesGoToThePicksAndTheBackdropClosesThePopup() {
		host.reach("MENU");
		game.onRewardReceived(2, "lifes");
		// A lifes reward is stored as PLAY_PICKS.
		assertEquals(2, BaseConfig.getIntegerSetting("PLAY_PICKS"));
		assertEquals("You got 2 lifes!", popupText());
		// A corner tap hits the backdrop outside the popup.
		tapToClose(20, 20);
	}

	@Test
	public void adCallbacks() {
		host.reach("MENU");
		game.showMessageRewardedVideoFail();
		assertEquals("The video could not be shown. Please try again later.", popupText());
		tapToClose(240, 470);
		game.showPopup("Hello", "");
		assertEquals("Hello", popupText());
		tapToClose(20, 20);

		game.addCoinsFromRewardedVideo();
		assertEquals("You got 20 coins!", popupText());
		// A rewarded video adds 20 coins.
		assertEquals(20, Config.getCoins());
		game.closeRewardPopup();
		assertFalse(game.isRewardPopupVisible());

		// onAdDisplayEnd returns false outside game over; on GAMEOVER it returns true and the game
		// goes on to GAME.
		assertFalse(game.onAdDisplayEnd());
		game.setActualScreen(Screens.GAMEOVER);
		host.reach("GAMEOVER");
		assertTrue(game.onAdDisplayEnd());
		host.reach("GAME");
		game.showMainMenu();
		host.reach("MENU");
	}

	@Test
	public void unlockedSongsLiftThePicksToOneOnceTheGameIsUp() {
		game.showUnlockedSongs();
		host.reach("CLASSIC_MUSIC_SELECTION");
		// With no picks yet, showing unlocked songs lifts PLAY_PICKS from 0 to 1.
		assertEquals(1, BaseConfig.getIntegerSetting("PLAY_PICKS"));

		game.setActualScreen(Screens.MODE_SELECTION);
		host.reach("MODE_SELECTION");
		BaseConfig.setIntegerSetting("PLAY_PICKS", 3);
		game.showUnlockedSongs();
		host.reach("CLASSIC_MUSIC_SELECTION");
		// A value of 3 is left alone, so the lift never lowers picks.
		assertEquals(3, BaseConfig.getIntegerSetting("PLAY_PICKS"));
	}
}
