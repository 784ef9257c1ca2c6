package com.gallenor.a;

import com.gallenor.MyGame;
import com.selrotra.lang.LanguageManager;

/** The rewarded video could not be shown: a popup says so. */
public class RewardedVideoFailedAction implements Runnable {
	private final MyGame game;

	public RewardedVideoFailedAction(MyGame game) {
		this.game = game;
	}

	@Override
	public void run() {
		LanguageManager strings = LanguageManager.getInstance();
		game.showPopup(strings.getString("rewardedVideoFailMsg"), strings.getString("rewardedVideoFailTitle"));
	}
}
