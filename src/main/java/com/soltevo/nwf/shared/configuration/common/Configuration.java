package com.soltevo.nwf.shared.configuration.common;

/**
 * A saved configuration.
 */
public interface Configuration {
	/**
	 * Gets the time of the last change, used to tell which of two versions of a configuration is newer.
	 */
	long getLastModifiedTime();
}
