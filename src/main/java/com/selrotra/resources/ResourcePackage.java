package com.selrotra.resources;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/** A named set of art from one texture atlas. */
public class ResourcePackage {
	private final String name;
	private final String atlasPath;
	private AssetManager manager;
	private TextureAtlas atlas;

	public ResourcePackage(String name, String atlasPath) {
		this.name = name;
		this.atlasPath = atlasPath;
	}

	public String getName() {
		return name;
	}

	void load(AssetManager manager) {
		this.manager = manager;
		manager.load(atlasPath, TextureAtlas.class);
	}

	void unload() {
		atlas = null;
		manager.unload(atlasPath);
	}

	/** Takes the atlas once the manager has loaded it. */
	public void set() {
		atlas = manager.get(atlasPath, TextureAtlas.class);
	}

	/** A region of the atlas as a Sprite or a NinePatch. */
	public <T> T get(String region, Class<T> type) {
		if (atlas == null)
			set();
		if (type == NinePatch.class)
			return type.cast(atlas.createPatch(region));
		return type.cast(atlas.createSprite(region));
	}
}
