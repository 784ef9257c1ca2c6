/*
 * Each run adds a fixed amount to the stored PLAY_PICKS integer setting: with adder 5 and a stored
 * 10, one run leaves 15.
 */
package com.gallenor;

import com.selrotra.BaseConfig;

/** Adds to the PLAY_PICKS setting. */
public class AddPlayPicksAction implements Runnable {
	private final MyGame game;
	private final int adder;

	public AddPlayPicksAction(MyGame game, int adder) {
		this.game = game;
		this.adder = adder;
	}

	@Override
	public void run() {
		BaseConfig.setIntegerSetting("PLAY_PICKS", adder + BaseConfig.getIntegerSetting("PLAY_PICKS"));
	}
}
