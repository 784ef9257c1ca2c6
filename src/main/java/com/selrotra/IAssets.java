/*
 * Asset lifecycle through a libGDX AssetManager: load, unload, dispose and music.
 */
package com.selrotra;

import com.badlogic.gdx.assets.AssetManager;

public interface IAssets {
	void setGame(BaseGame game);

	void load();

	void unload();

	void dispose();

	void playMusic();

	void pauseMusic();

	AssetManager getManager();
}
