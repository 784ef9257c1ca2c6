package com.selrotra.enums;

/** A song's state: SHOPSONG until it is bought, GAMESONG a playable classic song, BOUGHTSONG a bought internet song. */
public enum SONGS {
	SHOPSONG, GAMESONG, BOUGHTSONG
}
