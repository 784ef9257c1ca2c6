package com.gallenor.a;

import com.gallenor.MyGame;

/** The rewarded video was watched: a coins reward. */
public class RewardedVideoCoinsAction implements Runnable {
	/** The coins that one watched video gives. */
	public static final int REWARDED_VIDEO_COINS = 20;

	private final MyGame game;

	public RewardedVideoCoinsAction(MyGame game) {
		this.game = game;
	}

	@Override
	public void run() {
		game.onRewardReceived(REWARDED_VIDEO_COINS, "coins");
	}
}
