/*
 * Launching must initialise both payment SDK classes with the launcher activity, put all seven
 * start-screen buttons on the stage, and leave music and sound off.
 */
package com.garnelix.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.egame.terminal.paysdk.EgamePay;
import cn.play.dserv.CheckTool;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

public class LaunchTest extends LaunchedGame {
    @Test
    public void launchShowsTheStartScreenWithTheSdkReadyAndSoundOff() {
        // assertSame checks that the very activity built by Robolectric was passed in.
        assertSame(device.activity, EgamePay.initialisedFor());
        assertSame(device.activity, CheckTool.initialisedFor());
        StartFrame start = (StartFrame) screen();
        for (Actor button : new Actor[] { start.start, start.shop, start.exit, start.music, start.sound, start.more, start.info }) {
            assertTrue(start.stage.getActors().contains(button, true));
        }
        assertFalse(game.isMusicOn());
        assertFalse(game.isSoundOn());
    }
}
