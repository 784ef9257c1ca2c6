package com.gallenor.a;

import com.gallenor.MyGame;

/** After an ad on a modal screen the game moves on. */
public class NextScreenAction implements Runnable {
	private final MyGame game;

	public NextScreenAction(MyGame game) {
		this.game = game;
	}

	@Override
	public void run() {
		game.NextScreen();
	}
}
