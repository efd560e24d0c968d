package com.soltevo.nwf.server.list.live.service;

import com.soltevo.nwf.server.remoteservice.DefaultStateManager;
import com.soltevo.nwf.server.remoteservice.StateManager;
import com.soltevo.nwf.shared.item.BaseHasUniqueId;
import com.soltevo.nwf.shared.list.live.message.BaseItemRangeRequest;
import com.soltevo.nwf.shared.list.live.message.BaseItemRangeResponse;
import com.soltevo.nwf.shared.list.live.message.SelectionRequest;
import com.soltevo.nwf.shared.list.live.message.SelectionResponse;
import com.soltevo.nwf.shared.list.live.model.BaseLiveListModel;
import com.soltevo.nwf.shared.list.live.service.BaseLiveListService;

import java.util.logging.Logger;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

/**
 * Server side implementation of {@link BaseLiveListService}
 * 
 * @param <T>
 *            the type of the list items
 * @param <Q>
 *            the type of the item range request
 * @param <R>
 *            the type of the item range response
 */
public abstract class BaseLiveListServiceImpl<I extends Comparable<I>, T extends BaseHasUniqueId<I>, Q extends BaseItemRangeRequest<I, T>, R extends BaseItemRangeResponse<I, T>>
		implements BaseLiveListService<I, T, Q, R> {
	/**
	 * The logger is named after the subclass LiveListServiceImpl, so messages from this class
	 * appear under that name.
	 */
	private static final Logger logger = Logger.getLogger(LiveListServiceImpl.class.getName());
	@Inject
	private HttpServletRequest request;

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	@Override
	public R getItems(Q request) {
		return getLiveListModel().getItems(request);
	}

	@Override
	public SelectionResponse<I, T> selectItems(SelectionRequest<I, T> request) {
		return getLiveListModel().selectItems(request);
	}

	@Override
	public void endSession() {
		// Removing the state drops the model for this list instance; the next getItems or
		// selectItems with the same id builds a fresh one.
		getStateManager().remove(getListInstanceId());
	}

	/**
	 * Create a new {@link BaseLiveListModel}
	 * 
	 * @return the created implementation
	 */
	protected abstract BaseLiveListModel<I, T, Q, R> createLiveListModel();

	/**
	 * gets the implementation associated with the session current request. if
	 * there isn't one yet then it creates one associated with the session for
	 * this request.
	 */
	private BaseLiveListModel<I, T, Q, R> getLiveListModel() {
		StateManager<BaseLiveListModel<I, T, Q, R>> stateManager = getStateManager();
		String listInstanceId = getListInstanceId();

		BaseLiveListModel<I, T, Q, R> lastViewData = stateManager.retrieve(listInstanceId);

		// The first request for a list instance creates its model and stores it, so later calls
		// with the same id reuse that model and its state.
		if (lastViewData == null) {
			logger.fine("adding new state for " + listInstanceId);
			lastViewData = createLiveListModel();
			stateManager.save(listInstanceId, lastViewData);
		}

		logger.fine("requested state for " + listInstanceId + " returning object " + lastViewData);

		return lastViewData;
	}

	/**
	 * This method retrieves the list session Id.
	 * 
	 * The list session id is explicitly sent to the server in a header field.
	 */
	private String getListInstanceId() {
		// The header value is used as the key for the per-list state, so each list instance in one
		// browser session keeps separate state; a request without the header yields null here.
		return request.getHeader("NetApp-List-Session-Id");
	}

	/**
	 * Gets a state manager.
	 */
	private StateManager<BaseLiveListModel<I, T, Q, R>> getStateManager() {
		// A new manager is built on each call, but it only wraps the session, so all state lives
		// in the HttpSession and survives across calls.
		return new DefaultStateManager<BaseLiveListModel<I, T, Q, R>>(request.getSession());
	}
}
