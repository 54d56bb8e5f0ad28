/*
 * Drives a launched game from StartFrame into a GameFrame with real taps and BACK presses. It
 * checks the round layout, level and score, the time limit, the bomb prop, the saved record and
 * the end screen. Game state is read or changed through device.onGdx, so it runs on the GL thread
 * between frames. Waits with device.frames let pops, timers and screen switches play out before
 * asserting.
 */
package com.garnelix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class GameplayTest extends LaunchedGame {

    /** Taps every ball of the round in ascending order and waits for the pops to finish. */
    void clearRound(GameFrame frame) {
        // The array is indexed by ball number, so the loop below taps 0, 1, 2 and so on whatever
        // order the list holds. This relies on the numbers running 0..n-1, which assertRound
        // checks.
        Actor[] balls = device.onGdx(() -> {
            Actor[] shown = new Actor[frame.generator.list.size];
            for (int i = 0; i < shown.length; i++) shown[frame.generator.list.get(i).num] = frame.generator.list.get(i).ball;
            return shown;
        });
        // Each tap already waits 3 frames. The final 30 frames, about 0.5 s at some 16 ms each,
        // outlast the 0.25 s pop that aBallPopsInAQuarterSecond measures.
        for (Actor ball : balls) tap(ball);
        device.frames(30);
    }

    void endByTimeOut(GameFrame frame) {
        // Puts the timer 0.1 s short of its limit, so the following frames run it out and the game
        // switches to EndFrame. The assignment's value is returned to satisfy Callable.
        device.onGdx(() -> frame.time.time = frame.time.endTime - 0.1f);
        device.frames(30);
    }

    /** Each ball sits in its own cell of the 4x9 grid, and the numbers run 0..n-1. */
    void assertRound(GameFrame frame, int balls) {
        // Positions are joined into "x,y" strings, so balls sharing a cell collapse into one
        // entry. A set size equal to the ball count therefore proves every cell is distinct. The
        // grid has 4 x 9 = 36 cells, which is why rounds stop growing at 36.
        device.onGdx(() -> {
            GameFrame.Generator generator = frame.generator;
            assertEquals(balls, generator.list.size);
            Set<String> cells = new HashSet<>();
            Set<Integer> numbers = new HashSet<>();
            for (GameFrame.Generator.Ball ball : generator.list) {
                cells.add(ball.ball.getX() + "," + ball.ball.getY());
                numbers.add(ball.num);
                boolean inGrid = false;
                for (int i = 0; i < 4; i++) for (int j = 0; j < 9; j++)
                    inGrid |= generator.objs[i][j].x == ball.ball.getX() && generator.objs[i][j].y == ball.ball.getY();
                assertTrue(inGrid);
                // A ball left off the stage would not be drawn or tappable.
                assertTrue(ball.ball.getStage() != null);
            }
            assertEquals(balls, cells.size());
            for (int n = 0; n < balls; n++) assertTrue(numbers.contains(n));
            // onGdx takes a Callable, so the block must return something.
            return null;
        });
    }

    /**
     * A new game starts at level 0 with 10 balls and a 40 s limit. Both labels read 0, and the
     * prop shows the two bombs that a first run saves.
     */
    @Test
    public void startShowsTenBallsTheTimeBarScoresAndTheSavedBombs() {
        GameFrame frame = startGame();
        assertRound(frame, 10);
        assertTrue(frame.stage.getActors().contains(frame.time.knobBackground, true));
        assertEquals(40f, frame.time.endTime, 0);
        assertEquals("得分：0", frame.score.nowLab.getText().toString());
        assertEquals("纪录：0", frame.score.highLab.getText().toString());
        assertEquals("x2", frame.prop.num.getText().toString());
        assertTrue(frame.stage.getActors().contains(frame.prop.prop, true));
    }

    /**
     * Clearing round 0 raises level and score to 1. The next round has 10 + 2 = 12 balls and
     * restarts the timer near zero, and the game stays on the same GameFrame.
     */
    @Test
    public void tappingInAscendingOrderClearsTheRound() {
        GameFrame frame = startGame();
        clearRound(frame);
        assertEquals(1, frame.level);
        assertEquals(1, frame.score.now);
        assertRound(frame, 12);
        assertTrue(frame.time.isStarted);
        assertTrue(frame.time.time < 1);
        assertTrue(screen() == frame);
    }

    /**
     * After bombAction, update reports true at 0.24 s elapsed and false once 0.26 s in total has
     * passed the quarter second.
     */
    @Test
    public void aBallPopsInAQuarterSecond() {
        GameFrame frame = startGame();
        device.onGdx(() -> {
            GameFrame.Generator.Ball ball = frame.generator.list.get(0);
            ball.bombAction();
            assertTrue(ball.update(0.24f));
            assertFalse(ball.update(0.02f));
            return null;
        });
    }

    /** The next round as GameFrame.render starts it, at the given level. */
    void nextRound(GameFrame frame, int level) {
        // The level is set before next and reset, because the round size and time limit both
        // follow from it.
        device.onGdx(() -> {
            frame.level = level;
            frame.generator.next();
            frame.time.reset();
            return null;
        });
    }

    /**
     * Level 5 gives 10 + 2 * 5 = 20 balls and a 38 s limit. Level 50 would call for 110 balls but
     * is capped at the 36 cells, and its limit bottoms out at 15 s, which level 60 keeps.
     */
    @Test
    public void roundsGrowByTwoBallsUpTo36AndTheTimeLimitShrinksTo15Seconds() {
        GameFrame frame = startGame();
        nextRound(frame, 5);
        assertRound(frame, 20);
        assertEquals(38f, frame.time.endTime, 0);
        nextRound(frame, 50);
        assertRound(frame, 36);
        assertEquals(15f, frame.time.endTime, 0);
        nextRound(frame, 60);
        assertEquals(15f, frame.time.endTime, 0);
    }

    /**
     * Tapping a ball other than the one expected next ends the game within the 30 frames waited.
     */
    @Test
    public void aBallPoppedOutOfOrderEndsTheGame() {
        GameFrame frame = startGame();
        tap(device.onGdx(() -> frame.generator.list.get(1).ball));
        device.frames(30);
        assertTrue(screen() instanceof EndFrame);
    }

    @Test
    public void theTimeBarRunningOutEndsTheGame() {
        GameFrame frame = startGame();
        endByTimeOut(frame);
        assertTrue(screen() instanceof EndFrame);
    }

    /**
     * With 20 s gone, a bomb resets the timer to near zero and the label drops from x2 to x1.
     * PropSave already holds 1 as well, so the spend is saved at once.
     */
    @Test
    public void theBombPropRefillsTheTimeAndSpendsASavedBomb() {
        GameFrame frame = startGame();
        device.onGdx(() -> frame.time.time = 20);
        tap(frame.prop.prop);
        assertTrue(frame.time.time < 1);
        assertEquals("x1", frame.prop.num.getText().toString());
        assertEquals(1, (int) device.onGdx(() -> new PropSave().getBombNums()));
    }

    /**
     * Two refusals: at 0.5 s elapsed, and with the in-memory count set to 0. Neither moves the
     * timer back. The saved count stays 2, because the count was changed on the field only.
     */
    @Test
    public void theBombPropIsRefusedWithinTheFirstSecondOrWithoutBombs() {
        GameFrame frame = startGame();
        device.onGdx(() -> frame.time.time = 0.5f);
        tap(frame.prop.prop);
        assertEquals("x2", frame.prop.num.getText().toString());
        assertTrue(frame.time.time >= 0.5f);
        device.onGdx(() -> {
            // Only the field is changed, so PropSave is not touched here.
            frame.prop.bombNums = 0;
            frame.time.time = 20;
            return null;
        });
        tap(frame.prop.prop);
        assertTrue(frame.time.time >= 20);
        assertEquals(2, (int) device.onGdx(() -> new PropSave().getBombNums()));
    }

    /**
     * The record label follows the score as soon as it passes the old record. The record reaches
     * ScoreSave on leaving by BACK, and the next game's label reads it back.
     */
    @Test
    public void theRecordRisesIsSavedOnLeavingAndShowsInTheNextGame() {
        GameFrame frame = startGame();
        clearRound(frame);
        assertEquals("纪录：1", frame.score.highLab.getText().toString());
        device.back();
        assertTrue(screen() instanceof StartFrame);
        assertEquals(1, (int) device.onGdx(() -> new ScoreSave().getScore()));
        assertEquals("纪录：1", startGame().score.highLab.getText().toString());
    }

    /**
     * With 5 saved, a score of 1 leaves the label at 5 and the save at 5. saveScore(4) returns
     * false and changes nothing.
     */
    @Test
    public void aLowerScoreNeverOverwritesTheRecord() {
        device.onGdx(() -> new ScoreSave().saveScore(5));
        GameFrame frame = startGame();
        clearRound(frame);
        assertEquals("纪录：5", frame.score.highLab.getText().toString());
        device.back();
        assertEquals(5, (int) device.onGdx(() -> new ScoreSave().getScore()));
        assertFalse(device.onGdx(() -> new ScoreSave().saveScore(4)));
        assertEquals(5, (int) device.onGdx(() -> new ScoreSave().getScore()));
    }

    /**
     * Three exits from EndFrame: home goes to StartFrame, retry builds a new GameFrame with a
     * fresh 10-ball round, and BACK goes to StartFrame.
     */
    @Test
    public void theEndScreenGoesHomeRetriesAndGoesBack() {
        endByTimeOut(startGame());
        tap(((EndFrame) screen()).home);
        assertTrue(screen() instanceof StartFrame);

        GameFrame first = startGame();
        endByTimeOut(first);
        tap(((EndFrame) screen()).retry);
        GameFrame retried = (GameFrame) screen();
        assertNotSame(first, retried);
        assertRound(retried, 10);

        endByTimeOut(retried);
        device.back();
        assertTrue(screen() instanceof StartFrame);
    }

    @Test
    public void backDuringAGameGoesToTheStartScreen() {
        startGame();
        device.back();
        assertTrue(screen() instanceof StartFrame);
    }

    /**
     * Music starts off. Once switched on, pause stops it and resume plays it again. Once switched
     * off, resume leaves it silent. Pause alone also saves a score of 1 reached in play, without
     * leaving the game.
     */
    @Test
    public void pauseStopsTheMusicAndSavesTheRecordResumePlaysItAgain() throws Exception {
        tap(((StartFrame) screen()).music);
        assertTrue(musicPlaying());
        device.pause();
        assertFalse(musicPlaying());
        device.resume();
        assertTrue(musicPlaying());
        tap(((StartFrame) screen()).music);
        device.pause();
        device.resume();
        assertFalse(musicPlaying());

        GameFrame frame = startGame();
        clearRound(frame);
        device.pause();
        assertEquals(1, new ScoreSave().getScore());
        device.resume();
    }
}
