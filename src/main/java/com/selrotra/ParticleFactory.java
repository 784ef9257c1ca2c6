package com.selrotra;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.utils.Array;

/** The particle effects that screens share. */
public class ParticleFactory {
	public static final Array<ParticleEffect> effects = new Array<ParticleEffect>();

	/** Drops the shared effects. */
	public static void destroy() {
		for (ParticleEffect effect : effects)
			effect.dispose();
		effects.clear();
	}
}
