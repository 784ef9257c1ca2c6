/*
 * Runnable that switches the game to the MENU screen through setActualScreen each time it runs.
 */
package com.gallenor.a;

import com.gallenor.MyGame;
import com.selrotra.enums.Screens;

/** Goes to the main menu. */
public class GoToMainMenuAction implements Runnable {
	private final MyGame game;

	public GoToMainMenuAction(MyGame game) {
		this.game = game;
	}

	@Override
	public void run() {
		game.setActualScreen(Screens.MENU);
	}
}
