package com.gallenor.game.external;

import com.gallenor.RockHeroAssets;

/** Brings the internet songs from the song server. */
public abstract class AbstractSongListProvider {

	/** Refreshes the internet songs in the external songs data. */
	public void updateSongList() {
		RockHeroAssets.getInstance().getExternalSongsDataLoader().update(fetchSongList());
	}

	/** The list as the server gives it: "code;name" a line. */
	protected abstract String fetchSongList();
}
