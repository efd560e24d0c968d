package com.soltevo.nwf.server.remoteservice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

import javax.servlet.http.HttpSession;

/**
 * Implementation of StateManager which uses HttpSession to store the data.
 * 
 * 
 * @param <T>
 *            the type of state
 */
public class DefaultStateManager<T> implements StateManager<T> {
	// prefix of the session attribute names used by this manager, distinguishing its objects from other session
	// attributes
	static final String STATE_MANAGER_PREFIX = "stateManager.";

	protected HttpSession httpSession;

	public DefaultStateManager(HttpSession httpSession) {
		this.httpSession = httpSession;
	}

	@Override
	public void save(String stateId, T state) {
		// The prefix keeps state ids from clashing with other session attributes; "x" is stored as
		// "stateManager.x".
		httpSession.setAttribute(STATE_MANAGER_PREFIX + stateId, state);
	}

	@SuppressWarnings("unchecked")
	@Override
	public T retrieve(String stateId) {
		return (T) httpSession.getAttribute(STATE_MANAGER_PREFIX + stateId);
	}

	@Override
	public void remove(String stateId) {

		/*
		 * Synchronize on the httpSession since remove's implementation
		 * depends on multiple interactions with the HttpSession.
		 */

		synchronized (httpSession) {

			// retrieve the state then remove it
			T state = retrieve(stateId);
			if (state != null) {
				httpSession.removeAttribute(STATE_MANAGER_PREFIX + stateId);
				// cleanUp runs only after the attribute is removed, so the state can no longer be
				// retrieved while it is being cleaned up.
				if (state instanceof RequiresCleanUp) {
					((RequiresCleanUp) state).cleanUp();
				}
			}
		}
	}

	@Override
	public void removeAllForPrefix(String prefix) {
		Enumeration<String> attributeNames = httpSession.getAttributeNames();
		if (attributeNames != null) {
			// The names are copied to a list first because remove changes the session's attributes
			// while they are being iterated.
			ArrayList<String> stateIds = Collections.list(attributeNames);
			for (String stateId : stateIds) {
				if (stateId.startsWith(STATE_MANAGER_PREFIX + prefix)) {
					// The prefix is stripped because remove adds it back.
					remove(stateId.substring(STATE_MANAGER_PREFIX.length()));
				}
			}
		}
	}
}
