/*
 * A song's state, code and display name; the purchase tests read the song's bought flag from the
 * boolean setting named by code.
 */
package com.selrotra.game.data.classicmode;

import com.selrotra.enums.SONGS;

public class SongInfo {
	public SONGS id;
	public String code;
	public String name;

	public SongInfo(SONGS id, String code, String name) {
		this.id = id;
		this.code = code;
		this.name = name;
	}
}
