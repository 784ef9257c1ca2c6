package com.selrotra;

/** What the game tells its observers: 0 a screen was entered, 1 the game is disposed. */
public class GameEvent {
	public final int type;

	public GameEvent(int type) {
		this.type = type;
	}
}
