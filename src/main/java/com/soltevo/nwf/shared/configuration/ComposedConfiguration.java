package com.soltevo.nwf.shared.configuration;

import com.soltevo.nwf.shared.configuration.common.Configuration;

import java.util.HashMap;

/**
 * A {@link Configuration} made of named configurations, which may be composed configurations themselves.
 */
public class ComposedConfiguration implements Configuration {
	/**
	 * Each key names one nesting level; the saved form joins the levels with '#', e.g. "a#b#c".
	 */
	private HashMap<String, Configuration> mapOfComposingEntries = new HashMap<String, Configuration>();

	public void addConfiguration(String key, Configuration configuration) {
		// A key already present has its configuration replaced.
		mapOfComposingEntries.put(key, configuration);
	}

	public Configuration getConfiguration(String key) {
		return mapOfComposingEntries.get(key);
	}

	/**
	 * Returns the live map, so changes made through it change this configuration.
	 */
	public HashMap<String, Configuration> getMapOfComposingEntries() {
		return mapOfComposingEntries;
	}

	/**
	 * Gets the latest modification time of the composing configurations, 0 when there are none.
	 */
	@Override
	public long getLastModifiedTime() {
		// Starting at 0 makes an empty composition report 0; parts at 3 and 7 give 7.
		long lastModifiedTime = 0;
		for (Configuration configuration : mapOfComposingEntries.values()) {
			lastModifiedTime = Math.max(lastModifiedTime, configuration.getLastModifiedTime());
		}
		return lastModifiedTime;
	}
}
