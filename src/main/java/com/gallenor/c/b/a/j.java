package com.gallenor.c.b.a;

import com.selrotra.resources.ResourcePackage;

/** This game's shared art. */
public class j extends ResourcePackage {
	public j() {
		super("SharedPackage", "packages/rockhero2/shared.atlas");
	}
}
