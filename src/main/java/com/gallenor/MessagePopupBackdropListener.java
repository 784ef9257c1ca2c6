package com.gallenor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gallenor.game.windows.elements.RewardPopup;

/** A click on the message popup's backdrop closes the popup and the group around it. */
public class MessagePopupBackdropListener extends ClickListener {
	private final MyGame game;
	private final RewardPopup popup;

	public MessagePopupBackdropListener(MyGame game, RewardPopup popup) {
		this.game = game;
		this.popup = popup;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		popup.close();
		event.getListenerActor().getParent().remove();
	}
}
