/*
 * Holds the application's settings in one Properties object that is read when the class is first
 * initialized, from quefala.properties under the root path given by Structure. Every public setter
 * stores the value in memory and then rewrites the whole file, so there is no separate save step.
 * Getters return a fixed default when a key is absent or cannot be parsed. Setters clamp numeric
 * values to a range and keep only the first character of key settings.
 */
package br.com.minotra.quefala;

import br.com.minotra.quefala.dialogs.SweepColor;
import br.com.minotra.quefala.dialogs.SweepColorListRenderer;
import br.com.minotra.quefala.dialogs.SweepType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class Configuration {
	private Properties mProperties = new Properties();
	
	/**
	 * Created eagerly in the static block, so the file is read on the first use of the class,
	 * before getInstance can return.
	 */
	private static Configuration singleton; 
	static {
		singleton = new Configuration();
	}
	
	public static Configuration getInstance() { return singleton; }

	private Configuration() {
		loadProperties();
	}
	
		
	private void loadProperties() {
		// Any failure to open or read the file, including a missing file on first run, ends in
		// saveProperties, which creates the root directory and writes out whatever was loaded.
		try (FileInputStream in = new FileInputStream(new File(Structure.getInstance().getRootPath() + "/quefala.properties"))) {
			mProperties.load(in);
		} catch (Exception e) {
			saveProperties();
		}
	}
	
	private void saveProperties() {
		new File(Structure.getInstance().getRootPath()).mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(Structure.getInstance().getRootPath() + "/quefala.properties"))) {
			mProperties.store(out, "Que-fala! properties");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The default is turned into text and passed as the fallback, so a missing key parses back to
	 * the default. A stored value that does not parse, such as "abc", is caught and the default
	 * itself is returned.
	 */
	private Double getDoubleProperty(String key, Double def) {
		Double ret = def; 
		try {
			ret = Double.parseDouble(getProperty(key, "" + def));
		} catch (Throwable e) {
		}
		return ret;
	}

	private Integer getIntegerProperty(String key, Integer def) {
		Integer ret = def; 
		try {
			ret = Integer.parseInt(getProperty(key, "" + def));
		} catch (Throwable e) {
		}
		return ret;
	}
	
	private String getProperty(String key, String def) {
		return mProperties.getProperty(key, def);
	}
	
	private void setProperty(String key, String value) {
		mProperties.setProperty(key, value);
		saveProperties();
	}
	
	//============== Properties
	public SweepType getSweep() { 
		return SweepType.getSweep(getProperty("sweep", SweepType.getDefault())); 
	}
	public void setSweep(SweepType value) { 
		setProperty("sweep", value.getName()); 
	}

	public String getCurrentBoard() { 
		return getProperty("currentboard", "current"); 
	}
	public void setCurrentBoard(String value) { 
		setProperty("currentboard", value); 
	}

	public Double getSweepTime() { 
		return getDoubleProperty("sweeptime", 0.75d);
	}
	public void setSweepTime(Double value) {
		// Clamped to 0.3 through 10.0 before saving: 0.1 is stored as 0.3 and 12.0 as 10.0.
		if (value < 0.3d)
			value = 0.3d;
		if (value > 10.0d)
			value = 10.0d;
		setProperty("sweeptime", value.toString()); 
	}

	public Double getSweepOffTime() { 
		return getDoubleProperty("sweepofftime", 0.d);
	}
	
	public void setSweepOffTime(Double value) {
		if (value < 0.d)
			value = 0.d;
		if (value > 10.0d)
			value = 10.0d;
		setProperty("sweepofftime", value.toString()); 
	}

	public void setEULA(Boolean value) { 
		setProperty("eula", value.toString());
	}
	public Boolean getEULA() { 
		return Boolean.valueOf(getProperty("eula", Boolean.FALSE.toString()));
	}
	
	public SweepColor getSweepColor() {
		return SweepColor.parse(getProperty("sweepcolor", SweepColorListRenderer.getDefault().toString())); 
	}
	public void setSweepColor(SweepColor sweepColor) {
		setProperty("sweepcolor", sweepColor.toString()); 
	}

	public SweepColor getSweepExtraColor() {
		return SweepColor.parse(getProperty("sweepextracolor", SweepColorListRenderer.getDefault().toString())); 
	}
	public void setSweepExtraColor(SweepColor value) {
		setProperty("sweepextracolor", value.toString()); 
	}
	
	public Integer getSweepStopLoop() {
		return getIntegerProperty("sweepstoploop", 1); 
	}
	
	public void setSweepStopLoop(Integer value) {
		// The stored loop count stays between 1 and 20, so 0 becomes 1 and 25 becomes 20.
		if (value < 1)
			value = 1;
		if (value > 20)
			value = 20;
		setProperty("sweepstoploop", value.toString());
	}
	public Boolean getSweepStopLoopClick() {
		return Boolean.valueOf(getProperty("sweepstoploopclick", Boolean.FALSE.toString()));
	}
	public void setSweepStopLoopClick(Boolean value) {
		setProperty("sweepstoploopclick", value.toString());
	}
	
	public char getKeyStart() {
		// Stored letters are upper-cased, and an empty stored value falls back to the default, so
		// "b" yields 'B' and "" yields 'A'.
		String key = getProperty("keystart", "A").toUpperCase();
		if (key.length() == 0)
			key = "A";
		return key.charAt(0); 
	}
	public void setKeyStart(String key) {
		// Only the first character is saved; an empty string is saved as it is, and the getter
		// then maps it to the default.
		if (key.length() > 0)
			key = key.substring(0, 1);
		setProperty("keystart", key);
	}
	public char getKeyClick() {
		String key = getProperty("keyclick", "L").toUpperCase();
		if (key.length() == 0)
			key = "L";
		return key.charAt(0); 
	}
	public void setKeyClick(String key) {
		if (key.length() > 0)
			key = key.substring(0, 1);
		setProperty("keyclick", key);
	}
	
}
