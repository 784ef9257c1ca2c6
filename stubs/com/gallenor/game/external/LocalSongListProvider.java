package com.gallenor.game.external;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the internet song server, which is not here: the song list is read from a local
 * file, data/internet-songs.txt in the assets, in the form the server gives it.
 */
public class LocalSongListProvider extends AbstractSongListProvider {

	@Override
	protected String fetchSongList() {
		return Gdx.files.internal("data/internet-songs.txt").readString("UTF-8");
	}
}
