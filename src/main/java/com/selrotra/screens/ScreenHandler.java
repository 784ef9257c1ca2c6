package com.selrotra.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.selrotra.BaseConfig;
import com.selrotra.BaseGame;
import com.selrotra.IAssets;
import com.selrotra.enums.Screens;
import com.selrotra.resources.Resources;

/**
 * A screen of the game. Input goes to its stage, but for the BACK key, which goes to the game's
 * onBackKeyPressed.
 */
public abstract class ScreenHandler extends InputMultiplexer {
	public Stage stage;
	private String screenName;

	/** Concrete screens call this to get their stage on the virtual screen. */
	protected void createStage() {
		stage = new Stage(new FitViewport(BaseConfig.screenWidth, BaseConfig.screenHeight));
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		addProcessor(stage);
	}

	public void act(float delta) {
		if (stage != null)
			stage.act(delta);
	}

	public void render() {
		if (stage != null) {
			stage.getViewport().apply();
			stage.draw();
		}
	}

	public void resize(int width, int height) {
		if (stage != null)
			stage.getViewport().update(width, height, true);
	}

	public void pause() {
	}

	public void resume() {
	}

	public void dispose() {
		if (stage != null)
			stage.dispose();
	}

	/** Releases this screen's art unless the next screen needs the same; returns whether it did. */
	public boolean Unload(IAssets assets, Screens from, Screens to) {
		return Resources.getInstance().unload(to);
	}

	public void onScreenEnter() {
	}

	/** Leaving the screen goes back. */
	public void onScreenExit() {
		BaseGame.getInstance().BackScreen();
	}

	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Input.Keys.BACK) {
			BaseGame.getInstance().onBackKeyPressed();
			return true;
		}
		return super.keyDown(keycode);
	}
}
