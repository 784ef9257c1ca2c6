package com.gallenor.c.a.a;

import com.selrotra.resources.ResourcePackage;

/** The first game's shared art. */
public class j extends ResourcePackage {
	public j() {
		super("SharedPackage", "packages/rockhero/shared.atlas");
	}
}
