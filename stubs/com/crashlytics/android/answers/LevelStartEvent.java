// Stand-in for the Answers level-start event.
package com.crashlytics.android.answers;

public class LevelStartEvent extends Event<LevelStartEvent> {
	public LevelStartEvent() { super("Level Start"); }
	public LevelStartEvent putLevelName(String n) { return put("levelName", n); }
}
