/*
 * Shows a fixed information panel over the full-screen background and returns to the start screen
 * on the back key. The atlas and stage are created in show, not in the constructor, so they exist
 * only once the game sets this screen. dispose releases them again.
 */
package com.garnelix.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import solomon.common.ScreenSet;

public class InfoFrame implements Screen{

	Image background;
	Image info;
	TextureAtlas atlas;
	Stage stage;
	/**
	 * Prevents acting twice on the back key, since isKeyPressed stays true on every frame the key
	 * is held.
	 */
	boolean isBackPressed = false;
	GarneLix game;

	public InfoFrame(GarneLix game) {
		this.game = game;
	}
	@Override
	public void render(float delta){
		if(!isBackPressed && Gdx.input.isKeyPressed(Keys.BACK)){
			game.infoToStart();
			isBackPressed = true;
			// this screen has been disposed, so its stage must not be drawn any more
			return;
		}
		stage.act();
		stage.draw();
	}
	@Override
	public void resize(int width,int height){
		
	}
	@Override
    public void show() {
		atlas = new TextureAtlas(Gdx.files.internal("picture/pack.atlas"));
		stage = new Stage();
		ScreenSet.Obj backgroundObj = new ScreenSet.Obj();
		ScreenSet.setFullScreen(backgroundObj);
		background = new Image(atlas.findRegion("background"));
		backgroundObj.set(background);
		stage.addActor(background);
		
		ScreenSet.Obj infoObj = new ScreenSet.Obj();
		// Fits a 1.75:1 panel to 80% of the limiting side. On a 1000x800 screen, 800*1.75 = 1400 >
		// 1000, so the width is 800 and the height is 800/1.75 = 457.
		if(ScreenSet.getScreenHeight() * 1.75f > ScreenSet.getScreenWidth()){
			infoObj.width = (int)(ScreenSet.getScreenWidth()* 0.8f);
			infoObj.height = (int)(infoObj.width/1.75f);
		}else{
			infoObj.height = (int)(ScreenSet.getScreenHeight()* 0.8f);
			infoObj.width = (int)(infoObj.height*1.75f);
		}
		ScreenSet.setCenterOfHorizonta(infoObj);
		ScreenSet.setCenterOfVertical(infoObj);
		info = new Image(atlas.findRegion("comp_info"));
		infoObj.set(info);
		stage.addActor(info);
		
	}
	@Override
    public void hide() {
    }

    @Override
    public void pause() {
    	// Stops the shared music only when it is enabled; resume restarts it under the same check.
    	game.stopMusic();
    }

    @Override
    public void resume() {
    	game.resumeMusic();
    }

    @Override
    public void dispose() {
    	atlas.dispose();
    	background.clear();
    	info.clear();
    	stage.dispose();
    }
}
