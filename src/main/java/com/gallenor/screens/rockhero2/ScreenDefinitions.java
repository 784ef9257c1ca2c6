package com.gallenor.screens.rockhero2;

/** This game's screens: the first game's, over this game's shared package. */
public class ScreenDefinitions extends com.gallenor.screens.rockhero.ScreenDefinitions {

	public ScreenDefinitions() {
		super(new com.gallenor.c.b.a.SharedPackage());
	}
}
