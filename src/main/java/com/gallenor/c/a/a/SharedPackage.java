package com.gallenor.c.a.a;

import com.selrotra.resources.ResourcePackage;

/** The first game's shared art. */
public class SharedPackage extends ResourcePackage {
	public SharedPackage() {
		super("SharedPackage", "packages/rockhero/shared.atlas");
	}
}
