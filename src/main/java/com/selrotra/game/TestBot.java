package com.selrotra.game;

import com.selrotra.screens.AbstractGame;

/** Plays a game screen in the player's place, as the tutorial does. */
public class TestBot {
	public final AbstractGame game;

	public TestBot(AbstractGame game) {
		this.game = game;
	}
}
