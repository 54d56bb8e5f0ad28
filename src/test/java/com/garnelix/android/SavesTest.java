/*
 * Checks the save files on a fresh launch. SettingsSave creates settings.xml when first built,
 * with music and sound on, and each save is read back by a new instance. PropSave and ScoreSave
 * write defaults of two bombs, no rookie pack and a score of 0.
 */
package com.garnelix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.Test;

import solomon.common.SettingsSave;

public class SavesTest extends LaunchedGame {
    @Test
    public void settingsStartOnAndEachSaveIsReadBack() {
        // The launch itself leaves no settings file, so the constructor below is what writes it.
        assertFalse(Gdx.files.local("settings.xml").exists());
        SettingsSave settings = new SettingsSave();
        assertTrue(Gdx.files.local("settings.xml").exists());
        assertTrue(settings.getMusic() && settings.getSound());
        assertTrue(new SettingsSave().getMusic() && new SettingsSave().getSound());
        settings.saveMusic(false);
        assertFalse(new SettingsSave().getMusic());
        assertTrue(new SettingsSave().getSound());
        settings.saveSound(false);
        assertFalse(new SettingsSave().getSound());
    }

    @Test
    public void propsAndScoreWriteTheirFirstRunDefaultsAtOnce() {
        // Building both before any read checks that the constructors write the defaults, not only
        // that the getters return them.
        new PropSave();
        new ScoreSave();
        assertEquals(2, new PropSave().getBombNums());
        assertFalse(new PropSave().getRookie());
        assertEquals(0, new ScoreSave().getScore());
    }
}
