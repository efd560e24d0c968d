package com.soltevo.nwf.server.remoteservice;

/**
 * A state that must release what it holds once a {@link StateManager} removes it.
 */
public interface RequiresCleanUp {
	/**
	 * Release what the state holds here; the manager no longer hands this state out afterwards.
	 */
	void cleanUp();
}
