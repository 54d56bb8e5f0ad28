/*
 * Builds the end screen: show lays out a background, a title image and home and retry buttons from
 * one texture atlas onto a Stage, using sizes that calculatePosition derives from the screen size.
 * A click on home, or a back key press, goes to game.endToStart, while a click on retry goes to
 * game.endToGame. Both buttons play a sound on touch down. The two back-key flags shared with
 * render make it act on the key only after it has been let go. Pause and resume stop and resume
 * the game's music.
 */
package com.garnelix.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import solomon.common.ScreenSet;

public class EndFrame implements Screen {

	/**
	 * Set once the back key is seen up, so a press carried over from the previous screen does not
	 * leave this one.
	 */
	boolean isBackReleased = false;
	/**
	 * Latches after the first accepted back press; neither flag is reset in this class, so the
	 * back key calls endToStart at most once per instance.
	 */
	boolean isBackPressed = false;

	TextureAtlas atlas;
	Image background;
	Image title;
	Button home;
	Button retry;
	Stage stage;

	GarneLix game;
	ScreenSet.Obj backgroundObj, titleObj, homeObj, retryObj;

	public EndFrame(GarneLix game) {
		this.game = game;
	}

	public void render(float delta) {

		stage.act();
		stage.draw();

		// Only react to the back key once it has been released after entering this screen
		if (!isBackReleased && !Gdx.input.isKeyPressed(Input.Keys.BACK))
			isBackReleased = true;
		if (isBackReleased && !isBackPressed
				&& Gdx.input.isKeyPressed(Input.Keys.BACK)) {
			isBackPressed = true;
			game.endToStart();
		}
	}

	public void resize(int width, int height) {
	}

	public void show() {

		// Must come first: it creates the ScreenSet.Obj fields that the set calls below read, and
		// those fields are null before it runs.
		calculatePosition();
		atlas = new TextureAtlas(Gdx.files.internal("picture/pack.atlas"));

		background = new Image(atlas.findRegion("background"));
		title = new Image(atlas.findRegion("failue_icon"));

		backgroundObj.set(background);
		titleObj.set(title);

		// Each Button gets an up and a down drawable, so it shows the "_clicked" region while
		// held.
		home = new Button(new TextureRegionDrawable(atlas.findRegion("back")),
				new TextureRegionDrawable(atlas.findRegion("back_clicked")));
		retry = new Button(new TextureRegionDrawable(atlas.findRegion("retry")),
				new TextureRegionDrawable(atlas.findRegion("retry_clicked")));

		homeObj.set(home);
		retryObj.set(retry);

		stage = new Stage();
		stage.addActor(background);
		stage.addActor(title);
		stage.addActor(home);
		stage.addActor(retry);

		home.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				game.playButSound();
				// Returning super's result keeps ClickListener tracking the press, so clicked
				// still fires on release.
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.endToStart();
			}
		});

		retry.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				game.playButSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.endToGame();
			}
		});

		// The stage receives touches only after this, and it replaces whichever processor the
		// previous screen had set.
		Gdx.input.setInputProcessor(stage);
	}

	public void calculatePosition() {

		backgroundObj = new ScreenSet.Obj();
		ScreenSet.setFullScreen(backgroundObj);

		titleObj = new ScreenSet.Obj();
		// For a 1000x600 screen the title is 600x150 (width times 0.6, then divided by 4), and y =
		// 600 - 150 - 30 = 420, which leaves a 5% gap at the top.
		titleObj.width = (int) (ScreenSet.getScreenWidth() * 0.6f);
		titleObj.height = (int) (titleObj.width / 4f);
		ScreenSet.setCenterOfHorizonta(titleObj);
		titleObj.y = ScreenSet.getScreenHeight()
				- titleObj.height
				- (int) (ScreenSet.getScreenHeight() * 0.05f);

		// Buttons are square at a tenth of the screen width, so they are 100x100 with xInterval 50
		// when the width is 1000.
		int normalHeight = (int) (ScreenSet.getScreenWidth() * 0.1f);
		int normalWidth = normalHeight;

		int xInterval = ScreenSet.getScreenWidth() / 20;
		int yInterval = (int) (ScreenSet.getScreenHeight() * 0.10f);

		// base is a centred strip two xIntervals wide that is never added to the stage; home and
		// retry are placed on either side of it.
		ScreenSet.Obj base = new ScreenSet.Obj(xInterval * 2, normalHeight);
		ScreenSet.setCenterOfHorizonta(base);

		homeObj = new ScreenSet.Obj(normalWidth, normalHeight);
		ScreenSet.setLeftTo(homeObj, base, xInterval);
		ScreenSet.setDownTo(homeObj, titleObj, yInterval);

		retryObj = new ScreenSet.Obj(normalWidth, normalHeight);
		ScreenSet.setRightTo(retryObj, base, xInterval);
		// Copying home's y keeps both buttons on one row.
		retryObj.y = homeObj.y;
	}

	public void hide() {
	}

	public void pause() {
		game.stopMusic();
	}

	public void resume() {
		game.resumeMusic();
	}

	public void dispose() {
		// Frees the atlas and stage that show created.
		background.clear();
		title.clear();
		home.clear();
		retry.clear();
		atlas.dispose();
		stage.dispose();
	}
}
