/*
 * Click listener for the dark backdrop behind the reward popup: a click starts the popup's
 * animated close and takes the backdrop off at once.
 */
package com.gallenor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gallenor.game.windows.elements.RewardPopup;

/** A click on the reward popup's backdrop closes the popup. */
public class RewardPopupBackdropListener extends ClickListener {
	private final MyGame game;
	private final Image blackPanel;
	private final RewardPopup rewardPopup;

	public RewardPopupBackdropListener(MyGame game, Image blackPanel, RewardPopup rewardPopup) {
		this.game = game;
		this.blackPanel = blackPanel;
		this.rewardPopup = rewardPopup;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Running the close action only queues the shrink and fade, so the popup stays on screen
		// briefly after the backdrop is gone.
		rewardPopup.getCloseAction().run();
		blackPanel.remove();
	}
}
