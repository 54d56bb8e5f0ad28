/*
 * Acts as the libGDX game root. In create it loads one looping music track and five short sound
 * effects, then shows the start screen. It keeps on/off flags for music and sound, which the play,
 * stop and resume helpers check before touching the audio. Each transition method hides the
 * current screen, builds the next one, disposes the old one and nulls its field, then calls
 * setScreen. Screens call these methods when they need to navigate.
 */
package com.garnelix.android;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class GarneLix extends Game {
	StartFrame start;
	GameFrame	game;
	EndFrame	end;
	ShopFrame	shop;
	InfoFrame	info;
	SDKconnect sdk;
	
	//声音列表
	boolean						musicState;
	boolean						soundState;

	private Sound			butSound;
	private Sound			failueSound;
	private Sound			rightSound;
	private Sound			propSound;
	private Sound			popSound;

	private Music		music;
	public GarneLix(SDKconnect sdk){
		this.sdk=sdk;
		musicState=sdk.isMusicOn();
		soundState=musicState;
	}
	@Override
	public void create(){
		// Catching the back key keeps the system from closing the app, so each screen can poll
		// Keys.BACK in render and navigate itself.
		Gdx.input.setCatchBackKey(true);
		music = Gdx.audio.newMusic(Gdx.files.internal("sound/music.ogg"));
		butSound = Gdx.audio.newSound(Gdx.files.internal("sound/button.ogg"));
		failueSound = Gdx.audio.newSound(Gdx.files.internal("sound/failue.mp3"));
		rightSound = Gdx.audio.newSound(Gdx.files.internal("sound/right.ogg"));
		propSound = Gdx.audio.newSound(Gdx.files.internal("sound/prop.ogg"));
		popSound = Gdx.audio.newSound(Gdx.files.internal("sound/pop.wav"));
		// Looping is set before the first play so the track repeats. It starts here only when the
		// setting is on; otherwise musicChange starts it later.
		music.setLooping(true);
        if(musicState){
            music.play();
        }
		start = new StartFrame(this);
		setScreen(start);
	}
	public boolean isMusicOn(){
		return musicState;
	}
	public boolean isSoundOn(){
		return soundState;
	}
	public void soundChange(){
		if(soundState)
			soundState = false;
		else
			soundState = true;
	}
	public void musicChange(){
		if(musicState){
			musicState = false;
			music.stop();
		}else{
			musicState = true;
			music.play();
		}
	}
	public void startToShop(){
		// The next screen is built before the old one is disposed. Nulling the field drops the
		// only reference this class keeps to the disposed screen.
		start.hide();
		shop = new ShopFrame(this);
		start.dispose();
		start = null;
		setScreen(shop);
	}
	public void shopToStart(){
		shop.hide();
		start = new StartFrame(this);
		shop.dispose();
		shop = null;
		setScreen(start);
	}
	public void startToGame(){
		start.hide();
		game = new GameFrame(this);
		start.dispose();
		start = null;
		setScreen(game);
	}
	public void gameToStart(){
		game.hide();
		start = new StartFrame(this);
		game.dispose();
		game = null;
		setScreen(start);
	}
	public void endToStart(){
		end.hide();
		start = new StartFrame(this);
		end.dispose(); 
		end = null;
		setScreen(start);
	}
	public void gameToEnd(){
		game.hide();
		end = new EndFrame(this);
		game.dispose();
		game = null;
		setScreen(end);
	}
	public void endToGame(){
		end.hide();
		game = new GameFrame(this);
		end.dispose();
		end = null;
		setScreen(game);
	}
	public void startToInfo(){
		start.hide();
		info = new InfoFrame(this);
		start.dispose();
		start = null;
		setScreen(info);
	}
	public void infoToStart(){
		info.hide();
		start = new StartFrame(this);
		info.dispose();
		info = null;
		setScreen(start);
	}
	/**
	 * Each play helper does nothing while soundState is false, but the Sound objects stay loaded.
	 */
	public void playButSound(){
		if(isSoundOn()){
			butSound.play();
		}
	}
	public void playFailueSound(){
		if(isSoundOn()){
			failueSound.play();
		}
	}
	public void playRightSound(){
		if(isSoundOn()){
			rightSound.play();
		}
	}
	public void playpropSound(){
		if(isSoundOn()){
			propSound.play();
		}
	}
	public void playPopSound(){
		if(isSoundOn()){
			popSound.play();
		}
	}
	/**
	 * The flag is left unchanged, so resumeMusic can restart the track after a pause only when
	 * music is enabled.
	 */
	public void stopMusic(){
		if(isMusicOn())
			music.stop();
	}
	public void resumeMusic(){
		if(isMusicOn())
			music.play();
	}
}
