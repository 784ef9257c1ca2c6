package com.selrotra.integration.achievements;

/** A platform's achievements service, as the game hands it to AchievementsHandler. */
public interface AchievementsProvider {
}
