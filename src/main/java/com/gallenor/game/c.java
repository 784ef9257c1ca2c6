package com.gallenor.game;

import com.gallenor.game.windows.elements.RockHeroScreenHandler;

/** A modal screen (GAMEOVER, LEVELCOMPLETED), where an ad may be shown before the game moves on. */
public class c extends RockHeroScreenHandler {
	public c(boolean flag) {
		super(flag);
	}
}
