package com.gallenor.b;

import com.badlogic.gdx.utils.ObjectMap;
import com.selrotra.BaseConfig;

/** The reward rules: the action of a rule on an event. */
public class d {
	private static d instance;

	private final ObjectMap<String, a> rules = new ObjectMap<String, a>();

	public static d a() {
		if (instance == null)
			instance = new d();
		return instance;
	}

	/** Sets up the rules, once. */
	public void b() {
		if (rules.isEmpty()) {
			rules.put("PICKS_AS_PLAYS_AND_LIFES/ON_REWARD_RECEIVED", new a() {
				@Override
				public void a(int amount) {
					BaseConfig.setIntegerSetting("PLAY_PICKS", BaseConfig.getIntegerSetting("PLAY_PICKS") + amount);
				}
			});
		}
	}

	public a a(String rule, String event) {
		return rules.get(rule + "/" + event);
	}
}
