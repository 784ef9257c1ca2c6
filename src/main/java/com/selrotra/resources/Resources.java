package com.selrotra.resources;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.selrotra.enums.Screens;

/**
 * The art the game has loaded: packages that stay loaded, and the plan of the current screen,
 * loaded and released as screens change.
 */
public class Resources {
	private static Resources instance;

	private AssetManager manager;
	private final Array<ResourcePackage> alwaysLoaded = new Array<ResourcePackage>();
	private ObjectMap<Screens, ResourcePackagePlan> plans = new ObjectMap<Screens, ResourcePackagePlan>();
	private ResourcePackagePlan currentPlan;

	public static Resources getInstance() {
		if (instance == null)
			instance = new Resources();
		return instance;
	}

	public void setManager(AssetManager manager) {
		this.manager = manager;
	}

	/** Queues a package that stays loaded. */
	public void loadPackage(ResourcePackage resourcePackage) {
		resourcePackage.load(manager);
		alwaysLoaded.add(resourcePackage);
	}

	public void configure(ObjectMap<Screens, ResourcePackagePlan> plans) {
		this.plans = plans;
	}

	/** Queues the plan of a screen, which becomes the current plan. */
	public void load(Screens screen) {
		ResourcePackagePlan plan = plans.get(screen);
		if (plan != currentPlan) {
			currentPlan = plan;
			if (plan != null)
				for (ResourcePackage resourcePackage : plan.getPackages())
					resourcePackage.load(manager);
		}
	}

	/** Releases the current plan unless the next screen has the same; returns whether it did. */
	public boolean unload(Screens next) {
		if (currentPlan == null || currentPlan == plans.get(next))
			return false;
		releaseCurrentPlan();
		return true;
	}

	private void releaseCurrentPlan() {
		if (currentPlan != null)
			for (ResourcePackage resourcePackage : currentPlan.getPackages())
				resourcePackage.unload();
		currentPlan = null;
	}

	public ResourcePackagePlan getCurrentPlan() {
		return currentPlan;
	}

	/** A loaded package by name, or null. */
	public ResourcePackage getPackage(String name) {
		Array<ResourcePackage> loaded = new Array<ResourcePackage>(alwaysLoaded);
		if (currentPlan != null)
			loaded.addAll(currentPlan.getPackages());
		for (ResourcePackage resourcePackage : loaded)
			if (resourcePackage.getName().equals(name))
				return resourcePackage;
		return null;
	}

	public void dispose() {
		releaseCurrentPlan();
		for (ResourcePackage resourcePackage : alwaysLoaded)
			resourcePackage.unload();
		instance = null;
	}
}
