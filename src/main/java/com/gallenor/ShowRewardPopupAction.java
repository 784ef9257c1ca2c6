/*
 * Runnable that shows the reward popup: it adds the backdrop, then the popup, to the stage of the
 * game's current screen.
 */
package com.gallenor;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gallenor.game.windows.elements.RewardPopup;

/** Shows the reward popup over its backdrop on the current screen. */
public class ShowRewardPopupAction implements Runnable {
	private final MyGame game;
	private final Image blackPanel;
	private final RewardPopup rewardPopup;

	public ShowRewardPopupAction(MyGame game, Image blackPanel, RewardPopup rewardPopup) {
		this.game = game;
		this.blackPanel = blackPanel;
		this.rewardPopup = rewardPopup;
	}

	@Override
	public void run() {
		Stage stage = game.getScreenHandler().stage;
		// The backdrop is added first, so the popup added after it draws on top and receives
		// clicks first.
		stage.addActor(blackPanel);
		stage.addActor(rewardPopup);
	}
}
