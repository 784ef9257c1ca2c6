/*
 * Maps each screen of the first game to its handler class and resource plan. Both music selection
 * screens share one plan for their own atlas, and every other screen shares one plan for the
 * shared package. The no-argument constructor uses the first game's package, and the protected one
 * lets a subclass put a different shared package under the same screens.
 */
package com.gallenor.screens.rockhero;

import com.gallenor.AbstractScreenDefinitions;
import com.gallenor.game.PlayScreen;
import com.gallenor.game.ModalScreen;
import com.gallenor.game.windows.MusicSelectionScreen;
import com.gallenor.game.windows.elements.RockHeroScreenHandler;
import com.selrotra.enums.Screens;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.ResourcePackagePlan;

/** The first game's screens, over its shared package. */
public class ScreenDefinitions extends AbstractScreenDefinitions {

	public ScreenDefinitions() {
		this(new com.gallenor.c.a.a.SharedPackage());
	}

	protected ScreenDefinitions(ResourcePackage sharedPackage) {
		ResourcePackagePlan shared = new ResourcePackagePlan(sharedPackage);
		ResourcePackagePlan musicSelection = new ResourcePackagePlan(new ResourcePackage("MusicSelectionPackage", "packages/musicselection.atlas"));
		register(Screens.LOADING, RockHeroScreenHandler.class, shared);
		register(Screens.MENU, RockHeroScreenHandler.class, shared);
		register(Screens.SETTINGS, RockHeroScreenHandler.class, shared);
		register(Screens.MODE_SELECTION, RockHeroScreenHandler.class, shared);
		register(Screens.SHOP, RockHeroScreenHandler.class, shared);
		register(Screens.GAME, PlayScreen.class, shared);
		register(Screens.GAMEOVER, ModalScreen.class, shared);
		register(Screens.LEVELCOMPLETED, ModalScreen.class, shared);
		// Both song screens use the same class and plan; registering a screen a second time would
		// replace its entry.
		register(Screens.CLASSIC_MUSIC_SELECTION, MusicSelectionScreen.class, musicSelection);
		register(Screens.LOCAL_MUSIC_SELECTION, MusicSelectionScreen.class, musicSelection);
	}
}
