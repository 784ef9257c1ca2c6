/*
 * Runnable for the reward popup's OK button: it runs the close action it was given, then removes
 * the dark backdrop image from its parent.
 */
package com.gallenor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gallenor.game.windows.elements.RewardPopup;

/** The reward popup's OK: closes the popup and removes its backdrop. */
public class CloseRewardPopupAction implements Runnable {
	private final MyGame game;
	private final Image blackPanel;
	private final Runnable closePopupAction;
	private final RewardPopup rewardPopup;

	public CloseRewardPopupAction(MyGame game, Image blackPanel, Runnable closePopupAction, RewardPopup rewardPopup) {
		this.game = game;
		this.blackPanel = blackPanel;
		this.closePopupAction = closePopupAction;
		this.rewardPopup = rewardPopup;
	}

	@Override
	public void run() {
		// The given action decides how the popup itself closes; this class only adds taking the
		// backdrop away.
		closePopupAction.run();
		blackPanel.remove();
	}
}
