/*
 * A libGDX game screen that scatters numbered balls over random cells of a 4-by-9 grid on a map
 * image and fails the round if they finish popping out of ascending order or the time bar runs
 * out. render drives each frame: it watches the BACK key, draws the stage, advances the TimeBar
 * (which can set the shared isFailue flag), then asks Generator.update about pop order, and when
 * every ball is gone it raises level, adds a point and deals a new round. The inner TimeBar,
 * Generator, Score and Prop classes read atlas, stage, mapObj, level and time from the enclosing
 * screen. For that reason show must build those fields first, and TimeBar must exist before
 * Generator, whose constructor starts it.
 */
package com.garnelix.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import solomon.common.ScreenSet;

public class GameFrame implements Screen {
	/**
	 * Rounds cleared so far; it sets both the starting ball count and the time limit of the next
	 * round.
	 */
	int level = 0;
	/**
	 * Set by TimeBar.update when the bar empties or by Generator.update on an out-of-order pop;
	 * once true, render stops doing any work.
	 */
	boolean isFailue = false;
	GarneLix game;
	TextureAtlas atlas;
	Stage stage;
	Image background;
	Image map;
	ScreenSet.Obj mapObj;
	Generator generator;
	TimeBar time;
	Score score;
	Prop prop;
	/**
	 * BACK only counts after it has been seen released once, so a press still held from the
	 * previous screen does not leave this one at once.
	 */
	boolean isBackReleased = false; 
	boolean isBackPressed = false;

	public GameFrame(GarneLix game) { 
		this.game = game;
	} 
	
	@Override
	public void render(float delta) {
		// After failure or BACK has been handled, the screen draws nothing more and waits for game
		// to switch screens.
		if(isBackPressed || isFailue)return;
		
		if(!isBackReleased && !Gdx.input.isKeyPressed(Input.Keys.BACK)){
			isBackReleased = true;
		}
		if(isBackReleased && !isBackPressed && Gdx.input.isKeyPressed(Input.Keys.BACK)){
			isBackPressed = true;
			game.gameToStart();
			return;
		}
		
		stage.act();
		stage.draw();
		// Draws the bar over the stage with its own batch and may set isFailue when the bar
		// reaches zero, which is checked right after.
		time.update(delta);
		
		// A timeout is handled before the generator runs, so a ball finishing in the same frame
		// cannot still count.
		if(isFailue){
			game.playFailueSound();
			game.gameToEnd();
			return;
		}
		
		isFailue = generator.update(delta);
		if(isFailue){
			game.playFailueSound();
			game.gameToEnd();
		}
		
		// isFinish is true once every ball has popped. level is raised first because
		// createStartBalls and TimeBar.calculateLevel both read it, and reset stops the timer, so
		// start must follow it.
		if(generator.isFinish()){
			level++;
			score.update();
			generator.next();
			time.reset();
			time.start();
			game.playRightSound();
		}
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		atlas = new TextureAtlas(Gdx.files.internal("picture/pack.atlas"));
		stage = new Stage();
		
		background =new Image(atlas.findRegion("background"));
		background.setPosition(0, 0);
		background.setSize(ScreenSet.getScreenWidth(), ScreenSet.getScreenHeight());
		stage.addActor(background);
		
		// Must run before the map is placed and before TimeBar, Generator and Prop are built,
		// since all of them position themselves from mapObj.
		calculatePosition();
		
		map =new Image(atlas.findRegion("map"));
		mapObj.set(map);
		stage.addActor(map);
		
		// TimeBar is created before Generator because the Generator constructor calls
		// time.start().
		time = new TimeBar();
		generator = new Generator();
		score = new Score();
		prop = new Prop();
		score.addToStage(stage);
		prop.addToStage(stage);
		
		Gdx.input.setInputProcessor(stage);
	}
	
	/**
	 * The map spans 90% of the screen width with a height of 48% of its own width, and its top
	 * edge sits at 99% of the screen height in the stage's y-up coordinates; for a 1280x720 screen
	 * that gives 1152x552 at y = (int)(712.8 - 552) = 160.
	 */
	public void calculatePosition(){
		mapObj = new ScreenSet.Obj();
		mapObj.width = (int)(ScreenSet.getScreenWidth()*0.9f);
		mapObj.height = (int)(mapObj.width * 0.48f);
		ScreenSet.setCenterOfHorizonta(mapObj);
		mapObj.y = (int)(ScreenSet.getScreenHeight()*0.99f - mapObj.height);
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
		// Persists the high score whenever the app is paused.
		score.saveScore();
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		background.clear();
		map.clear();
		time.dispose();
		score.dispose();
		prop.dispose();
		generator.dispose();
		atlas.dispose();
		stage.dispose();
	}
	
	/**
	 * Owns the grid of ball cells, the ball and digit drawables, a pool of Ball objects and the
	 * list of live balls for the current round.
	 */
	public class Generator{
		final int rows = 9;
		final int colums = 4;
		final int maxBallDrawables = 6;
		final int maxNumDrawables = 10;
		/**
		 * seq numbers balls as they are created; recSeq is the number expected to finish popping
		 * next.
		 */
		int seq = 0;
		int recSeq = 0;
		/**
		 * The start count grows by two per level from 10 and is capped at 36, which equals the 4x9
		 * cell count.
		 */
		final int minStartBalls = 10;
		final int maxStartBalls = 36;
		
		float generatorTime;
		
		TextureRegionDrawable[] ballDrawables;
		TextureRegionDrawable[] ballBombDrawables1;
		TextureRegionDrawable[] ballBombDrawables2;
		TextureRegionDrawable[] ballBombDrawables3;
		TextureRegionDrawable[] ballBombDrawables4;
		TextureRegionDrawable[] numDrawables;
		ScreenSet.Obj[][] objs;
		Balls balls;
		
		Array<Ball> list;
		Image touchFrame;
		
		public Generator(){
			calculatePosition();
			ballDrawables = new TextureRegionDrawable[maxBallDrawables];
			ballBombDrawables1 = new TextureRegionDrawable[maxBallDrawables];
			ballBombDrawables2 = new TextureRegionDrawable[maxBallDrawables];
			ballBombDrawables3 = new TextureRegionDrawable[maxBallDrawables];
			ballBombDrawables4 = new TextureRegionDrawable[maxBallDrawables];
			balls = new Balls();
			// An ordered Array, so removeIndex keeps the remaining balls in order.
			list = new Array<Ball>(true, 128); 

			// Each of the six colour indices has a plain ball region and four popping frames.
			for(int i = 0; i < maxBallDrawables; i++){
				ballDrawables[i] = new TextureRegionDrawable(atlas.findRegion("ball"+String.valueOf(i)));
				ballBombDrawables1[i] = new TextureRegionDrawable(atlas.findRegion("ballbomba"+String.valueOf(i)));
				ballBombDrawables2[i] = new TextureRegionDrawable(atlas.findRegion("ballbombb"+String.valueOf(i)));
				ballBombDrawables3[i] = new TextureRegionDrawable(atlas.findRegion("ballbombc"+String.valueOf(i)));
				ballBombDrawables4[i] = new TextureRegionDrawable(atlas.findRegion("ballbombd"+String.valueOf(i)));
			}
			
			numDrawables = new TextureRegionDrawable[maxNumDrawables];
			for(int i = 0; i< maxNumDrawables; i++){
				numDrawables[i] = new TextureRegionDrawable(atlas.findRegion("num"+String.valueOf(i)));
			}
		
			createStartBalls();
			addTouch();
			
			time.start();
		}
		
		public void next(){
			seq = 0;
			recSeq = 0; 
			// freeAll hands every ball back to the pool, whose reset detaches its images, and then
			// the list itself is emptied.
			balls.freeAll(list);
			while(list.size > 0)list.removeIndex(0);
			createStartBalls();
			// New ball images are added after the touch frame, so it is brought back on top to
			// keep receiving clicks.
			touchFrame.toFront();
		}
		
		public void createStartBalls(){
			// For example, level 5 gives 20 balls, and level 13 or higher gives the cap of 36.
			int startBallNums = level * 2+ minStartBalls;
			if(startBallNums > maxStartBalls)startBallNums = maxStartBalls;
			Array<ScreenSet.Obj> objList = new Array<ScreenSet.Obj>(true, 128);
			// Each chosen cell is removed from this copy, so no two balls share a cell, and the
			// cap of 36 keeps the list from running out.
			for(int i = 0; i < colums; i++)for(int j = 0; j < rows; j++)objList.add(objs[i][j]);
		
			int objSeq;
			int pos;
			for(int i = 0; i< startBallNums; i++){
				Ball ball = balls.obtain();
				objSeq = (int)(Math.random() * objList.size);
				pos = (int)(Math.random() * maxBallDrawables);
				// seq++ numbers the balls 0 to n-1 in creation order, independent of where they
				// land.
				ball.initial(pos, objList.get(objSeq), seq++);
				objList.removeIndex(objSeq);
				list.add(ball);
			}
		}
		
		/**
		 * The map keeps a 2% margin on each side horizontally and 4.8% vertically, the rest is
		 * split into 9 columns and 4 rows, and each ball is 70% of the smaller cell side tall and
		 * that height divided by 1.08 wide. With a 1152x552 map, cells are 122.88 by 124.75, so a
		 * ball is (int)86.0 by (int)79.6.
		 */
		public void calculatePosition(){
			objs = new ScreenSet.Obj[colums][rows];
			
			int x = (int)(mapObj.width * 0.02f) + mapObj.x;
			int y = (int)(mapObj.height * 0.048f) + mapObj.y;
			
			float width = (mapObj.width - mapObj.width*0.02f*2)/rows;
			float height = (mapObj.height - mapObj.height*0.048f*2)/colums;
			
			float boxSize = (width > height) ?height : width;
			
			float ballHeight = boxSize * 0.7f;
			float ballWidth = ballHeight/1.08f;
			
			for(int i =0; i< colums; i++){
				for(int j =0; j< rows; j++){
					objs[i][j] = new ScreenSet.Obj((int)ballWidth, (int)ballHeight);
					objs[i][j].x = (int)(j * width + (width - ballWidth)/2 + x);
					// Dividing the vertical slack by 1.8 instead of 2 places the ball a little
					// above the cell centre.
					objs[i][j].y = (int)(i * height + (height - ballHeight)/1.8f + y);
				}
			}
		}
		
		/**
		 * Balls carry no listeners of their own; a transparent image over the whole map takes
		 * every click and hit-tests it against each live ball in stage coordinates.
		 */
		public void addTouch(){
			touchFrame = new Image();
			mapObj.set(touchFrame);
			touchFrame.addListener(new ClickListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					return super.touchDown(event, x, y, pointer, button);
				}
				
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					x = event.getStageX();
					y = event.getStageY();
					
					for(int i =0; i<list.size; i++ ){
						Ball ball = list.get(i);
						if(x >= ball.ball.getX() && x <= ball.ball.getX()+ball.ball.getWidth() && y >= ball.ball.getY() && y <= ball.ball.getY() + ball.ball.getHeight()){
							game.playPopSound();
							// Clicking a ball that is already popping plays the sound again but
							// does not restart its animation, because time is not reset.
							ball.bombAction();
						}
					}
				}
			});


			stage.addActor(touchFrame);
			touchFrame.toFront();
		}
		
		// Balls must finish popping in ascending number order; an out-of-order one means failure.
		public boolean update(float delta){
			for(int i =0; i<list.size; i++ ){
				Ball ball = list.get(i);
				if(!ball.update(delta)){
					balls.free(ball);
					// The finished ball is returned to the pool and removed before its number is
					// checked. For example, with balls 0, 1 and 2, if ball 1 finishes while recSeq
					// is still 0, the round fails.
					list.removeIndex(i);
					if(ball.num != recSeq)return true;
					// Steps back because removeIndex shifted the next ball into index i.
					i-=1;
					recSeq+=1;
				}
			}
			return false;
		}
		
		public boolean isFinish(){
			return list.size == 0;
		}
		
		public void dispose(){
			balls.freeAll(list);
			balls.clear();
			touchFrame.clear();
		}
		
		/**
		 * A pooled ball made of the ball image and up to two digit images showing its number.
		 */
		public class Ball implements Pool.Poolable{
			boolean bomb = false;
			float time = 0;
			/**
			 * The pop lasts five steps of 0.05s. Frame 1 appears after 0.05s and hides the digits,
			 * frames 2 to 4 follow at 0.10, 0.15 and 0.20, and past 0.25s update reports the ball
			 * finished.
			 */
			final float bombTime = 0.05f;
			int drawSeq;
			int num;
			Image ball;
			Image num1;
			Image num2;
			
			public Ball(){
				ball = new Image();
				num1 = new Image();
				num2 = new Image();
			}
			
			@Override
			public void reset() {
				num1.clear();
				num1.remove();
				num2.clear();
				num2.remove();
				ball.clear();
				ball.remove();
			}
			
			public void initial(int drawSeq, ScreenSet.Obj obj, int num){
				bomb = false;
				time = 0;
				this.drawSeq = drawSeq;
				this.num = num;
				
				ball.setDrawable(ballDrawables[drawSeq]);
				obj.set(ball);
				stage.addActor(ball);
				
				// A digit is 40% of the ball width wide and 1.568 times that tall.
				int width = (int)(obj.width *0.4f);
				int height = (int)(width * 1.568f);
				
				// With at most 36 balls, numbers run from 0 to 35, so num/10 picks a tens digit
				// from 0 to 3.
				if(num < 10){
					ScreenSet.Obj numobj = new ScreenSet.Obj(width, height);
					ScreenSet.setCenterOfHorizonta(numobj, obj);
					ScreenSet.setCenterOfVertical(numobj, obj);
					
					numobj.set(num1);
					num1.setDrawable(numDrawables[num]);
					stage.addActor(num1);
				}else{
					ScreenSet.Obj num1obj = new ScreenSet.Obj(width, height);
					ScreenSet.Obj num2obj = new ScreenSet.Obj(width, height);
					ScreenSet.setCenterOfVertical(num1obj, obj);
					ScreenSet.setCenterOfVertical(num2obj, obj);
					
					ScreenSet.Obj intervalobj = new ScreenSet.Obj();
					// A gap 2% of the ball width is centred on the ball, with the tens digit
					// placed left of it and the units digit right of it.
					intervalobj.width = (int)(obj.width*0.02f);
					
					ScreenSet.setCenterOfHorizonta(intervalobj, obj);
					ScreenSet.setLeftTo(num1obj, intervalobj, 0);
					ScreenSet.setRightTo(num2obj, intervalobj, 0);
					
					num1.setDrawable(numDrawables[num/10]);
					num2.setDrawable(numDrawables[num%10]);
					num1obj.set(num1);
					num2obj.set(num2);
					
					stage.addActor(num1);
					stage.addActor(num2);
				}
				ball.setVisible(true);
				num1.setVisible(true);
				num2.setVisible(true);
			}
			
			public void bombAction(){
				bomb = true;
			}
			
			/**
			 * Returns false only once the pop animation has run past its end; an untouched ball
			 * always returns true.
			 */
			public boolean update(float delta){
				if(bomb){
					time+= delta;
					if(time > bombTime * 5){
						return false;
					}
					
					if(time > bombTime * 4){
						 ball.setDrawable(ballBombDrawables4[drawSeq]);
					}else if(time > bombTime * 3){
						ball.setDrawable(ballBombDrawables3[drawSeq]);
					}else if(time > bombTime * 2){
						ball.setDrawable(ballBombDrawables2[drawSeq]);
					}else if(time > bombTime){
						num1.setVisible(false);
						num2.setVisible(false);
						ball.setDrawable(ballBombDrawables1[drawSeq]);
					}
				}			
				return true;
			}
		}
		
		/**
		 * Reuses Ball objects across rounds instead of creating new images each time.
		 */
		public class Balls extends Pool<Ball>{
			@Override
			protected Ball newObject() {
				return new Ball();
			}	
		}
	}
	
	/**
	 * Draws the countdown with its own SpriteBatch after stage.draw, so the bar sits on top of the
	 * stage.
	 */
	public class TimeBar{
		Image knobBackground;
		Texture knob;
		SpriteBatch batch;
		float time;
		float endTime;
		final float minTime = 15.0f;
		ScreenSet.Obj obj;
		ScreenSet.Obj knobObj;
		ScreenSet.Obj knobBeforeObj;
		ScreenSet.Obj knobAfterObj;
		boolean isStarted = false;
		
		public TimeBar(){
			calculatePosition();
			
			knobBackground = new Image(atlas.findRegion("bar_background"));
			obj.set(knobBackground);
			stage.addActor(knobBackground);

			// knob is the whole atlas page texture; bar_down and bar_up are drawn from it through
			// the source rectangles saved in knobBeforeObj and knobAfterObj.
			knob = atlas.findRegion("bar_down").getTexture();
			
			calculateLevel();
			batch = new SpriteBatch();
		}
		
		public void calculatePosition(){
			obj = new ScreenSet.Obj();
			obj.width = (int)(ScreenSet.getScreenWidth() * 0.5f);
			obj.height = (int)(obj.width/14.0f);
			ScreenSet.setCenterOfHorizonta(obj);
			// Centres the bar vertically in the space below the map.
			obj.y = (int)(( mapObj.y -obj.height)/2);
			
			knobObj = new ScreenSet.Obj();
			knobObj.width = (int)(obj.width*1.0f);
			knobObj.height = (int)(obj.height*1.0f);
			ScreenSet.setCenterOfHorizonta(knobObj,obj);
			ScreenSet.setCenterOfVertical(knobObj,obj);
			
			knobBeforeObj = new ScreenSet.Obj();
			knobBeforeObj.width = atlas.findRegion("bar_down").getRegionWidth();
			knobBeforeObj.height = atlas.findRegion("bar_down").getRegionHeight();
			knobBeforeObj.x = atlas.findRegion("bar_down").getRegionX();
			knobBeforeObj.y = atlas.findRegion("bar_down").getRegionY();
			
			knobAfterObj = new ScreenSet.Obj();
			knobAfterObj.width = atlas.findRegion("bar_up").getRegionWidth();
			knobAfterObj.height = atlas.findRegion("bar_up").getRegionHeight();
			knobAfterObj.x = atlas.findRegion("bar_up").getRegionX();
			knobAfterObj.y = atlas.findRegion("bar_up").getRegionY();
		}
		
		public void calculateLevel(){
			// The limit drops by one second every two levels through integer division; level 0 and
			// 1 give 40, level 10 gives 35, and from level 52 on it stays at the 15s floor.
			endTime = 40 - level/2;
			endTime = (endTime < minTime)? minTime : endTime;
		}
		
		public void update(float delta){
			// Both the drawn width and the source width shrink by the remaining fraction, so
			// bar_up is cropped rather than squeezed; with endTime 40 and time 10, three quarters
			// remain. When time reaches endTime the width becomes 0 and the round fails.
			float knobWidth = knobObj.width * ((endTime - time)/endTime);
			float knobAfterWidth = knobAfterObj.width * ((endTime - time)/endTime);
			knobWidth = (knobWidth <= 0) ? 0: knobWidth;
			knobAfterWidth = (knobAfterWidth <= 0) ? 0: knobAfterWidth;
			if(knobWidth == 0) isFailue= true;
			
			batch.begin();
			batch.draw(knob, knobObj.x, knobObj.y, knobObj.width, knobObj.height, knobBeforeObj.x, knobBeforeObj.y, knobBeforeObj.width, knobBeforeObj.height, false, false);
			batch.draw(knob, knobObj.x, knobObj.y, knobWidth, knobObj.height, knobAfterObj.x, knobAfterObj.y, (int)knobAfterWidth, knobAfterObj.height, false, false);
			batch.end();
			
			// The bar is drawn even when stopped, but time only advances while started.
			if(isStarted){
				time+= delta;
			}
		}
		
		/**
		 * Allows a bomb only after more than one second has passed since the round began or the
		 * last bomb was used.
		 */
		boolean canUseProp(){
			return time > 1;
		}
		
		/**
		 * Refills the bar by restarting the elapsed time without changing endTime.
		 */
		public void usePorp(){
			time = 0;
		}
		
		public void dispose(){
			batch.dispose();
		}
		
		/**
		 * Leaves the timer stopped, so the caller must call start.
		 */
		public void reset(){
			calculateLevel();
			this.time = 0f;
			stop();
		}
		
		public void stop(){
			isStarted = false;
		}
		
		public void start(){
			isStarted = true;
		}
	}
	
	/**
	 * now counts rounds cleared in this session; high starts from the value read from ScoreSave
	 * and follows now once it is passed.
	 */
	public class Score{
		Label nowLab; 
		Label highLab;
		int now = 0;
		int high;
		ScoreSave save;
		ScreenSet.Obj nowObj;
		ScreenSet.Obj highObj;
		BitmapFont font;
	
		public Score(){
			calculatePosition();
			save = new ScoreSave();
			high = save.getScore();
			
            FreeTypeFontGenerator freeType = new
                    FreeTypeFontGenerator(Gdx.files.internal("font/ziti.ttf"));

            FreeTypeFontGenerator.FreeTypeFontParameter parm = new
                    FreeTypeFontGenerator.FreeTypeFontParameter();

            // Only these glyphs are generated, so any other character in the labels would not
            // appear.
            parm.characters = "得分纪录：0123456789";

            parm.flip = false;

            // Font size follows the label height.
            parm.size = (int)(nowObj.height/1.7f);
            FreeTypeFontGenerator.FreeTypeBitmapFontData fontData = freeType.generateData(parm);
            font = new BitmapFont(fontData, fontData.regions, false);

            // The generator can be released once the font data exists; the BitmapFont keeps the
            // generated regions.
            freeType.dispose();
            
            nowLab = new Label("", new Label.LabelStyle(font, Color.MAROON));
            highLab = new Label("", new Label.LabelStyle(font, Color.DARK_GRAY));
            nowLab.setAlignment(Align.left | Align.center);
            highLab.setAlignment(Align.left | Align.center);
			nowObj.set(nowLab);
			highObj.set(highLab);
			setLabel();
		}
		
		public void calculatePosition(){
			int width = ScreenSet.getScreenWidth()/5;
			int height = (int)(ScreenSet.getScreenHeight() * 0.1f);
			
			nowObj = new ScreenSet.Obj(width, height);
			nowObj.x = (int)(ScreenSet.getScreenWidth() * 0.01f);
			nowObj.y = (int)(ScreenSet.getScreenHeight() * 0.002f);
			
			highObj = new ScreenSet.Obj(width, height);
			highObj.x =  nowObj.x;
			// The record label sits just above the score label with a small gap.
			ScreenSet.setUpTo(highObj, nowObj, (int)(ScreenSet.getScreenHeight() * 0.002f));
		}
		
		public void update(){
			now++;
			if(now > high)high = now;
			setLabel();
		}
		
		public void setLabel(){
			nowLab.setText("得分：" + String.valueOf(now));
			highLab.setText("纪录：" + String.valueOf(high));
		}
		
		public void addToStage(Stage stage){
			stage.addActor(highLab);
			stage.addActor(nowLab);
		}
		
		/**
		 * Writes the high score; called on pause and on dispose.
		 */
		public void saveScore(){
			save.saveScore(high);
		}

	
		public void dispose(){
			saveScore();
			nowLab.clear();
			highLab.clear();
			font.dispose();
		}
	}
	
	/**
	 * Shows the count of stored bombs beside a button; each use spends one bomb to refill the time
	 * bar.
	 */
	public class Prop{
		Label num;
		Button prop;
		int bombNums;
		ScreenSet.Obj propObj;
		ScreenSet.Obj numObj;
		BitmapFont font;
		PropSave save;
		
		public Prop(){
			calculatePosition();
			save = new PropSave();
			bombNums = save.getBombNums();
			

            FreeTypeFontGenerator freeType = new
                    FreeTypeFontGenerator(Gdx.files.internal("font/ziti.ttf"));

            FreeTypeFontGenerator.FreeTypeFontParameter parm = new
                    FreeTypeFontGenerator.FreeTypeFontParameter();

            parm.characters = "x0123456789";

            parm.flip = false;

            parm.size = numObj.height/2;
            FreeTypeFontGenerator.FreeTypeBitmapFontData fontData = freeType.generateData(parm);
            font = new BitmapFont(fontData, fontData.regions, false);

            freeType.dispose();
            
			prop = new Button(new TextureRegionDrawable(atlas.findRegion("prop")),new TextureRegionDrawable(atlas.findRegion("prop_clicked")));
			prop.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// The new count is saved as soon as it is decremented, before the label and
					// the timer are updated.
					if(bombNums > 0&& time.canUseProp()){
						save.saveBombNums(--bombNums);
						updateProp();
						time.usePorp();
						game.playpropSound();
					}
				}
			});
			
			num = new Label("", new Label.LabelStyle(font, Color.WHITE));
			propObj.set(prop);
			numObj.set(num);
			num.setAlignment(Align.left | Align.center);
			updateProp();
		}
		
		public void calculatePosition(){
			propObj = new ScreenSet.Obj();
			propObj.height = (int)(ScreenSet.getScreenHeight() *0.14f);
			propObj.width = propObj.height;
			// Centred vertically in the space below the map, like the time bar.
			propObj.y = (mapObj.y -propObj.height)/2;
			
			numObj = new ScreenSet.Obj();
			numObj.height = propObj.height;
			numObj.width = numObj.height*2;
			numObj.y = propObj.y;
			
			// Places the right end of the count label at 88% of the screen width; for 1280x720 the
			// button is 100 square, the label 200 wide, and the button starts at x = (int)(1126.4
			// - 300) = 826.
			propObj.x = (int)(ScreenSet.getScreenWidth()*0.88f - propObj.width - numObj.width);
			ScreenSet.setRightTo(numObj, propObj, 0);
		}
		
		public void updateProp(){
			String s = "x" + String.valueOf(bombNums);
			num.setText(s);
		}
		
		public void addToStage(Stage stage){
			stage.addActor(prop);
			stage.addActor(num);
		}
		
		public void dispose(){
			prop.clear();
			num.clear();
			font.dispose();
		}
	}
}
