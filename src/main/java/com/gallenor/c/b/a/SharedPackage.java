/*
 * Resource package for this game's shared texture atlas, registered under the name SharedPackage.
 */
package com.gallenor.c.b.a;

import com.selrotra.resources.ResourcePackage;

/** This game's shared art. */
public class SharedPackage extends ResourcePackage {
	public SharedPackage() {
		super("SharedPackage", "packages/rockhero2/shared.atlas");
	}
}
