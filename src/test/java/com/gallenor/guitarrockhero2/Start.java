package com.gallenor.guitarrockhero2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.gallenor.MyGame;
import com.selrotra.screens.ScreenHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): launches the game under Robolectric, with the host's part only, and
 * prints each screen the game enters and what it shows, until the menu is up.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		Host<AndroidLauncher> host = Host.start(AndroidLauncher.class);
		ScreenHandler[] shown = new ScreenHandler[1];
		host.frames(600, () -> {
			ScreenHandler screen = MyGame.getInstance().getScreenHandler();
			if (screen != shown[0] && screen.stage != null) {
				shown[0] = screen;
				StringBuilder shows = new StringBuilder();
				for (Actor actor : screen.stage.getActors())
					shows.append(' ').append(actor.getClass().getSimpleName()).append(' ').append(actor.getName());
				System.out.println("Screen " + screen.getScreenName() + " shows:" + shows);
			}
			return "MENU".equals(screen.getScreenName());
		});
	}
}
