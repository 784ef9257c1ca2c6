/*
 * Screen for picking a song. The constructor stores the art, fonts and flags it is given, puts the
 * track-list background, the top HUD and two large buttons on the stage, and copies the classic
 * songs and then the internet songs into one list. The two buttons are also kept in their own
 * array, so moveButtons can shift them together. saveSongs writes only the internet songs, through
 * the shared external loader.
 */
package com.gallenor.game.windows;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.gallenor.MyGame;
import com.gallenor.RockHeroAssets;
import com.gallenor.game.windows.elements.RockHeroScreenHandler;
import com.selrotra.game.data.classicmode.SongInfo;

/** The music selection screen (classic and local): the song list over its art, with two buttons. */
public class MusicSelectionScreen extends RockHeroScreenHandler {
	public final MyGame game;
	public final Sprite transparency;
	public final NinePatch scrollBackground;
	public final NinePatch scrollKnob;
	public final boolean first;
	public final boolean second;
	public final BitmapFont fontCommon;
	public final BitmapFont fontButtons;
	public final Sprite confirmPopupBackground;
	public final float scale;
	/** The classic songs, then the internet songs. */
	public final Array<SongInfo> songs = new Array<SongInfo>();
	/**
	 * Only the green and red buttons, in that order.
	 */
	private final Array<Actor> buttons = new Array<Actor>();

	public MusicSelectionScreen(MyGame game, Sprite trackListBackground, Sprite transparency, Texture background, NinePatch scrollBackground, NinePatch scrollKnob,
			boolean first, boolean second, Sprite topHud, BitmapFont fontCommon, BitmapFont fontButtons, Sprite confirmPopupBackground, Sprite greenButton,
			Sprite redButton, float scale) {
		this.game = game;
		this.transparency = transparency;
		this.scrollBackground = scrollBackground;
		this.scrollKnob = scrollKnob;
		this.first = first;
		this.second = second;
		this.fontCommon = fontCommon;
		this.fontButtons = fontButtons;
		this.confirmPopupBackground = confirmPopupBackground;
		this.scale = scale;
		// Bounds are x, y, width, height: the list area covers x 40 to 440 and y 120 to 680, above
		// the buttons at y 20 to 100.
		add("track-list-bg", trackListBackground, 40, 120, 400, 560);
		add("tracklist-top-hud", topHud, 0, 700, 480, 100);
		buttons.add(add("btn-green-large", greenButton, 40, 20, 180, 80));
		buttons.add(add("btn-red-large", redButton, 260, 20, 180, 80));
		// The songs go into this screen's own array, so later changes to either source list do not
		// show up here, but the SongInfo objects themselves are shared.
		songs.addAll(RockHeroAssets.getInstance().getClassicSongs());
		songs.addAll(RockHeroAssets.getInstance().getExternalSongsDataLoader().getSongs());
	}

	private Actor add(String name, Sprite sprite, float x, float y, float width, float height) {
		Image image = new Image(sprite);
		image.setName(name);
		image.setBounds(x, y, width, height);
		stage.addActor(image);
		return image;
	}

	/** Moves the buttons. */
	public void moveButtons(float dx, float dy) {
		for (Actor button : buttons)
			button.moveBy(dx, dy);
	}

	/** Stores the song list with the songs' states. */
	public void saveSongs() {
		RockHeroAssets.getInstance().getExternalSongsDataLoader().save();
	}
}
