package com.gallenor.a;

import com.gallenor.MyGame;
import com.selrotra.enums.Screens;

/** Goes to the main menu. */
public class f implements Runnable {
	private final MyGame game;

	public f(MyGame game) {
		this.game = game;
	}

	@Override
	public void run() {
		game.setActualScreen(Screens.MENU);
	}
}
