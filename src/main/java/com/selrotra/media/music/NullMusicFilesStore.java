package com.selrotra.media.music;

/** The default store: it holds no files. */
public class NullMusicFilesStore implements MusicFilesStore {
}
