package solomon.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.StreamUtils;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlWriter;

import java.io.IOException;

public class SettingsSave {
	FileHandle file = Gdx.files.local("settings.xml");
	private boolean isMusicOn;
	private boolean isSoundOn;

	public SettingsSave() {
		if (!file.exists()) {
			//create file with defalt values if there is no file
			isMusicOn = true;
			isSoundOn = true;
			try {
				file.file().createNewFile();
				saveFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			//read from the file
			readFile();
		}
	}

	//create file with settings of the game
	protected void saveFile() {
		// Passing false overwrites the file, so every save rewrites both flags, not just the one
		// that changed.
		XmlWriter xml = new XmlWriter(file.writer(false));
		try {
			xml
				.element("Settings")
				.element("settings")
					.attribute("music", isMusicOn ? 1 : 0)
					.attribute("sound", isSoundOn ? 1 : 0)
				.pop()
			.pop()
			.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(xml);
		}
	}

	//read the file to check if music and sound is on
	protected void readFile() {
		XmlReader xmlReader = new XmlReader();
		XmlReader.Element elem;
		try {
			elem = xmlReader.parse(file);
			// Flags are stored as 1 or 0 on the inner settings element, and any nonzero value
			// reads as on. If a SerializationException is thrown, both flags keep their default false.
			isMusicOn = elem
							.getChildByName("settings")
							.getIntAttribute("music") != 0 ? true : false;
			isSoundOn = elem
							.getChildByName("settings")
							.getIntAttribute("sound") != 0 ? true : false;
		} catch (SerializationException e) {
			e.printStackTrace();
		}
	}
	public boolean getMusic() { return isMusicOn; }
	public boolean getSound() { return isSoundOn; }
	/**
	 * Each setter writes the file straight away.
	 */
	public void saveSound(boolean sound) {
		this.isSoundOn = sound;
		saveFile();
	}
	public void saveMusic(boolean music) { this.isMusicOn = music; saveFile(); }
}
