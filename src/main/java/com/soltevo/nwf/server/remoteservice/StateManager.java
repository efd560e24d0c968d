package com.soltevo.nwf.server.remoteservice;

/**
 * Keeps state objects under string ids, so they can be retrieved by later requests.
 * 
 * @param <T>
 *            the type of state
 */
public interface StateManager<T> {
	void save(String stateId, T state);

	/**
	 * Answers null for an id with nothing saved, as the tests on the session-backed manager
	 * expect.
	 */
	T retrieve(String stateId);

	/**
	 * Removes the state saved under the id, if any.
	 */
	void remove(String stateId);

	/**
	 * Removes every state whose id starts with the prefix.
	 */
	void removeAllForPrefix(String prefix);
}
