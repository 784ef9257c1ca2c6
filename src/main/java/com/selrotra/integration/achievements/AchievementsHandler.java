/*
 * Holds the achievements provider that BaseGame receives when it is constructed.
 */
package com.selrotra.integration.achievements;

public class AchievementsHandler {
	private final AchievementsProvider provider;

	public AchievementsHandler(AchievementsProvider provider) {
		this.provider = provider;
	}
}
