/*
 * Forwards the game's analytics calls to the libGDX log and to Crashlytics Answers. Each event
 * name first goes through clean, which rewrites underscore-separated names into spaced,
 * capitalized words. Song played, won and lost events then become Answers level start and level
 * end events, and other events become custom events. Timings are only written to the local log,
 * and screen changes become a "Screen Change" custom event.
 */
package com.gallenor.guitarrockhero2;

import com.badlogic.gdx.Gdx;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LevelEndEvent;
import com.crashlytics.android.answers.LevelStartEvent;
import com.selrotra.tracking.TrackingHandler;

public class AndroidTrackingHandler implements TrackingHandler {
	
	// Turns "song_played" style event names into "Song Played"
	private String clean(String event){
		
		// A name with no underscore is returned unchanged, so "Song Played" passes straight
		// through.
		if(event.contains("_")){
			com.badlogic.gdx.utils.StringBuilder stringBuilder = new com.badlogic.gdx.utils.StringBuilder();
			String[] words = event.split("_");
			for (int i = 0; i < words.length; i++) {
				char[] ch  = words[i].toCharArray();
				// Only the first character of each word is uppercased and the rest is kept, so
				// "song_WON" becomes "Song WON".
				ch[0] = Character.toUpperCase(ch[0]);
				stringBuilder.append(new String(ch));
				if ((i+1) < words.length) {
					stringBuilder.append(" ");
				}
			}
			event = stringBuilder.toString();
		}
		
		
		return event;
	}

	@Override
	public void trackScreen(String screenName) {
		Gdx.app.log("Entering Screen", screenName);
		Answers.getInstance().logCustom(new CustomEvent("Screen Change").putCustomAttribute("screenName", screenName));

	}

	@Override
	public void trackTiming(String category, long time) {
		Gdx.app.log("Timing", "Category:" + category + " Length:" + time + " ms");
	}

	@Override
	public void trackTiming(String category, long time, String label, String name) {
		Gdx.app.log("Timing", "Category:" + category + " Length:" + time + " ms Label:" + label
			+ " Name:" + name);
	}
	
	/**
	 * Matches substrings of the cleaned name, so "local_song_won" becomes "Local Song Won", still
	 * counts, and is tagged "Local" by logSongEvent.
	 */
	private boolean isSongEvent(String event){
		return event.contains("Song Played") || event.contains("Song Won") || event.contains("Song Lost");
	}
	
	// value is the song name for "Played", or "songName,score,success" for "Won"/"Lost"
	private void logSongEvent(String event, String value){
		if(event.contains("Played")){
			// The level type is "Local" when the event name contains "Local" and "Classic"
			// otherwise, and the whole value is the level name.
			Answers.getInstance().logLevelStart(new LevelStartEvent().putCustomAttribute("type", event.contains("Local")?"Local":"Classic").putLevelName(value));
		}
		else if(event.contains("Won") || event.contains("Lost")){
			// Fields are positional; for example "Intro,85,true" gives level "Intro", score 85 and
			// success true.
			String[]values = value.split(",");
			String songName = values[0];
			int scoreOrPercentCompleted = Integer.parseInt(values[1]);
			boolean isSuceess = Boolean.parseBoolean(values[2]);
			Answers.getInstance().logLevelEnd(new LevelEndEvent().putCustomAttribute("type", event.contains("Local")?"Local":"Classic").putLevelName(songName).putScore(scoreOrPercentCompleted).putSuccess(isSuceess));
		}
	}

	@Override
	public void trackEvent(String category, String event, String label, String value) {
		Gdx.app.log("EventOcurred","Category:" + category + " Event:" + event + " Label:" + label + " Value:" + value);
		// Cleaning has to come first because isSongEvent and logSongEvent match the spaced,
		// capitalized form.
		event = clean(event);
		if(isSongEvent(event)){
			logSongEvent(event, value);
		}
		else{
			// The label becomes the attribute key and the value its attribute value; the category
			// is only logged.
			Answers.getInstance().logCustom(new CustomEvent(event).putCustomAttribute(label, value));
		}
		
	}
	@Override
	public void trackEvent(String category, String event) {
		Gdx.app.log("EventOcurred","Category:" + category + " Event:" + event);
		event = clean(event);
		Answers.getInstance().logCustom(new CustomEvent(event));
	}

}
