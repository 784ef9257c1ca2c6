package com.gallenor.game;

import com.gallenor.game.windows.elements.RockHeroScreenHandler;

/** A modal screen (GAMEOVER, LEVELCOMPLETED), where an ad may be shown before the game moves on. */
public class ModalScreen extends RockHeroScreenHandler {
	public ModalScreen(boolean flag) {
		super(flag);
	}
}
