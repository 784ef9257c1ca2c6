package com.gallenor;

import com.selrotra.integration.achievements.AchievementsProvider;

/** The game's achievements provider. */
public class AchievementsProviderImpl implements AchievementsProvider {
}
