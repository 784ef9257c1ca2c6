/*
 * Lazily created registry that maps a rule name and an event name, joined as "rule/event", to the
 * action to apply with a reward amount. get returns null for an unknown pair, and for every pair
 * until init has run.
 */
package com.gallenor.b;

import com.badlogic.gdx.utils.ObjectMap;
import com.selrotra.BaseConfig;

/** The reward rules: the action of a rule on an event. */
public class RewardRules {
	private static RewardRules instance;

	private final ObjectMap<String, RewardRuleAction> rules = new ObjectMap<String, RewardRuleAction>();

	public static RewardRules getInstance() {
		if (instance == null)
			instance = new RewardRules();
		return instance;
	}

	/** Sets up the rules, once. */
	public void init() {
		// The empty check makes repeated init calls do nothing.
		if (rules.isEmpty()) {
			rules.put("PICKS_AS_PLAYS_AND_LIFES/ON_REWARD_RECEIVED", new RewardRuleAction() {
				@Override
				public void apply(int amount) {
					BaseConfig.setIntegerSetting("PLAY_PICKS", BaseConfig.getIntegerSetting("PLAY_PICKS") + amount);
				}
			});
		}
	}

	public RewardRuleAction get(String rule, String event) {
		return rules.get(rule + "/" + event);
	}
}
