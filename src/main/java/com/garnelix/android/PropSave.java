/*
 * Keeps a bomb count and a one-time flag in a local prop.xml, rewriting the whole file on every
 * change. On first run the constructor creates the file with two bombs and the flag cleared. Later
 * runs read both values back.
 */
package com.garnelix.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.StreamUtils;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlWriter;

import java.io.IOException;

public class PropSave {

	private FileHandle file = Gdx.files.local("prop.xml");
	private int bombNums;
	private boolean isRookie;
	public PropSave(){
		if(!file.exists()){
			bombNums=2;
			isRookie = false;
			try {
				file.file().createNewFile();
				saveFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else readFile();
	}
	protected void saveFile() {
		XmlWriter xml = new XmlWriter(
				file.writer(false));
		try {
			// Writes a PropSave element with one prop child. The flag is stored as 1 or 0 because
			// readFile parses it with getIntAttribute.
			XmlWriter t=xml.element("PropSave").element("prop").attribute("bombNums",bombNums).attribute("rookie",(isRookie?1:0)).pop();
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
			XmlReader.Element t=xml.parse(file);
			bombNums=t.getChildByName("prop").getIntAttribute("bombNums");
			isRookie=(t.getChildByName("prop").getIntAttribute("rookie")==1?true:false);
		} catch (SerializationException e) {
			e.printStackTrace();
		}
	}
	//method of saving int value
	public int getBombNums() {
		return bombNums;
	}
	
	/**
	 * Replaces the stored count rather than adding to it, so callers pass the new total.
	 */
	public void saveBombNums(int bombNums) {
		this.bombNums = bombNums;
		saveFile();
	}
	//method of saving boolean value
	public boolean getRookie() {
		return isRookie;
	}
	
	/**
	 * The flag can only be set to true here; nothing in this class clears it.
	 */
	public void saveRookie() {	
		this.isRookie = true;
		saveFile();
	}
}
