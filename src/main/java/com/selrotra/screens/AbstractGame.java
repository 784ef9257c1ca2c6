package com.selrotra.screens;

import com.selrotra.game.TestBot;

/** The play screen. */
public abstract class AbstractGame extends ScreenHandler {
	public TestBot bot;
	public boolean playing = true;

	/** The bot plays in the player's place. */
	public void wireBot(TestBot bot) {
		this.bot = bot;
	}

	/** Stops the running game. */
	public void end() {
		playing = false;
	}

	@Override
	public void act(float delta) {
		if (playing)
			super.act(delta);
	}
}
