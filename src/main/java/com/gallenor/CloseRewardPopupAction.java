package com.gallenor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gallenor.game.windows.elements.n;

/** The reward popup's OK: closes the popup and removes its backdrop. */
public class CloseRewardPopupAction implements Runnable {
	private final MyGame game;
	private final Image blackPanel;
	private final Runnable closePopupAction;
	private final n rewardPopup;

	public CloseRewardPopupAction(MyGame game, Image blackPanel, Runnable closePopupAction, n rewardPopup) {
		this.game = game;
		this.blackPanel = blackPanel;
		this.closePopupAction = closePopupAction;
		this.rewardPopup = rewardPopup;
	}

	@Override
	public void run() {
		closePopupAction.run();
		blackPanel.remove();
	}
}
