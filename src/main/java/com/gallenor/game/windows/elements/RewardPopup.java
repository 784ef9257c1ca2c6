/*
 * A 400 by 240 group centred on the screen, holding a panel image, a wrapped centred label and an
 * OK button. setMessage and setOkAction fill it in before it is shown, and OK runs whichever
 * action was set last, or nothing. close hides and detaches it at once, while getCloseAction runs
 * the same close after a 0.2 second shrink and fade.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.selrotra.BaseConfig;

/** The reward and message popup: a text and an OK button on a panel, in the middle of the screen. */
public class RewardPopup extends Group {
	private final Label text;
	private Runnable okAction;

	public RewardPopup(Texture panel, Texture button, BitmapFont font) {
		setSize(400, 240);
		// The popup is centred once, at construction: on a 480 by 800 screen it sits at x 40, y
		// 280.
		setPosition((BaseConfig.screenWidth - getWidth()) / 2, (BaseConfig.screenHeight - getHeight()) / 2);
		Image background = new Image(panel);
		background.setSize(getWidth(), getHeight());
		addActor(background);

		text = new Label("", new Label.LabelStyle(font, Color.BLACK));
		text.setWrap(true);
		text.setAlignment(Align.center);
		text.setBounds(20, 100, 360, 120);
		addActor(text);

		TextButton ok = new TextButton("OK", new TextButton.TextButtonStyle(new TextureRegionDrawable(button), null, null, font));
		ok.setBounds(140, 20, 120, 60);
		ok.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// OK does nothing until setOkAction gives it an action.
				if (okAction != null)
					okAction.run();
			}
		});
		addActor(ok);
	}

	/** Sets the text. */
	public void setMessage(String message) {
		text.setText(message);
	}

	/** Sets what OK does. */
	public void setOkAction(Runnable okAction) {
		this.okAction = okAction;
	}

	/** Closes the popup at once. */
	public void close() {
		// Clearing actions first stops a running fade from acting on the popup after it has been
		// closed.
		clearActions();
		setVisible(false);
		remove();
	}

	/** The closing action: the popup shrinks and fades out, then closes. */
	public Runnable getCloseAction() {
		return new Runnable() {
			@Override
			public void run() {
				addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0, 0, 0.2f), Actions.fadeOut(0.2f)), Actions.run(new Runnable() {
					@Override
					public void run() {
						close();
					}
				})));
			}
		};
	}
}
