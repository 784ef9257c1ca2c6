package com.selrotra.resources;

/** The packages that a screen needs. */
public class ResourcePackagePlan {
	private final ResourcePackage[] packages;

	public ResourcePackagePlan(ResourcePackage... packages) {
		this.packages = packages;
	}

	public ResourcePackage[] getPackages() {
		return packages;
	}

	/** Called once the packages are loaded. */
	public void set() {
		for (ResourcePackage resourcePackage : packages)
			resourcePackage.set();
	}
}
