package com.gallenor.game.external;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.selrotra.enums.SONGS;
import com.selrotra.game.data.classicmode.SongInfo;

/** The internet songs, kept with their states in a local file: "code;name;state" a line. */
public class ExternalSongsDataLoader {
	private static final String FILE_NAME = "external-songs.txt";

	private final Array<SongInfo> songs = new Array<SongInfo>();

	public ExternalSongsDataLoader() {
		FileHandle file = Gdx.files.local(FILE_NAME);
		if (file.exists())
			read(file.readString("UTF-8"), songs);
	}

	/** A song from "code;name" or "code;name;state"; without a state it is not bought. */
	private static SongInfo parse(String line) {
		String[] fields = line.trim().split(";");
		return new SongInfo(fields.length > 2 ? SONGS.valueOf(fields[2]) : SONGS.SHOPSONG, fields[0], fields[1]);
	}

	/** Adds the songs of a list, one a line. */
	public static void read(String list, Array<SongInfo> into) {
		for (String line : list.split("\n"))
			if (line.trim().length() > 0)
				into.add(parse(line));
	}

	public Array<SongInfo> getSongs() {
		return songs;
	}

	/** Takes a new list from the song server; songs already known keep their state. */
	public void update(String list) {
		Array<SongInfo> updated = new Array<SongInfo>();
		read(list, updated);
		for (SongInfo song : updated)
			for (SongInfo known : songs)
				if (known.code.equals(song.code))
					song.id = known.id;
		songs.clear();
		songs.addAll(updated);
	}

	public void save() {
		StringBuilder list = new StringBuilder();
		for (SongInfo song : songs)
			list.append(song.code).append(';').append(song.name).append(';').append(song.id).append('\n');
		Gdx.files.local(FILE_NAME).writeString(list.toString(), false, "UTF-8");
	}
}
