/*
 * Lazily created singleton that loads one language's properties file at a time into a string map.
 * getString returns null for a missing key and for every key until changeLaguage has loaded a
 * file.
 */
package com.selrotra.lang;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.PropertiesUtils;

import java.io.IOException;

/** The game's strings in one language, from assets/lang/LANGUAGE.properties; English where a language has none. */
public class LanguageManager {
	private static LanguageManager instance;

	private final ObjectMap<String, String> strings = new ObjectMap<String, String>();

	public static LanguageManager getInstance() {
		if (instance == null)
			instance = new LanguageManager();
		return instance;
	}

	public static void destroy() {
		// With the instance dropped, the next getInstance starts with an empty map; the test host
		// uses this to begin each launch afresh.
		instance = null;
	}

	public void changeLaguage(String language) {
		FileHandle file = Gdx.files.internal("lang/" + language + ".properties");
		// A language without a file, for example "xx", loads lang/en.properties instead.
		if (!file.exists())
			file = Gdx.files.internal("lang/en.properties");
		// Cleared first so that keys from the previous language do not linger when the new file
		// lacks them.
		strings.clear();
		try {
			PropertiesUtils.load(strings, file.reader("UTF-8"));
		} catch (IOException e) {
			// I/O errors surface as an unchecked libGDX exception.
			throw new GdxRuntimeException(e);
		}
	}

	public String getString(String key) {
		return strings.get(key);
	}
}
