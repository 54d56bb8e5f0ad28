/*
 * Stand-in for the device's GL thread, for a launched libGDX AndroidApplication under Robolectric.
 * GLSurfaceView is never handed a surface, so its own GL thread stays idle; this driver does its
 * part instead: surface created and sized 1280x720, then a frame about every 16 ms of real time.
 * Touches and the BACK key go to the game's view as the device would send them.
 */
package gldevice;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class Device {
    public static final int WIDTH = 1280;
    public static final int HEIGHT = 720;

    public final ActivityController<? extends AndroidApplication> controller;
    public final AndroidApplication activity;
    private final AndroidGraphics graphics;
    private final GL10 gl;
    private final Thread glThread;
    private volatile boolean running = true;
    private volatile boolean contextLost;
    private volatile long frames;
    private volatile Throwable failure;

    public Device(Class<? extends AndroidApplication> launcher) {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        controller = Robolectric.buildActivity(launcher).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
                (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
        glThread = new Thread(this::drawFrames, "GL device stand-in");
        glThread.setDaemon(true);
        glThread.start();
        frames(2);
    }

    private void drawFrames() {
        try {
            while (running) {
                if (contextLost) {
                    graphics.onSurfaceCreated(gl, null);
                    graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
                    contextLost = false;
                }
                graphics.onDrawFrame(gl);
                frames++;
                Thread.sleep(16);
            }
        } catch (Throwable t) {
            failure = t;
        }
    }

    /** Waits until n more frames have been drawn; a failure on the GL thread is thrown here. */
    public void frames(int n) {
        long target = frames + n;
        long deadline = System.currentTimeMillis() + 10000 + 100L * n;
        while (frames < target && failure == null && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(5); // Robolectric's SystemClock.sleep only moves its own clock
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (failure != null) throw new AssertionError("GL thread failed", failure);
        if (frames < target) throw new AssertionError("no frames drawn");
    }

    /** A tap at (x, y) in screen pixels, y counted from the top. */
    public void tap(float x, float y) {
        drag(x, y, x, y);
    }

    /** Touch down at (x1, y1), move to (x2, y2) in ten steps, lift there. */
    public void drag(float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x1, y1);
        if (x1 != x2 || y1 != y2) {
            for (int i = 1; i <= 10; i++) {
                touch(down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
            }
        }
        touch(down, MotionEvent.ACTION_UP, x2, y2);
        frames(3);
    }

    private void touch(long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** Presses BACK, holds it for a few frames, and lets it go. */
    public void back() {
        graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(3);
        graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(3);
    }

    /** Runs what the activity posted to its handler. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs task on the GL thread before the next frame and returns its result. */
    public <T> T onGdx(Callable<T> task) {
        FutureTask<T> future = new FutureTask<>(task);
        activity.postRunnable(future);
        try {
            return future.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Pauses and resumes the activity; frames keep coming, as onPause waits for one, and the game's
     * pause runs on the GL thread after onPause has returned.
     */
    public void pause() {
        controller.pause();
        frames(2);
    }

    public void resume() {
        controller.resume();
        frames(2);
    }

    /** The GL context is lost and made again, as a device may do on pause: managed textures reload. */
    public void loseContext() {
        contextLost = true;
        frames(2);
    }

    public void stop() {
        running = false;
        try {
            glThread.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
