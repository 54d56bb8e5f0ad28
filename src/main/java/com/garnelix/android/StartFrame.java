/*
 * Builds and runs the game's start menu as a libGDX screen. show() loads the texture atlas, has
 * calculatePosition() fill the layout objects, creates the images and buttons, binds each to its
 * layout object, adds them to the stage, then wires listeners and looping animations and routes
 * input to the stage. render() draws the stage each frame and polls the BACK key. Button handlers
 * call back into the game object to change screens, toggle music or sound, or exit. hasFocus()
 * re-arms BACK handling and reclaims input; dispose() frees the actors, the atlas and the stage.
 */
package com.garnelix.android;

import static solomon.common.ScreenSet.getScreenHeight;
import static solomon.common.ScreenSet.getScreenWidth;
import static solomon.common.ScreenSet.setCenterOfHorizonta;
import static solomon.common.ScreenSet.setCenterOfVertical;
import static solomon.common.ScreenSet.setDownTo;
import static solomon.common.ScreenSet.setFullScreen;
import static solomon.common.ScreenSet.setUpTo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import solomon.common.ScreenSet.Obj;

public class StartFrame implements Screen {

	/**
	 * Created in show(), not in the constructor, so it stays null until the screen is first shown.
	 */
	Stage stage;
	/**
	 * Every drawable on this screen takes its region from this atlas, so it must stay alive until
	 * dispose().
	 */
	TextureAtlas atlas;

	Image background;
	
	Image icon;
	Image start;
	Button more,shop,exit,music,sound,info;
	
	
	/**
	 * Layout rectangles that calculatePosition() creates; show() and addAction() read their x, y,
	 * width and height.
	 */
	Obj iconObj;
	Obj startObj;
	Obj shopObj;
	Obj exitObj;
	Obj musicObj;
	Obj soundObj;
	Obj moreObj;
	Obj infoObj;


	/**
	 * A two-flag debounce: BACK must first be seen released before a press counts, so a key still
	 * held when the screen appears does not exit at once, and isBackPressed stops exitGame from
	 * firing again until hasFocus() resets both flags.
	 */
	boolean isBackReleased = false;
	boolean isBackPressed = false;

	GarneLix game;

	public StartFrame(GarneLix game) {
		this.game = game;

	}

	@Override
	public void render(float delta) {


		// The no-argument act() takes its time step from Gdx.graphics rather than from the delta
		// parameter.
		stage.act();
		stage.draw();
		// The first frame with BACK up arms the handler.
		if (isBackReleased == false && !Gdx.input.isKeyPressed(Keys.BACK)) {
			isBackReleased = true;
		}
		// Fires once per arming, on the first frame BACK is down after a release.
		if (isBackReleased && isBackPressed == false
				&& Gdx.input.isKeyPressed(Keys.BACK) ) {
			isBackPressed = true;
			game.sdk.exitGame(this);
			
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		atlas = new TextureAtlas(Gdx.files.internal("picture/pack.atlas"));
		// Must run before the Obj.set calls below, because it creates the Obj instances; without
		// it those fields are null.
		calculatePosition();
		stage = new Stage();

		icon = new Image(atlas.findRegion("icon"));
		start = new Image(atlas.findRegion("start"));
		shop = new Button(new TextureRegionDrawable(atlas.findRegion("shop")), new TextureRegionDrawable(
				atlas.findRegion("shop_clicked")));
		exit = new Button(new TextureRegionDrawable(atlas.findRegion("exit")), new TextureRegionDrawable(
				atlas.findRegion("exit_clicked")));


		
		// Starts with an empty style and fills up/down from the current setting, so the icon
		// matches the saved state; the music listener repeats this swap after each toggle.
		music = new Button(new ButtonStyle());
		if (game.isMusicOn()) {
			music.getStyle().up = new TextureRegionDrawable(
					atlas.findRegion("music"));
			music.getStyle().down = new TextureRegionDrawable(
					atlas.findRegion("music_clicked"));
		} else {
			music.getStyle().up = new TextureRegionDrawable(
					atlas.findRegion("music_close"));
			music.getStyle().down = new TextureRegionDrawable(
					atlas.findRegion("music_close_clicked"));
		}
		sound = new Button(new ButtonStyle());
		if (game.isSoundOn()) {
			sound.getStyle().up = new TextureRegionDrawable(
					atlas.findRegion("sound"));
			sound.getStyle().down = new TextureRegionDrawable(
					atlas.findRegion("sound_clicked"));
		} else {
			sound.getStyle().up = new TextureRegionDrawable(
					atlas.findRegion("sound_close"));
			sound.getStyle().down = new TextureRegionDrawable(
					atlas.findRegion("sound_close_clicked"));
		}
		more = new Button(new TextureRegionDrawable(atlas.findRegion("more")), new TextureRegionDrawable(
				atlas.findRegion("more_clicked")));
		info = new Button(new TextureRegionDrawable(atlas.findRegion("info")), new TextureRegionDrawable(
				atlas.findRegion("info_clicked")));

		iconObj.set(icon);
		startObj.set(start);
		shopObj.set(shop);
		exitObj.set(exit);
		musicObj.set(music);
		soundObj.set(sound);
		moreObj.set(more);
		infoObj.set(info);

		// Added to the stage first, because the stage draws actors in insertion order, so the
		// background stays beneath every button.
		Obj backgroundObj = new Obj();
		setFullScreen(backgroundObj);
		background = new Image(atlas.findRegion("background"));
		backgroundObj.set(background);
		
		
		stage.addActor(background);
		stage.addActor(icon);
		stage.addActor(start);
		stage.addActor(shop);
		stage.addActor(exit);
		stage.addActor(music);
		stage.addActor(sound);
		stage.addActor(more);
		stage.addActor(info);

		// Listeners and actions go on only after all actors exist, because both reference them.
		addListener();

		addAction();

		Gdx.input.setInputProcessor(stage);
	}

	public void addListener() {
		// start is an Image, not a Button, so its pressed look is emulated by swapping the
		// drawable on touchDown and restoring it on touchUp and exit.
		start.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				game.playButSound();
				start.setDrawable(new TextureRegionDrawable(atlas
						.findRegion("start_clicked")));
				// Returning ClickListener's result keeps its press tracking, so touchUp and
				// clicked are still delivered.
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				start.setDrawable(new TextureRegionDrawable(atlas
						.findRegion("start")));
			}

			// Also runs when a touch drags off the image, so the pressed picture is never left
			// showing.
			@Override
			public void exit(InputEvent event, float x, float y, int pointer,
					Actor toActor) {
				super.exit(event, x, y, pointer, toActor);
				start.setDrawable(new TextureRegionDrawable(atlas
						.findRegion("start")));
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				game.startToGame();

			}

		});
		shop.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				game.playButSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				game.startToShop();

			}
		});
		exit.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				game.playButSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				
				 // Input is detached before exitGame so no further taps reach the stage while the
				 // exit flow runs; hasFocus() restores it.
				 Gdx.input.setInputProcessor(null);
				 game.sdk.exitGame(StartFrame.this);
				
			}
		});
		music.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				game.playButSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The toggle happens first, so isMusicOn() below reads the new state and the icon
				// shows it.
				game.musicChange();
				if (game.isMusicOn()) {
					music.getStyle().up = new TextureRegionDrawable(
							atlas.findRegion("music"));
					music.getStyle().down = new TextureRegionDrawable(
							atlas.findRegion("music_clicked"));
				} else {
					music.getStyle().up = new TextureRegionDrawable(
							atlas.findRegion("music_close"));
					music.getStyle().down = new TextureRegionDrawable(
							atlas.findRegion("music_close_clicked"));
				}

			}
		});
		sound.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				game.playButSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Same pattern as music: toggle, then rebuild the style from the new state.
				game.soundChange();
				if (game.isSoundOn()) {
					sound.getStyle().up = new TextureRegionDrawable(
							atlas.findRegion("sound"));
					sound.getStyle().down = new TextureRegionDrawable(
							atlas.findRegion("sound_clicked"));
				} else {
					sound.getStyle().up = new TextureRegionDrawable(
							atlas.findRegion("sound_close"));
					sound.getStyle().down = new TextureRegionDrawable(
							atlas.findRegion("sound_close_clicked"));
				}

			}
		});
		more.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				game.playButSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				game.sdk.more();

			}
		});
		info.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				game.playButSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				game.startToInfo();
				
			}
		});

	}

	public void addAction() {

		// The icon bobs between its layout y and 3% of screen height above it, one second each
		// way; with a height of 800 that is 24 px. A count of -1 repeats forever.
		MoveToAction move1 = Actions.moveTo(iconObj.x, iconObj.y+getScreenHeight()*0.03f, 1f);
		MoveToAction move2 = Actions.moveTo(iconObj.x, iconObj.y, 1f);

		SequenceAction seq = Actions.sequence(move1, move2);

		RepeatAction rep = Actions.repeat(-1, seq);
		icon.addAction(rep);

		// scaleBy is relative, so the equal and opposite steps take start from scale 1 down to 0.7
		// and back every two seconds, with no drift.
		ScaleByAction scale1 = Actions.scaleBy(-0.3f, -0.3f, 1);
		ScaleByAction scale2 = Actions.scaleBy(0.3f, 0.3f, 1);

		seq = Actions.sequence(scale1, scale2);
		rep = Actions.repeat(-1, seq);
		// Centring the origin makes the pulse shrink toward the middle instead of toward the
		// bottom-left corner.
		start.setOrigin(start.getWidth() / 2, start.getHeight() / 2);
		start.addAction(rep);

	}

	public void calculatePosition() {
		iconObj = new Obj();
		// The icon is 40% of screen width, and its height comes from a fixed width/height ratio; a
		// width of 1280 gives 512 × 350. Its top sits at 95% of screen height.
		iconObj.width = (int)(getScreenWidth() * 0.4f);
		iconObj.height = (int)(iconObj.width/1.46283f);
		setCenterOfHorizonta(iconObj);
		iconObj.y = (int)(getScreenHeight() * 0.95f) - iconObj.height;

		// distanceY sets the vertical spacing between shop and exit; distanceX is the inset from
		// the left and right edges.
		int distanceY = (int)(getScreenHeight() * 0.2f);
		int distanceX = (int)(getScreenWidth() * 0.1f);
		startObj = new Obj();
		// With a height of 720, start is 180 tall and 193 wide (180/0.93 = 193.5, truncated),
		// placed against iconObj with a gap argument of 2% of screen height.
		startObj.height = (int)(getScreenHeight() * 0.25f);
		startObj.width = (int)(startObj.height/0.93f);
		setCenterOfHorizonta(startObj);
		setDownTo(startObj, iconObj, (int)(getScreenHeight() * 0.02f));
		
		shopObj = new Obj();
		shopObj.width = (int)(getScreenWidth() * 0.1f);
		shopObj.height = shopObj.width * 1;
		shopObj.x = distanceX;
		// The offset can be negative; with a height of 720 it is 72 − 90 = −18.
		setUpTo(shopObj, startObj, (distanceY/2) - (startObj.height/2));
		
		// exit copies shop's size and x, so the two share a left column.
		exitObj = new Obj(shopObj.width, shopObj.height);
		exitObj.x = shopObj.x;
		setDownTo(exitObj, shopObj, distanceY);
		
		// Side buttons are 80% of exit's height; with a width of 1280, shop is 128 square and the
		// side buttons are 102 tall and 106 wide.
		int height = (int)(exitObj.height*0.8f);
		int width = (int)(height * 1.043f);
		// Half-height anchor centred vertically; music/sound stack above it, more/info below
		Obj anchor = new Obj(width, height/2);
		// Mirrors the left inset on the right edge: 1280 − 128 − 106 = 1046.
		anchor.x = getScreenWidth() - distanceX - width;
		setCenterOfVertical(anchor);
		
		musicObj = new Obj(width, height);
		musicObj.x = anchor.x;
		setUpTo(musicObj, anchor, 0);
		
		soundObj = new Obj(width, height);
		soundObj.x = anchor.x;
		// Offset from musicObj by half a button height.
		setUpTo(soundObj, musicObj, height/2);
		
		moreObj = new Obj(width, height);
		moreObj.x = anchor.x;
		setDownTo(moreObj, anchor, 0);
		
		infoObj = new Obj(width, height);
		infoObj.x = anchor.x;
		// Mirrors soundObj below the anchor.
		setDownTo(infoObj, moreObj, height/2);
		
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {
		// Music stops when the app is paused; resume() restarts it.
		game.stopMusic();

	}

	@Override
	public void resume() {
		game.resumeMusic();

	}

	@Override
	public void dispose() {

		// clear() drops each actor's actions and listeners, so the endless repeat actions stop.
		// dispose() assumes show() has run, since every field it touches is created there.
		background.clear();
		
		icon.clear();
		start.clear();
		shop.clear();
		exit.clear();
		music.clear();
		sound.clear();
		more.clear();
		info.clear();
		// The atlas owns the textures behind every drawable here, so no actor may be drawn after
		// this.
		atlas.dispose();
		stage.dispose();


	}

	/**
	 * Re-arms BACK detection and reclaims input, which is needed after the exit handler set the
	 * input processor to null or another screen took input.
	 */
	public void hasFocus() {
		isBackReleased = false;
		isBackPressed = false;
		Gdx.input.setInputProcessor(stage);
	}

}
