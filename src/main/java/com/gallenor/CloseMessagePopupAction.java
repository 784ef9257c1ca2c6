package com.gallenor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.gallenor.game.windows.elements.RewardPopup;

/** The message popup's OK: closes the popup and removes the group that holds it. */
public class CloseMessagePopupAction implements Runnable {
	private final MyGame game;
	private final Group group;
	private final RewardPopup popup;

	public CloseMessagePopupAction(MyGame game, Group group, RewardPopup popup) {
		this.game = game;
		this.group = group;
		this.popup = popup;
	}

	@Override
	public void run() {
		popup.close();
		group.remove();
	}
}
