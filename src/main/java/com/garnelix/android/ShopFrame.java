/*
 * Builds the shop screen: three pages inside a centred frame, each a MoveFrame holding PropBar
 * rows. Each row shows a bomb icon, a count, a price and a buy button. calculatePosition fixes all
 * row boxes first; show then loads the atlas and fonts and adds the pages to a MoveFrameFactory. A
 * buy click detaches input and passes the purchase to the platform SDK. buySucess adds bought
 * bombs through PropSave, and hasFocus gives input back to the stage.
 */
package com.garnelix.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeBitmapFontData;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import solomon.common.MoveFrame;
import solomon.common.MoveFrameFactory;
import solomon.common.ScreenSet;

public class ShopFrame implements Screen{
	Image background;
	TextureAtlas atlas;
	Stage stage;
	PropSave save;
	/**
	 * Rows are named by layout slot, not by page. prop5 is the one-time pack, with SDK index 1.
	 */
	PropBar prop1,prop2,prop3,prop4,prop5,prop6;
	Image propImage1,propImage2,propImage3;
	Label prop5Info;
	ScreenSet.Obj prop5InfoObj;
	BitmapFont font;
	MoveFrameFactory move;
	/**
	 * Layout boxes in pixels. moveObj is the frame shared by all pages, and propImageObj fills it
	 * from the frame's own origin.
	 */
	ScreenSet.Obj propObj1,propObj2,propObj3,propObj4,propObj5,propObj6,
	moveObj,propImageObj;
	boolean isBackPressed = false;
	GarneLix game;
	public ShopFrame(GarneLix game){
		this.game = game;
	}
	@Override
	public void render(float delta) {
		stage.act();
		stage.draw();
		// The back check runs after drawing. isBackPressed stops a second transition while the key
		// is held down.
		if (!isBackPressed && Gdx.input.isKeyPressed(Keys.BACK)) {
			game.shopToStart();
			isBackPressed = true;
		}
	}
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		// Must run before any PropBar is built, because each bar's constructor reads its box's
		// size and origin.
		calculatePosition();
		save = new PropSave();
		atlas = new TextureAtlas(Gdx.files.internal("picture/pack.atlas"));
		stage = new Stage();
		ScreenSet.Obj backgroundObj = new ScreenSet.Obj();
		ScreenSet.setFullScreen(backgroundObj);
		background = new Image(atlas.findRegion("background"));
		backgroundObj.set(background);
		stage.addActor(background);
		
		move = new MoveFrameFactory(stage,moveObj);
		MoveFrame moveFrame = new MoveFrame(stage,moveObj);
		propImage1 = new Image(atlas.findRegion("move_background"));
		moveFrame.addActor(propImage1, propImageObj,false);
		createInfo();
		// Arguments are the box, bomb count, price and the index passed to sdk.buy: here 5 bombs
		// for 0.1 at index 1.
		prop5 = new PropBar(propObj5,5,0.1f,1);
		prop5.addToMoveFrame(moveFrame);
		// If the one-time pack was already bought, its button is cleared and shown checked with
		// the buy_clicked region.
		if(save.getRookie()){
			prop5.buy.clear();
			prop5.buy.getStyle().checked = new TextureRegionDrawable(atlas.findRegion("buy_clicked"));
			prop5.buy.setChecked(true);
		}
		moveFrame.addActor(prop5Info, prop5InfoObj,false);
		moveFrame.finish();
		move.addFrame(moveFrame);
		
		MoveFrame moveFrame1 = new MoveFrame(stage,moveObj);
		propImage2 = new Image(atlas.findRegion("move_background"));
		moveFrame1.addActor(propImage2, propImageObj,false);
		// The second page holds four offers, for example 15 bombs for 6 at index 5.
		prop1 = new PropBar(propObj1,15,6,5);
		prop3 = new PropBar(propObj3,3 ,2,3);
		prop4 = new PropBar(propObj4,8 ,4,4);
		prop6 = new PropBar(propObj6,1,1,2);		
		prop1.addToMoveFrame(moveFrame1);
		prop3.addToMoveFrame(moveFrame1);
		prop4.addToMoveFrame(moveFrame1);
		prop6.addToMoveFrame(moveFrame1);
		moveFrame1.finish();
		move.addFrame(moveFrame1);
		
		propImage3 = new Image(atlas.findRegion("move_background"));
		MoveFrame moveFrame2 = new MoveFrame(stage,moveObj);
		moveFrame2.addActor(propImage3, propImageObj,false);
		prop2 = new PropBar(propObj2,60,20,6);
		prop2.addToMoveFrame(moveFrame2);
		moveFrame2.finish();
		move.addFrame(moveFrame2);
		
		move.finish();
		Gdx.input.setInputProcessor(stage);
	}
	public void hasFocus(){
		Gdx.input.setInputProcessor(stage);
	}
	/**
	 * Adds nums to the saved count. Index 1 is the one-time pack, so it also saves the rookie flag
	 * and locks that button the same way show does.
	 */
	public void buySucess(int index,int nums){
		save.saveBombNums(save.getBombNums()+nums);
		if(index == 1){
			save.saveRookie();
			prop5.buy.clear();
			prop5.buy.getStyle().checked = new TextureRegionDrawable(atlas.findRegion("buy_clicked"));
			prop5.buy.setChecked(true);
		}
	}
	public void calculatePosition(){
		moveObj = new ScreenSet.Obj();
		// The frame is 90% of screen height with a height/width ratio of 1.099. An 800-pixel-high
		// screen gives 720x655, centred both ways.
		moveObj.height = (int)(ScreenSet.getScreenHeight()*0.9f);
		moveObj.width = (int)(moveObj.height/1.099f);
		ScreenSet.setCenterOfHorizonta(moveObj);
		ScreenSet.setCenterOfVertical(moveObj);
		propImageObj = new ScreenSet.Obj(moveObj.width,moveObj.height);
		propImageObj.x=0;
		propImageObj.y=0;
		// Rows take 80% of the frame width and 20% of its height, with a gap of one sixth of a row
		// height. A 720-high frame gives 144-pixel rows and 24-pixel gaps.
		int tabWidth =(int)(moveObj.width*0.8f);
		int tabheight = (int)(0.20f*moveObj.height);
		int margingheight = (int)(0.20f*moveObj.height/6.0f);
		propObj1 = new ScreenSet.Obj(tabWidth,tabheight);
		// Row coordinates are relative to the frame. The bottom row sits 9% up, and rows 4, 3 and
		// 6 are stacked above it with setUpTo.
		propObj1.y = (int)(moveObj.height*0.09f);
		propObj1.x = (moveObj.width-tabWidth)/2;
		propObj4 = new ScreenSet.Obj(tabWidth,tabheight);
		propObj4.x = propObj1.x;
		ScreenSet.setUpTo(propObj4, propObj1, margingheight);
		propObj3 = new ScreenSet.Obj(tabWidth,tabheight);
		propObj3.x = propObj1.x;
		ScreenSet.setUpTo(propObj3,propObj4, margingheight);
		propObj6 = new ScreenSet.Obj(tabWidth,tabheight);
		propObj6.x = propObj1.x;
		ScreenSet.setUpTo(propObj6,propObj3, margingheight);
		// The first and third pages reuse the second page's slots: prop5 sits where prop3 is, the
		// info label where prop4 is, and prop2 where prop6 is.
		propObj5 = new ScreenSet.Obj(propObj3.x,propObj3.y,propObj3.width,propObj3.height);
		prop5InfoObj = new ScreenSet.Obj(propObj4.x,propObj4.y,propObj4.width,propObj4.height);
		propObj2 = new ScreenSet.Obj(propObj6.x,propObj6.y,propObj6.width,propObj6.height);
	}
	public void createInfo(){
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("font/ziti.ttf"));
		FreeTypeFontParameter parm = new FreeTypeFontParameter();
		// Only the listed glyphs are rasterised, so the label must use just these characters. The
		// size is one fifth of the row height.
		parm.characters = "新手礼包，只可以购买一次哦！";
		parm.flip = false;
		parm.size = propObj1.height/5;
		FreeTypeBitmapFontData fontData = generator.generateData(parm);
		font = new BitmapFont(fontData,fontData.regions,false);
		// The generator can be disposed once the glyph data exists. The BitmapFont is kept and
		// released in dispose.
		generator.dispose();
		prop5Info = new Label("新手礼包，只可以购买一次哦！",new LabelStyle(font,Color.WHITE));
		prop5Info.setAlignment(Align.center);
	}
	@Override
	public void hide() {

	}

	@Override
	public void pause() {
		game.stopMusic();
	}

	@Override
	public void resume() {
		game.resumeMusic();
	}

	@Override
	public void dispose() {
		background.clear();
		propImage1.clear();
		propImage2.clear();
		propImage3.clear();
		move.dispose();
		// Each PropBar owns a separate font, so all six are disposed along with the info font.
		prop1.dispose();
		prop2.dispose();
		prop3.dispose();
		prop4.dispose();
		prop5.dispose();
		prop6.dispose();
		font.dispose();
		atlas.dispose();
		stage.dispose();
	}
	/**
	 * One shop row. As an inner class it uses the outer atlas and game. It builds its own font at
	 * a quarter of the row height and converts its layout into frame coordinates.
	 */
	public class PropBar{
		ScreenSet.Obj obj;
		float propPrice;
		int propNum;
		BitmapFont font;
		ScreenSet.Obj bombObj,numObj,priceObj,buyObj;
		Label num;
		Label price;
		Image bomb;
		Button buy;
		public PropBar(ScreenSet.Obj obj,final int propNum,float propPrice,final int index){
			this.obj = obj;
			this.propNum=propNum;
			this.propPrice = propPrice;
			calculatePosition();
			bomb = new Image(atlas.findRegion("prop"));
			FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("font/ziti.ttf"));
			FreeTypeFontParameter parm = new FreeTypeFontParameter();
			// Covers every glyph the count and price labels can show: the currency sign, x, digits
			// and the point.
			parm.characters = "￥元x0123456789.";
			parm.flip=false;
			parm.size=obj.height/4;
			FreeTypeBitmapFontData fontData = generator.generateData(parm);
			font=new BitmapFont(fontData,fontData.regions,false);
			generator.dispose();
			num = new Label("x"+String.valueOf(propNum),new LabelStyle(font,Color.WHITE));
			// Whole prices drop the decimal part. 6 gives "6" because 60%10 is 0. 0.1 gives "0.1"
			// because (int)(0.1*10)%10 is 1.
			String str = ((int)(propPrice*10)%10==0?String.valueOf((int)propPrice):String.valueOf(propPrice));
			str="￥"+str;
			price = new Label(str,new LabelStyle(font,Color.WHITE));
			num.setAlignment(Align.center);
			price.setAlignment(Align.center);
			if(index ==1)
				buy = new Button(
						new TextureRegionDrawable(atlas.findRegion("buy")),
						new TextureRegionDrawable(atlas.findRegion("buy_clicked"))
						);
			else
			buy = new Button(
					new TextureRegionDrawable(atlas.findRegion("buy")),
					new TextureRegionDrawable(atlas.findRegion("buy_clicked"))
					);
			buy.addListener(new ClickListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// Plays the button sound on press. clicked fires only when the touch is
					// released over the button.
					game.playButSound();
					return super.touchDown(event, x, y, pointer, button);
				}
				@Override
				public void clicked(InputEvent event,float x,float y){
					// Input is detached before the SDK call so no more taps reach the shop during
					// a purchase. hasFocus reattaches it.
					Gdx.input.setInputProcessor(null);
					game.sdk.buy(index,propNum,ShopFrame.this);
				}
			});
		}
		/**
		 * Places the bomb icon at 1/15 of the row width and the buy button 1/20 from the right
		 * edge, both 70% of the row height and centred vertically. Count and price split the space
		 * between them equally. For a 400x100 row: bomb x=26, width 70; buy x=400-20-70=310; each
		 * label is (310-26-70)/2=107 wide.
		 */
		public void calculatePosition(){
			bombObj = new ScreenSet.Obj();
			bombObj.height =(int)(obj.height*0.7f);
			bombObj.width  = bombObj.height;
			bombObj.x =obj.width/15;
			bombObj.y =(obj.height-bombObj.height)/2;
			
			buyObj = new ScreenSet.Obj();
			buyObj.height =(int)(obj.height*0.7f);
			buyObj.width  = buyObj.height;
			buyObj.x = obj.width-obj.width/20-buyObj.width;
			buyObj.y       = (obj.height-buyObj.height)/2;
			
			int w = (buyObj.x-bombObj.x-bombObj.width)/2;
			int h = obj.height;
			numObj = new ScreenSet.Obj(w,h);
			numObj.x = bombObj.x+bombObj.width;
			numObj.y = 0;
			priceObj = new ScreenSet.Obj(w,h);
			priceObj.x = numObj.x+numObj.width;
			priceObj.y = 0;
			// The row origin is added last, so the boxes above are computed relative to the row
			// and end up relative to the frame.
			bombObj.x +=obj.x;
			bombObj.y +=obj.y;
			
			buyObj.x +=obj.x;
			buyObj.y +=obj.y;
			
			numObj.x +=obj.x;
			numObj.y +=obj.y;
			
			priceObj.x +=obj.x;
			priceObj.y +=obj.y;
		}
		public void addToMoveFrame(MoveFrame move){
			move.addActor(bomb, bombObj,false);
			move.addActor(num,numObj,false);
			move.addActor(price,priceObj,false);
			move.addActor(buy,buyObj,true);
		}
		
		public void dispose(){
			font.dispose();
		}
	}
}
