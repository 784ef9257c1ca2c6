package com.gallenor;

import com.selrotra.BaseConfig;

/** Adds to the PLAY_PICKS setting. */
public class h implements Runnable {
	private final MyGame game;
	private final int adder;

	public h(MyGame game, int adder) {
		this.game = game;
		this.adder = adder;
	}

	@Override
	public void run() {
		BaseConfig.setIntegerSetting("PLAY_PICKS", adder + BaseConfig.getIntegerSetting("PLAY_PICKS"));
	}
}
