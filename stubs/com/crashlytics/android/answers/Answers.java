// Stand-in for the Answers event tracker: writes each event ("name {attributes}") to android.util.Log, tag "Answers".
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
	static final Answers I = new Answers();

	public static Answers getInstance() { return I; }
	public void logCustom(CustomEvent e) { log(e); }
	public void logLevelStart(LevelStartEvent e) { log(e); }
	public void logLevelEnd(LevelEndEvent e) { log(e); }
	void log(Event<?> e) { Log.i("Answers", e.toString()); }
}
