package com.gallenor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gallenor.game.windows.elements.n;

/** A click on the message popup's backdrop closes the popup and the group around it. */
public class MessagePopupBackdropListener extends ClickListener {
	private final MyGame game;
	private final n popup;

	public MessagePopupBackdropListener(MyGame game, n popup) {
		this.game = game;
		this.popup = popup;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		popup.b();
		event.getListenerActor().getParent().remove();
	}
}
