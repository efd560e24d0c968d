/*
 * Checks PersistenceServiceUtils by its results on small maps.
 * updateSavedConfigurationsWithNewConfigurations is expected to flatten nested
 * ComposedConfigurations into their leaves under keys joined by "#", to sort each leaf into the
 * dependent or independent map by the ResolutionDependent annotation, and to replace a saved entry
 * only with one at least as new. reconstructConfigurationsMap is expected to undo the flattening.
 * JUnit creates a new instance for each test, so the field maps start empty every time.
 */
package com.soltevo.nwf.server.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.soltevo.nwf.shared.configuration.ComposedConfiguration;
import com.soltevo.nwf.shared.configuration.common.Configuration;
import com.soltevo.nwf.shared.configuration.common.ResolutionDependent;

import java.util.HashMap;

import org.junit.Test;

/**
 * Tests how {@link PersistenceServiceUtils} flattens, saves and rebuilds configurations.
 */
public class PersistenceServiceUtilsTest {
	/**
	 * A configuration last modified at a given time.
	 */
	private static class TimedConfiguration implements Configuration {
		private long lastModifiedTime;

		TimedConfiguration(long lastModifiedTime) {
			this.lastModifiedTime = lastModifiedTime;
		}

		@Override
		public long getLastModifiedTime() {
			return lastModifiedTime;
		}
	}

	/**
	 * A configuration that depends on the screen resolution.
	 */
	@ResolutionDependent
	private static class ResolutionConfiguration extends TimedConfiguration {
		ResolutionConfiguration(long lastModifiedTime) {
			super(lastModifiedTime);
		}
	}

	/**
	 * All three are last modified at 1; only c is resolution-dependent.
	 */
	private final Configuration c = new ResolutionConfiguration(1);
	private final Configuration d = new TimedConfiguration(1);
	private final Configuration e = new TimedConfiguration(1);
	private final HashMap<String, Configuration> independent = new HashMap<String, Configuration>();
	private final HashMap<String, Configuration> dependent = new HashMap<String, Configuration>();

	private static HashMap<String, Configuration> map(Object... keysAndConfigurations) {
		HashMap<String, Configuration> map = new HashMap<String, Configuration>();
		// Keys sit at even indices, each followed by its configuration; no arguments give an empty
		// map.
		for (int i = 0; i < keysAndConfigurations.length; i += 2) {
			map.put((String) keysAndConfigurations[i], (Configuration) keysAndConfigurations[i + 1]);
		}
		return map;
	}

	@Test
	public void nestedConfigurationsAreSavedUnderJoinedKeysByResolutionDependence() {
		ComposedConfiguration b = new ComposedConfiguration();
		b.addConfiguration("c", c);
		ComposedConfiguration a = new ComposedConfiguration();
		a.addConfiguration("b", b);
		a.addConfiguration("d", d);
		// Only leaves are expected in the results: c under "a#b#c", d under "a#d" and e under "e",
		// while the composed a and b are not saved themselves.
		PersistenceServiceUtils.updateSavedConfigurationsWithNewConfigurations(map("a", a, "e", e), independent,
				dependent);
		assertEquals(map("a#b#c", c), dependent);
		assertEquals(map("a#d", d, "e", e), independent);
	}

	@Test
	public void onlyAnEqualOrNewerCandidateReplacesASavedEntry() {
		Configuration saved = new TimedConfiguration(5);
		Configuration equal = new TimedConfiguration(5);
		Configuration newer = new TimedConfiguration(6);
		independent.putAll(map("older", saved, "equal", saved, "newer", saved));
		// Candidates at 4, 5 and 6 meet a saved time of 5: the older one leaves the saved entry in
		// place, and the equal and newer ones replace it.
		PersistenceServiceUtils.updateSavedConfigurationsWithNewConfigurations(
				map("older", new TimedConfiguration(4), "equal", equal, "newer", newer), independent, dependent);
		assertEquals(map("older", saved, "equal", equal, "newer", newer), independent);
	}

	@Test(expected = IllegalArgumentException.class)
	public void nullTargetMapIsRejectedOnlyWhenThereIsSomethingToSave() {
		PersistenceServiceUtils.updateSavedConfigurationsWithNewConfigurations(map(), null, null);
		// The empty call above passes with both maps null, so the expected exception must come
		// here, where e would go to the independent map yet the dependent map is null.
		PersistenceServiceUtils.updateSavedConfigurationsWithNewConfigurations(map("e", e), independent, null);
	}

	@Test
	public void reconstructRebuildsNestedComposedConfigurations() {
		HashMap<String, Configuration> rebuilt = PersistenceServiceUtils.reconstructConfigurationsMap(map("a#b#c", c,
				"a#d", d, "e", e));
		ComposedConfiguration a = (ComposedConfiguration) rebuilt.get("a");
		// assertSame shows the leaves are put back as the very instances given, not as copies.
		assertSame(c, ((ComposedConfiguration) a.getConfiguration("b")).getConfiguration("c"));
		assertSame(d, a.getConfiguration("d"));
		assertSame(e, rebuilt.get("e"));
		assertEquals(2, rebuilt.size());
	}
}
