package com.gallenor.game.rockhero;

import com.gallenor.Config;

/** The first game's config: with it MyGame shows the first game's screens, in English. */
public class CustomConfig extends Config {
}
