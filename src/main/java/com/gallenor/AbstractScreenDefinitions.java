package com.gallenor;

import com.badlogic.gdx.utils.ObjectMap;
import com.selrotra.enums.Screens;
import com.selrotra.resources.ResourcePackagePlan;
import com.selrotra.screens.ScreenHandler;

/** The class of each screen and the art it needs. */
public abstract class AbstractScreenDefinitions {
	private final ObjectMap<Screens, Class<? extends ScreenHandler>> screens = new ObjectMap<Screens, Class<? extends ScreenHandler>>();
	private final ObjectMap<Screens, ResourcePackagePlan> screenPlans = new ObjectMap<Screens, ResourcePackagePlan>();
	private String lastErrorMessage;

	protected void register(Screens screen, Class<? extends ScreenHandler> screenClass, ResourcePackagePlan plan) {
		screens.put(screen, screenClass);
		screenPlans.put(screen, plan);
	}

	/**
	 * Builds the screen's class through the constructor that takes these types; null when it
	 * cannot, with the reason kept for getLastErrorMessage.
	 */
	public ScreenHandler Instantiate(Screens screen, @SuppressWarnings("rawtypes") Class[] types, Object[] args) {
		try {
			ScreenHandler handler = screens.get(screen).getConstructor(types).newInstance(args);
			handler.setScreenName(screen.toString());
			return handler;
		} catch (Exception e) {
			Throwable cause = e.getCause() == null ? e : e.getCause();
			lastErrorMessage = cause.toString();
			return null;
		}
	}

	public String getLastErrorMessage() {
		return lastErrorMessage;
	}

	public ObjectMap<Screens, Class<? extends ScreenHandler>> getScreens() {
		return screens;
	}

	public ObjectMap<Screens, ResourcePackagePlan> getScreenPlans() {
		return screenPlans;
	}
}
