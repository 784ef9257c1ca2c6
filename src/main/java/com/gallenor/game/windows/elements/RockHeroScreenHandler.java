package com.gallenor.game.windows.elements;

import com.gallenor.RockHeroAssets;
import com.selrotra.BaseGame;
import com.selrotra.IAssets;
import com.selrotra.enums.Screens;
import com.selrotra.resources.Resources;
import com.selrotra.screens.ScreenHandler;

/**
 * A screen of the game over the menu background, with the menu music. Made for the LOADING screen
 * it loads the art of the screen it leads to, then goes there.
 */
public class RockHeroScreenHandler extends ScreenHandler {
	/** The screen a LOADING screen leads to; LOADING itself at the first start, which leads to MENU. */
	private final Screens target;
	/** Whether the screen before released its art, and whether it was the first (dummy) one. */
	public final boolean unloaded;
	public final boolean firstLoad;
	private boolean done;

	public RockHeroScreenHandler(Screens target, boolean unloaded, boolean firstLoad) {
		this.target = target;
		this.unloaded = unloaded;
		this.firstLoad = firstLoad;
		createStage();
		stage.addActor(RockHeroAssets.getInstance().getBackground());
	}

	public RockHeroScreenHandler(boolean unloaded, boolean firstLoad) {
		this(Screens.LOADING, unloaded, firstLoad);
	}

	/** The other screens; their flag asks for nothing of the placeholder screens. */
	public RockHeroScreenHandler(boolean flag) {
		this();
	}

	public RockHeroScreenHandler() {
		this(null, false, false);
	}

	private Screens next() {
		return target == Screens.LOADING ? Screens.MENU : target;
	}

	/** Queues the art of the screen this LOADING screen leads to. */
	public void Load(IAssets assets, Screens from, Screens to) {
		Resources.getInstance().load(next());
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (target != null && !done && RockHeroAssets.getInstance().getManager().update()) {
			done = true;
			BaseGame.getInstance().goToScreen(next());
			dispose();
		}
	}

	@Override
	public void onScreenEnter() {
		RockHeroAssets.getInstance().playMusic();
	}
}
