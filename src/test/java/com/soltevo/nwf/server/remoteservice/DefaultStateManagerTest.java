/*
 * Checks DefaultStateManager on a Spring MockHttpSession: a saved state comes back as the same
 * object until removed, and removing a RequiresCleanUp state calls its cleanUp once.
 */
package com.soltevo.nwf.server.remoteservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

/**
 * Tests {@link DefaultStateManager} on a session.
 */
public class DefaultStateManagerTest {
	private final MockHttpSession session = new MockHttpSession();
	private final DefaultStateManager<Object> stateManager = new DefaultStateManager<Object>(session);

	/**
	 * A state that counts its clean-ups.
	 */
	private static class CleanedUpState implements RequiresCleanUp {
		/**
		 * Read directly by the test, which expects 1 after a single remove.
		 */
		private int cleanUps;

		@Override
		public void cleanUp() {
			cleanUps++;
		}
	}

	@Test
	public void savedStateIsRetrievedUntilRemovedAndCleanedUp() {
		CleanedUpState state = new CleanedUpState();
		stateManager.save("list", state);
		assertSame(state, stateManager.retrieve("list"));
		stateManager.remove("list");
		assertNull(stateManager.retrieve("list"));
		assertEquals(1, state.cleanUps);
	}

	@Test
	public void removeAllForPrefixRemovesOnlyTheStatesWithThePrefix() {
		// A plain attribute named like a state id must survive prefix removal, so the test expects
		// states to be kept apart from raw session attributes of the same name.
		session.setAttribute("list.a", "other attribute");
		stateManager.save("list.a", "a");
		stateManager.save("list.b", "b");
		stateManager.save("other", "c");
		stateManager.removeAllForPrefix("list.");
		assertNull(stateManager.retrieve("list.a"));
		assertNull(stateManager.retrieve("list.b"));
		assertEquals("c", stateManager.retrieve("other"));
		assertEquals("other attribute", session.getAttribute("list.a"));
	}
}
