package com.soltevo.nwf.server.persistence;

import com.soltevo.nwf.shared.configuration.ComposedConfiguration;
import com.soltevo.nwf.shared.configuration.common.Configuration;
import com.soltevo.nwf.shared.configuration.common.ResolutionDependent;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.logging.Logger;

/**
 * Contains useful static utility methods for {@link PersistenceService}
 * implementations
 * 
 * 
 */
public class PersistenceServiceUtils {
	/**
	 * Delimiter that is prefixed to the flattened key of a
	 * {@link ComposedConfiguration} that then is used to reconstruct the
	 * configurations
	 */
	static final String COMPOSED_CONFIGURATION_DELIMITER = "#";

	private static final Logger logger = Logger.getLogger(PersistenceServiceUtils.class.getName());

	private PersistenceServiceUtils() {
		// Do not allow construction of a new instance
	}

	/**
	 * Simple utility method that will for each of the <tt>newConfigurationsMap</tt> it will check to see if it is
	 * resolution independent or resolution dependent, and then check to see which configuration has the latest version.
	 * Once the conflict is resolved the new map(s) will be updated with the one with the latest modification time.
	 * 
	 * @param newConfigurationsMap
	 *            the new {@link Configuration} object(s) we want saved
	 * @param resolutionIndependentConfigurationsMap
	 *            the "currently saved" map for non-resolution dependent {@link Configuration}s
	 * @param resolutionDependentConfigurationsMap
	 *            the "currently saved" map for resolution dependent {@link Configuration}s
	 * @throws IllegalArgumentException
	 *             if either or both of
	 *             {@code resolutionIndependentConfigurationsMap, resolutionDependentConfigurationsMap} are
	 *             {@code null}.
	 */
	public static void updateSavedConfigurationsWithNewConfigurations(
			HashMap<String, Configuration> newConfigurationsMap,
			HashMap<String, Configuration> resolutionIndependentConfigurationsMap,
			HashMap<String, Configuration> resolutionDependentConfigurationsMap) {
		// A null or empty input is a no-op and returns before the target maps are checked, so null
		// target maps are only rejected when there is something to save.
		if (newConfigurationsMap == null || newConfigurationsMap.isEmpty()) {
			return;
		}

		if (resolutionIndependentConfigurationsMap == null) {
			String errorMessage = "resolutionIndependentConfigurationsMap cannot be null";
			logger.warning(errorMessage);
			throw new IllegalArgumentException(errorMessage);
		}
		if (resolutionDependentConfigurationsMap == null) {
			String errorMessage = "resolutionDependentConfigurationsMap cannot be null";
			logger.warning(errorMessage);
			throw new IllegalArgumentException(errorMessage);
		}

		HashMap<String, Configuration> flattenedConfigurationsMap = new HashMap<String, Configuration>();
		// Nested composed configurations are stored as flat "#"-joined keys, e.g. a leaf "c" in
		// composed "b" under "a" becomes "a#b#c".
		flattenMap(newConfigurationsMap, flattenedConfigurationsMap, null);

		for (Entry<String, Configuration> dataMapEntry : flattenedConfigurationsMap.entrySet()) {
			// The annotation is checked on the runtime class of each leaf, so leaves from one
			// composed configuration can be split between the two maps.
			if (dataMapEntry.getValue().getClass().isAnnotationPresent(ResolutionDependent.class)) {
				// we want to save resolution dependent configurations into a different map
				if (isNewerEntry(dataMapEntry, resolutionDependentConfigurationsMap)) {
					resolutionDependentConfigurationsMap.put(dataMapEntry.getKey(), dataMapEntry.getValue());
				}
			} else {
				if (isNewerEntry(dataMapEntry, resolutionIndependentConfigurationsMap)) {
					resolutionIndependentConfigurationsMap.put(dataMapEntry.getKey(), dataMapEntry.getValue());
				}
			}
		}
	}

	/**
	 * Reconstructs any {@link ComposedConfiguration} object(s) that have been "flattened" out by
	 * {@link #flattenMap(Map, Map, String)}.
	 * 
	 * @param flattenedConfigurationsMap
	 *            the flattened {@link Map} containing {@link Configuration} object(s)
	 * @return reconstructed map
	 */
	public static HashMap<String, Configuration> reconstructConfigurationsMap(
			HashMap<String, Configuration> flattenedConfigurationsMap) {
		HashMap<String, Configuration> configurationsMap = new HashMap<String, Configuration>();

		if (flattenedConfigurationsMap == null || flattenedConfigurationsMap.isEmpty()) {
			return configurationsMap;
		}

		for (Entry<String, Configuration> entry : flattenedConfigurationsMap.entrySet()) {
			// check if the entry is a composed configuration one, or a simple configuration
			String path = entry.getKey();

			// Any key containing "#" is treated as a composed entry; a plain configuration key
			// that contains "#" would be rebuilt as a composed one.
			if (path.contains(PersistenceServiceUtils.COMPOSED_CONFIGURATION_DELIMITER)) {
				// this is a composed configuration entry, so do the necessary set up work to reconstruct them

				// check to see if the configurations map already has this entry
				String pathFirstToken = path.substring(0,
						path.indexOf(PersistenceServiceUtils.COMPOSED_CONFIGURATION_DELIMITER));
				// Entries arrive in HashMap order, so a composed configuration may already exist
				// from an earlier leaf and is reused rather than replaced.
				ComposedConfiguration composedConfiguration = (ComposedConfiguration) configurationsMap.get(pathFirstToken);
				if (composedConfiguration == null) {
					composedConfiguration = new ComposedConfiguration();
				}

				// For "a#b#c", "a" is the top-level key and "b#c" is passed on to be nested inside
				// it.
				configurationsMap.put(
						pathFirstToken,
						getComposedConfigurationForDecomposedEntry(
								composedConfiguration,
								path.substring(path.indexOf(PersistenceServiceUtils.COMPOSED_CONFIGURATION_DELIMITER) + 1),
								entry.getValue()));
			} else {
				configurationsMap.put(path, entry.getValue());
			}
		}

		return configurationsMap;
	}

	/**
	 * Takes in a {@link Configuration} map(to flatten) possibly containing {@link ComposedConfiguration} items and
	 * places nested entries into the <tt>flattenedConfigurationsMap</tt>.
	 * 
	 * This also needs to handle when {@link ComposedConfiguration} have entries that are also {@link ComposedConfiguration}
	 * objects, which in turn could have entries that are {@link ComposedConfiguration} objects, and so on.
	 * 
	 * To handle this, when we compute the key for the new "flattened" entry we append the object key, {@code entry.key},
	 * with the parameter {@code key} with a {@code #} as the deliminator.
	 * 
	 * @param originalConfigurationsMap
	 *            the HashMap whose configurations we want to flatten
	 * @param flattenedConfigurationsMap
	 *            the flattened HashMap
	 * @param key
	 *            the prefix key to use
	 */
	private static void flattenMap(Map<String, Configuration> originalConfigurationsMap,
			Map<String, Configuration> flattenedConfigurationsMap, String key) {

		for (Entry<String, Configuration> entry : originalConfigurationsMap.entrySet()) {
			String prefix = "";
			// A null key marks the top level, where entry keys get no prefix.
			if (key != null) {
				prefix = key + PersistenceServiceUtils.COMPOSED_CONFIGURATION_DELIMITER;
			}
			String newKey = prefix + entry.getKey();

			// Composed configurations are not stored themselves, only their leaves, so an empty
			// composed configuration leaves no flattened entry.
			if (entry.getValue() instanceof ComposedConfiguration) {
				// need to extract this out and flatten this out also

				flattenMap(((ComposedConfiguration) entry.getValue()).getMapOfComposingEntries(),
						flattenedConfigurationsMap, newKey);
			} else {
				flattenedConfigurationsMap.put(newKey, entry.getValue());
			}

		}
	}

	/**
	 * Utility method used to insert a new {@link Configuration} object into into the parameter
	 * {@link ComposedConfiguration}.
	 * 
	 * This method is meant to be called recursively to handle {@link ComposedConfiguration} items which have entries
	 * that are also {@link ComposedConfiguration}s.
	 * 
	 * @param composedConfiguration
	 *            the configuration to build from
	 * @param path
	 *            the path to the configuration we want to insert
	 * @param configuration
	 *            the configuration in which we are interested in
	 * @return the composed configuration
	 */
	private static ComposedConfiguration getComposedConfigurationForDecomposedEntry(
			ComposedConfiguration composedConfiguration, String path, Configuration configuration) {
		String pathFirstToken = path;

		String restOfPath = "";
		if (path.contains(PersistenceServiceUtils.COMPOSED_CONFIGURATION_DELIMITER)) {
			pathFirstToken = path.substring(0, path.indexOf(PersistenceServiceUtils.COMPOSED_CONFIGURATION_DELIMITER));
			restOfPath = path.substring(path.indexOf(PersistenceServiceUtils.COMPOSED_CONFIGURATION_DELIMITER) + 1);
		}

		// With no delimiter left, the remaining token names the leaf; for "b#c" the recursion ends
		// at "c".
		if (restOfPath.isEmpty()) {
			composedConfiguration.addConfiguration(pathFirstToken, configuration);
		} else {
			// there is more than one mapping to go
			ComposedConfiguration subComposedConfiguration = (ComposedConfiguration) composedConfiguration
					.getConfiguration(pathFirstToken);

			// Intermediate composed configurations are created on demand so leaves can arrive in
			// any order.
			if (subComposedConfiguration == null) {
				subComposedConfiguration = new ComposedConfiguration();
				composedConfiguration.addConfiguration(pathFirstToken, subComposedConfiguration);
			}

			getComposedConfigurationForDecomposedEntry(subComposedConfiguration, restOfPath, configuration);
		}

		return composedConfiguration;
	}

	/**
	 * Takes in a single configuration entry and compares it with an existing map to tell whether the candidate
	 * entry is newer
	 * 
	 * @param candidateEntry
	 *            the entry in question
	 * @param existingData
	 *            the map to compare to
	 * @return {@code true} if the candidate entry is newer than the existing, {@code false} otherwise
	 */
	private static boolean isNewerEntry(Entry<String, Configuration> candidateEntry,
			HashMap<String, Configuration> existingData) {
		boolean isNewerEntry = true;

		Configuration existingConfiguration = existingData.get(candidateEntry.getKey());
		// On an equal modification time the candidate counts as newer and overwrites the existing
		// entry; only a strictly later existing entry is kept. A missing entry also counts as
		// newer.
		if (existingConfiguration != null
				&& (existingConfiguration.getLastModifiedTime() > candidateEntry.getValue().getLastModifiedTime())) {
			// if the existing configuration was last modified after the candidate, then it is not out of date
			isNewerEntry = false;
		}
		return isNewerEntry;
	}

}
