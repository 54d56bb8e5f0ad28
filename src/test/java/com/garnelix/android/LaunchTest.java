package com.garnelix.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.egame.terminal.paysdk.EgamePay;
import cn.play.dserv.CheckTool;

import com.fenrarex.shuzikuaikuaidian.egame.AndroidLauncher;

import gldevice.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    Device device;

    @After
    public void stop() {
        device.stop();
    }

    @Test
    public void launchShowsTheStartScreenWithTheSdkReadyAndSoundOff() {
        device = new Device(AndroidLauncher.class);
        GarneLix game = (GarneLix) device.activity.getApplicationListener();
        assertSame(device.activity, EgamePay.initialisedFor());
        assertSame(device.activity, CheckTool.initialisedFor());
        StartFrame start = device.onGdx(() -> (StartFrame) game.getScreen());
        for (Object button : new Object[] { start.start, start.shop, start.exit, start.music, start.sound, start.more, start.info }) {
            assertTrue(start.stage.getActors().contains((com.badlogic.gdx.scenes.scene2d.Actor) button, true));
        }
        assertFalse(game.isMusicOn());
        assertFalse(game.isSoundOn());
    }
}
