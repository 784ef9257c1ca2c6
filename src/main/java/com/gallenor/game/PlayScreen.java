package com.gallenor.game;

import com.gallenor.RockHeroAssets;
import com.selrotra.screens.AbstractGame;

/** The GAME screen; the menu music stays off while it plays. */
public class PlayScreen extends AbstractGame {
	public PlayScreen(boolean flag) {
		createStage();
		stage.addActor(RockHeroAssets.getInstance().getBackground());
	}

	@Override
	public void onScreenEnter() {
		RockHeroAssets.getInstance().pauseMusic();
	}
}
