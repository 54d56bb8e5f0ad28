/*
 * Persists one best score in a local score.xml. The file is created with zero on first run and
 * read back on later runs.
 */
package com.garnelix.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.StreamUtils;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlWriter;

import java.io.IOException;

public class ScoreSave {
	FileHandle	file	= Gdx.files.local("score.xml");
	private int	score;

	public ScoreSave(){
		if (!file.exists()) {
			score = 0;
			try {
				file.file().createNewFile();
				saveFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else
			readFile();
	}

	protected void saveFile() {
		XmlWriter xml = new XmlWriter(file.writer(false));
		try {
			// Produces a ScoreSave element with a score child carrying the value, which is the
			// shape readFile looks up.
			XmlWriter t = xml.element("ScoreSave")
					.element("score").attribute("score", score).pop();
			t.pop();
			t.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(xml);
		}
	}

	protected void readFile() {
		XmlReader xml = new XmlReader();
		try {
			XmlReader.Element t = xml.parse(file);
			score = t.getChildByName("score").getIntAttribute("score");
		} catch (SerializationException e) {
			// If parsing fails, score stays at its default of zero.
			e.printStackTrace();
		}
	}

	// method of saving int value
	public int getScore() {
		return score;
	}

	/**
	 * Keeps only scores not lower than the stored one. Equal scores return true and rewrite the
	 * file. With 50 stored, saveScore(40) returns false and saveScore(50) returns true.
	 */
	public boolean saveScore(int score) {
		if(this.score > score)return false;
		else{
			this.score = score;
			saveFile();
		}
		return true;
	}
}
