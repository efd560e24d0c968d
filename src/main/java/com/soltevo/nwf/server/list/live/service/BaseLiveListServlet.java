package com.soltevo.nwf.server.list.live.service;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.nwf.shared.item.BaseHasUniqueId;
import com.soltevo.nwf.shared.list.live.message.BaseItemRangeRequest;
import com.soltevo.nwf.shared.list.live.message.BaseItemRangeResponse;
import com.soltevo.nwf.shared.list.live.message.SelectionRequest;
import com.soltevo.nwf.shared.list.live.message.SelectionResponse;
import com.soltevo.nwf.shared.list.live.service.BaseLiveListService;

/**
 * Implement this RemoteServiceServlet with an existing impl of the Service
 * API.<br>
 * 
 * This abstract class offloads calls from the Servlet methods to the Service Impl.<br>
 * 
 * Implementers can get an customized instance of the Service implementation from
 * the abstract method {@link #createLiveListService()}.
 * 
 */
public abstract class BaseLiveListServlet<I extends Comparable<I>, T extends BaseHasUniqueId<I>, Q extends BaseItemRangeRequest<I, T>, R extends BaseItemRangeResponse<I, T>>
		extends RemoteServiceServlet implements BaseLiveListService<I, T, Q, R> {
	private static final long serialVersionUID = 1L;

	@Override
	public R getItems(Q request) {
		// A new service instance is obtained for every call, so per-list state must not be held in
		// the service; it is kept in the session keyed by the list id.
		return createLiveListService().getItems(request);
	}

	@Override
	public SelectionResponse<I, T> selectItems(SelectionRequest<I, T> request) {
		return createLiveListService().selectItems(request);
	}

	@Override
	public void endSession() {
		// Ending the session goes through a fresh service instance too, which works because the
		// state it removes is stored in the HttpSession.
		createLiveListService().endSession();
	}

	/**
	 * Gets a customized instance of the Service implementation
	 */
	protected abstract BaseLiveListService<I, T, Q, R> createLiveListService();
}
