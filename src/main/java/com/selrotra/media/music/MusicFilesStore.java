package com.selrotra.media.music;

/** Where the player's own music files come from. */
public interface MusicFilesStore {
}
