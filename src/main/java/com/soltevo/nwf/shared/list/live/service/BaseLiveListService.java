package com.soltevo.nwf.shared.list.live.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.soltevo.nwf.shared.item.BaseHasUniqueId;
import com.soltevo.nwf.shared.list.live.message.BaseItemRangeRequest;
import com.soltevo.nwf.shared.list.live.message.BaseItemRangeResponse;
import com.soltevo.nwf.shared.list.live.message.SelectionRequest;
import com.soltevo.nwf.shared.list.live.message.SelectionResponse;

/**
 * The RPC service of a live list: ranges of its items, their selection, and the end of the list's session.
 * 
 * @param <I>
 *            the type of the item ids
 * @param <T>
 *            the type of the list items
 * @param <Q>
 *            the type of the item range request
 * @param <R>
 *            the type of the item range response
 */
public interface BaseLiveListService<I extends Comparable<I>, T extends BaseHasUniqueId<I>, Q extends BaseItemRangeRequest<I, T>, R extends BaseItemRangeResponse<I, T>>
		extends RemoteService {
	/**
	 * Q and R let a subtype fix the message types, as LiveListService does for Long ids.
	 */
	R getItems(Q request);

	/**
	 * Answers the whole selection after the request is applied.
	 */
	SelectionResponse<I, T> selectItems(SelectionRequest<I, T> request);

	/**
	 * Drops the state of the list instance.
	 */
	void endSession();
}
