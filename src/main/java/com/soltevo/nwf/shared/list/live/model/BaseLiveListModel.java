package com.soltevo.nwf.shared.list.live.model;

import com.soltevo.nwf.shared.item.BaseHasUniqueId;
import com.soltevo.nwf.shared.list.live.message.BaseItemRangeRequest;
import com.soltevo.nwf.shared.list.live.message.BaseItemRangeResponse;
import com.soltevo.nwf.shared.list.live.message.SelectionRequest;
import com.soltevo.nwf.shared.list.live.message.SelectionResponse;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * The state of one list instance: answers its item range requests and keeps its selection.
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
public abstract class BaseLiveListModel<I extends Comparable<I>, T extends BaseHasUniqueId<I>, Q extends BaseItemRangeRequest<I, T>, R extends BaseItemRangeResponse<I, T>> {
	/**
	 * Sorted set: duplicates collapse and responses list ids ascending, e.g. selecting 7 then 5
	 * answers [5, 7].
	 */
	private TreeSet<I> selectedIds = new TreeSet<I>();

	/**
	 * Gets the items of the requested range.
	 */
	public abstract R getItems(Q request);

	/**
	 * Adds the request's ids to the selection, or removes them, and answers the whole selection.
	 */
	public synchronized SelectionResponse<I, T> selectItems(SelectionRequest<I, T> request) {
		// TreeSet is not thread-safe, so overlapping calls on one list instance rely on this
		// method's lock.
		if (request.isSelected()) {
			selectedIds.addAll(request.getIds());
		} else {
			// Removing ids that are not selected does nothing.
			selectedIds.removeAll(request.getIds());
		}
		// Copies the set, so the response does not change with later selections.
		return new SelectionResponse<I, T>(new ArrayList<I>(selectedIds));
	}
}
