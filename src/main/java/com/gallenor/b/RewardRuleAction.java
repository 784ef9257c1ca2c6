package com.gallenor.b;

/** What a reward rule does with a reward's amount. */
public interface RewardRuleAction {
	void apply(int amount);
}
