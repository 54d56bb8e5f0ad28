/*
 * Builds a swipeable pager from MoveFrames, with each added frame placed one screen width to the
 * right of the one before. A row of dots along the bottom marks the current page, nowID. The
 * constructor carves the dot strip off the bottom of the given area, changing the caller's Obj in
 * place. One shared ClickListener on every frame image drags all frames together while touching.
 * On release it snaps the frames back or animates to the next page, updating nowID and fading the
 * selected dot. finish must be called after all frames are added, because the dot row is sized
 * from the frame count. dispose releases the frames, dot textures and pixmaps.
 */
package solomon.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import solomon.common.ScreenSet.Obj;

public class MoveFrameFactory {

    /**
     * Pixel bounds for the height of the dot strip.
     */
    public final int MinCircleHeight = 8;
    public final int MaxCircleHeight = 12;

    public Stage stage;
    public Obj circleFrameObj;
    public Array<Obj> circleObjs;
    public Image selectedCircle;
    Array<MoveFrame> frames;
    public Array<Image> unselectedCircles;
    public Texture unselectedCircleTex,selectedCircleTex;
    // Managed textures reload from these pixmaps after a lost GL context, so they live as long.
    Pixmap unselectedCirclePixmap,selectedCirclePixmap;
    private ClickListener listener;

    ScreenSet.Obj frameObj;

    /**
     * Zero-based index of the page being shown; only touchUp changes it, by one step at a time.
     */
    public int nowID = 0;

    public MoveFrameFactory(Stage stage, Obj obj)
    {
        this.stage = stage;
        this.frameObj = obj;
        initial();
    }

    public void initial()
    {

        frames = new Array<MoveFrame>(true,12);
        circleFrameObj = new Obj();
        // The dot strip is about a tenth of the frame height, kept between MinCircleHeight and
        // MaxCircleHeight.
        circleFrameObj.height = (int)(frameObj.height * 0.1f);
        // For example, a 300-pixel frame gives 30, clamped to 12; a 50-pixel frame gives 5, raised
        // to 8.
        circleFrameObj.height = circleFrameObj.height> MaxCircleHeight? MaxCircleHeight : circleFrameObj.height;
        circleFrameObj.height = circleFrameObj.height< MinCircleHeight? MinCircleHeight : circleFrameObj.height;
        circleFrameObj.width = frameObj.width;
        circleFrameObj.x = frameObj.x;
        circleFrameObj.y = frameObj.y;

        // The page area shrinks by the strip and starts just above it: 480 pixels high at y=0 with
        // a 12-pixel strip becomes 468 high at y=12.
        frameObj.height -= circleFrameObj.height;
        frameObj.y += circleFrameObj.height;


        createCircleTexture();
        createListener();
    }
    public void finish()
    {
        createCircle();
    }

    public void createCircleTexture()
    {
        // Each dot is a 16x16 pixmap with a transparent background and an opaque disk of radius 7
        // at its centre.
        int size = 16;
        Pixmap pixmap = new Pixmap(size,size, Pixmap.Format.RGBA8888);

        Color color = Color.LIGHT_GRAY;
        color.a = 0.f;
        pixmap.setColor(color);
        pixmap.fill();

        color.a = 1.f;
        pixmap.setColor(color);
        pixmap.fillCircle(size/2, size/2, size/2 - 1);
        // Mipmaps off and the pixmap is not disposed by the texture, so dispose frees the pixmap
        // itself.
        unselectedCircleTex = new Texture(new PixmapTextureData(pixmap, Pixmap.Format.RGBA8888, false, false, true));
        unselectedCirclePixmap = pixmap;

        Pixmap pixmap2 = new Pixmap(size,size, Pixmap.Format.RGBA8888);

        color = Color.GRAY;
        color.a = 0.f;
        pixmap2.setColor(color);
        pixmap2.fill();

        color.a = 1.f;
        pixmap2.setColor(color);
        pixmap2.fillCircle(size / 2, size / 2, size / 2 - 1);
        selectedCircleTex = new Texture(new PixmapTextureData(pixmap2, Pixmap.Format.RGBA8888, false, false, true));
        selectedCirclePixmap = pixmap2;

        selectedCircleTex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        unselectedCircleTex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
    }

    public void createCircle()
    {
        circleObjs = new Array<Obj>(true,12);
        selectedCircle = new Image(selectedCircleTex);

        unselectedCircles = new Array<Image>(true,12);

        int circleNums = frames.size;
        // Dots are h wide and 2h apart, so n dots span (2n-1)h and start h(n-0.5) left of the
        // centre. With 3 dots, h=10 and a screen width of 800: 375, 395 and 415, ending at 425,
        // centred on 400.
        int startX = ScreenSet.getScreenWidth()/2-(int)(circleFrameObj.height * ( circleNums-0.5f));

        for(int i=0;i<circleNums;i++)
        {
            Obj obj = new Obj();
            obj.height = circleFrameObj.height;
            obj.width = obj.height;
            obj.y = circleFrameObj.y;
            obj.x = obj.width * i * 2  + startX;

            Image img = new Image(unselectedCircleTex);
            obj.set(img);
            stage.addActor(img);

            circleObjs.add(obj);
            unselectedCircles.add(img);
        }

        // The selected dot is added last so it draws over the grey dot at nowID.
        stage.addActor(selectedCircle);
        setSelectedCircle();


    }
    public void setSelectedCircle()
    {
        // Restores full opacity after a drag faded the dot, then moves it onto the dot of the
        // current page.
        Color color = selectedCircle.getColor();
        color.a = 1;
        selectedCircle.setColor(color);
        circleObjs.get(nowID).set(selectedCircle);
    }

    public void createListener()
    {
        listener = new ClickListener()
        {

            // Drag state shared across the frames: deltaSum is the total horizontal drag since
            // touch down. isDown stops a second pointer from resetting the start point.
            int deltaSum = 0;
            boolean isDown = false;

            float nowX,startX;

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                if(isDown)
                    return super.touchDown(event,x,y,pointer,button);
                else
                {
                    isDown = true;

                    startX = event.getStageX();
                    nowX = startX;

                    deltaSum = 0;
                    return super.touchDown(event,x,y,pointer,button);
                }

            }

            public void touchDragged (InputEvent event, float x, float y, int pointer) {

                super.touchDragged(event, x, y, pointer);


                System.out.println("x is "+event.getStageX());
                // The movement since the last event is truncated to whole pixels and applied to
                // every frame, so the pages move together.
                int delta = (int)(event.getStageX() - nowX);
                deltaSum += delta;
                nowX = event.getStageX();

                for(int i = 0;i<frames.size;i++)
                {
                    frames.get(i).update(delta);
                }

                // The selected dot fades in proportion to the drag distance: on an 800-pixel
                // screen, a 200-pixel drag gives alpha 0.75.
                float aDelta = 1/(float)ScreenSet.getScreenWidth();
                Color color = selectedCircle.getColor();
                color.a = 1- Math.abs(event.getStageX()-startX)*aDelta;

                selectedCircle.setColor(color);
                }


            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                super.touchUp(event,x,y,pointer,button);
                isDown = false;
                System.out.println("deltasum is "+deltaSum);
                int delta;
                float alpha;
                // Dragging right on the first page or left on the last page always bounces back.
                // No movement does nothing. A drag of at least half the screen turns the page. Any
                // shorter drag snaps back.
                if(nowID == 0 && deltaSum>0 || nowID == frames.size-1 && deltaSum<0)
                {
                    delta = -deltaSum;
                    alpha = 1;
                }
                else if(deltaSum==0)
                    return;
                else if(Math.abs(deltaSum)>=(ScreenSet.getScreenWidth()/2) )
                {
                    if(deltaSum>0)
                    {
                        // The frames finish the rest of the page width: with an 800-pixel screen,
                        // a 500-pixel drag right moves them 300 more and shows the previous page.
                        delta = ScreenSet.getScreenWidth() - deltaSum;
                        nowID--;
                        alpha = 0;
                    }
                    else
                    {
                        // A 500-pixel drag left on an 800-pixel screen gives -300, which shows the
                        // next page.
                        delta = -(ScreenSet.getScreenWidth() + deltaSum);
                        nowID++;
                        alpha = 0;
                    }
                }
                else{
                    if(deltaSum>0)
                    {
                        // Snapping back reverses the whole drag.
                        delta = - deltaSum;
                        alpha = 1;
                    }
                    else
                    {
                        delta = - deltaSum;
                        alpha = 1;
                    }
                }



                for(int i=0;i<frames.size;i++)
                {
                    // Every page moves 0.5 s, and each page ignores touch until its move ends.
                    frames.get(i).addMoveActions(delta, 0.5f);
                }



                // A page turn fades the dot to 0; afterwards setSelectedCircle moves it to the new
                // nowID and restores it to opaque.
                AlphaAction alphaAction = Actions.alpha(alpha,0.5f);

                RunnableAction run = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        setSelectedCircle();
                    }
                });
                SequenceAction action = Actions.sequence(alphaAction,run);


                selectedCircle.addAction(action);
                }




        };


    }
    public void addFrame(MoveFrame frame)
    {
        frames.add(frame);
        // The k-th frame (from zero) is shifted k screen widths to the right: on an 800-pixel
        // screen the third frame moves 1600.
        frame.update((frames.size-1) * ScreenSet.getScreenWidth());

        // Only the frame's background image receives the shared swipe listener.
        frame.frame.addListener(listener);

    }

    public void dispose()
    {
        int i;
        for(i=0;i<frames.size;i++)
        {
            frames.get(i).dispose();
        }
        for(i=0;i<unselectedCircles.size;i++)
        {
            unselectedCircles.get(i).clear();
        }
        frames.clear();
        unselectedCircles.clear();

        selectedCircle.clear();

        // The textures are disposed first, then the pixmaps they were reloaded from.
        selectedCircleTex.dispose();
        unselectedCircleTex.dispose();
        selectedCirclePixmap.dispose();
        unselectedCirclePixmap.dispose();
    }

}
