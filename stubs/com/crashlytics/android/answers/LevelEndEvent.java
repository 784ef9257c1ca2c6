// Stand-in for the Answers level-end event.
package com.crashlytics.android.answers;

/**
 * Stub level-end event; its putScore takes only an int, unlike Answers, which takes any Number.
 */
public class LevelEndEvent extends Event<LevelEndEvent> {
	public LevelEndEvent() { super("Level End"); }
	public LevelEndEvent putLevelName(String n) { return put("levelName", n); }
	public LevelEndEvent putScore(int s) { return put("score", s); }
	public LevelEndEvent putSuccess(boolean s) { return put("success", s); }
}
