/*
 * Provides layout helpers for Obj rectangles in integer pixels, assuming a landscape screen.
 * getScreenWidth returns the larger display dimension and getScreenHeight the smaller, whatever
 * orientation the device reports. The helpers centre or place one Obj against the screen or
 * against another Obj, setting only x or only y. Obj.set then copies the finished rectangle onto a
 * scene2d Actor.
 */
package solomon.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;

public  class ScreenSet {

    public static int getScreenWidth()
    {
        int width = Gdx.graphics.getWidth();
        int height = Gdx.graphics.getHeight();
        return width>height ? width : height;
    }
    public static int getScreenHeight()
    {
        int width = Gdx.graphics.getWidth();
        int height = Gdx.graphics.getHeight();
        return width<height ? width : height;
    }
    public static void setCenterOfHorizonta(Obj dstObj)
    {
        // Integer division truncates: a screen width of 800 and an object width of 301 give x=249.
        dstObj.x = (getScreenWidth() - dstObj.width)/2;
    }
    public static void setCenterOfVertical(Obj dstObj)
    {
        dstObj.y = (getScreenHeight() - dstObj.height)/2;
    }
    public static void setCenterOfVertical(Obj dstObj,Obj srcObj)
    {
        // Centres dst on src's middle: src at y=100 with height 50 has its middle at 125, so a dst
        // of height 20 gets y=115.
        int midy = srcObj.height/2 + srcObj.y;
        dstObj.y = midy - dstObj.height/2;
    }
    public static void setCenterOfHorizonta(Obj dstObj,Obj srcObj)
    {
        int midx = srcObj.width/2 + srcObj.x;
        dstObj.x = midx - dstObj.width/2;
    }
    public static void setLeftTo(Obj dstObj,Obj srcObj,int dis)
    {
        // Leaves a gap of dis between dst's right edge and src's left edge.
        dstObj.x = srcObj.x - dis - dstObj.width;
    }
    public static void setRightTo(Obj dstObj,Obj srcObj,int dis)
    {
        dstObj.x = srcObj.x + srcObj.width + dis;
    }
    public static void setUpTo(Obj dstObj,Obj srcObj,int dis)
    {
        // Places dst above src with a gap of dis; y grows upward, as in libGDX stage coordinates.
        dstObj.y = srcObj.y + srcObj.height + dis;
    }
    public static void setDownTo(Obj dstObj,Obj srcObj,int dis)
    {
        // Places dst below src, so dst's top sits dis below src's bottom.
        dstObj.y = srcObj.y - dis - dstObj.height;
    }
    public  static void setFullScreen(Obj obj)
    {
        obj.x =0;
        obj.y=0;
        obj.height = getScreenHeight();
        obj.width = getScreenWidth();
    }

    public static class Obj
    {
        public int x,y;
        public int width,height;

        public Obj(){}
        public Obj(int x,int y,int width,int height)
        {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
        public Obj(int width,int height)
        {
            this.width = width;
            this.height = height;
        }
        public void set(Actor dstActor)
        {
            // Only copies values: later changes to the Obj do not move the actor until set is
            // called again.
            dstActor.setPosition(x,y);
            dstActor.setSize(width,height);
        }

    }
}
