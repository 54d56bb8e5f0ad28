/*
 * Base for the game tests. Before each test it launches AndroidLauncher under Robolectric through
 * gldevice.Device and keeps the GarneLix listener. After each test it stops the frame thread and
 * resets the payment answer. Its helpers read the screen on the GL thread and turn actor positions
 * into device taps.
 */
package com.garnelix.android;

import cn.egame.terminal.paysdk.EgamePay;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenrarex.shuzikuaikuaidian.egame.AndroidLauncher;

import gldevice.Device;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts AndroidLauncher through the GL device stand-in, as a player starts the game. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedGame {
    Device device;
    GarneLix game;

    @Before
    public void launch() {
        device = new Device(AndroidLauncher.class);
        game = (GarneLix) device.activity.getApplicationListener();
    }

    @After
    public void stop() {
        device.stop();
        // The payment answer is static and some tests change it, so it goes back to UNPAID before
        // the next test.
        EgamePay.setAnswer(EgamePay.Answer.UNPAID);
    }

    Screen screen() {
        return device.onGdx(game::getScreen);
    }

    /** Taps the middle of an actor where the screen shows it. */
    void tap(Actor actor) {
        Vector2 at = device.onGdx(() -> actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        // Stage y grows upward while the device counts y from the top, so y is flipped against the
        // 720-pixel height. This assumes the stage fills the 1280x720 screen unscaled.
        device.tap(at.x, Device.HEIGHT - at.y);
    }

    boolean musicPlaying() throws ReflectiveOperationException {
        // Reads GarneLix's private music field by reflection, to ask the player itself whether it
        // is playing.
        Field music = GarneLix.class.getDeclaredField("music");
        music.setAccessible(true);
        return ((Music) music.get(game)).isPlaying();
    }

    /**
     * Only valid while StartFrame shows; on any other screen the cast throws.
     */
    GameFrame startGame() {
        tap(((StartFrame) screen()).start);
        return (GameFrame) screen();
    }
}
