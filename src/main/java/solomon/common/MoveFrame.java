/*
 * Holds one page of a horizontally swiped panel: a background Image placed from frameObj, plus
 * child actors. Each child has an Obj giving its size and offset from the frame, and a flag for
 * whether it draws above the frame. Callers add actors with addActor and then call finish, which
 * puts everything on the stage. update shifts the page instantly. addMoveActions animates the same
 * shift and blocks touch until the frame's move ends. actors, actorObjs and isUpon are parallel
 * arrays filled together, so one index refers to the same child in all three.
 */
package solomon.common;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import solomon.common.ScreenSet.Obj;

public class MoveFrame {

    public Image frame;
    public Array<Actor> actors;
    public Array<Obj> actorObjs;
    public Stage stage;
    public Obj frameObj;
    public ClickListener listener;
    /**
     * Each flag is wrapped in a one-element array so it can be stored in an Array.
     */
    public Array<boolean[]> isUpon;

    public MoveFrame(Stage stage, Obj obj)
    {
        this.stage = stage;
        frameObj = obj;
        initial();
    }

    public void initial()
    {
        frame = new Image();
        frameObj.set(frame);

        // Ordered arrays, so an index stays valid across the three parallel lists.
        actors = new Array<Actor>(true, 32);
        actorObjs = new Array<Obj>(true, 32);
        isUpon = new Array<boolean[]>(true,32);

    }

    public void addActor(Actor actor,Obj dstObj, boolean isUpon)
    {
        actors.add(actor);
        actorObjs.add(dstObj);
        this.isUpon.add(new boolean[]{isUpon});
    }

    public void addActorsToStage()
    {
        float x,y;
        for(int i = 0 ;i<actors.size;i++)
        {
            Actor curActor = actors.get(i);
            Obj curObj = actorObjs.get(i);
            curActor.setSize(curObj.width,curObj.height);
            // Offsets are relative to frameObj: a frame at (100, 0) and a child at (20, 30) put
            // the child at (120, 30).
            x = frameObj.x + curObj.x;
            y = frameObj.y + curObj.y;
            curActor.setPosition(x,y);
            stage.addActor(curActor);
        }
    }

    public void update( int deltax)
    {
        // Moves the frame and every child by the same integer delta at once, so their relative
        // layout is kept.
        frame.setX(frame.getX() + deltax);
        for(int i=0;i<actors.size;i++)
        {
            actors.get(i).setX(actors.get(i).getX() + deltax);
        }

    }
    public void finish()
    {
        // Children go on the stage before the frame, so the frame draws over them. Only children
        // flagged isUpon are then raised above it.
        addActorsToStage();
        stage.addActor(frame);
        for(int i=0;i<isUpon.size;i++)
        {
            if(isUpon.get(i)[0])
            {
                actors.get(i).toFront();
            }
        }
    }

    public void addMoveActions(int dx,  float time)
    {
        // Touch stays off while moving. Only the frame's sequence turns it back on, after its own
        // move of the same duration.
        setTouchable(false);
        for(int i=0;i<actors.size;i++)
        {
            MoveByAction action = Actions.moveBy(dx, 0, time);
            actors.get(i).addAction(action);
        }

        MoveByAction moveByAction = Actions.moveBy(dx, 0, time);
        RunnableAction be_enable = Actions.run(new Runnable() {
            @Override
            public void run() {
                setTouchable(true);
            }
        });
        SequenceAction moveAction = Actions.sequence(moveByAction,be_enable);
        frame.addAction(moveAction);
    }

    public void setTouchable(boolean enable)
    {
        for(int i=0;i<actors.size;i++)
        {
            actors.get(i).setTouchable(enable? Touchable.enabled:Touchable.disabled);
        }
        frame.setTouchable(enable? Touchable.enabled:Touchable.disabled);
    }
    public void dispose()
    {
        for(int i=0;i<actors.size;i++)
        {
            // Removes actions and listeners from each actor. The actors stay on the stage.
            actors.get(i).clear();
        }

        frame.clear();

        actors.clear();
        actorObjs.clear();
        isUpon.clear();

    }

}
