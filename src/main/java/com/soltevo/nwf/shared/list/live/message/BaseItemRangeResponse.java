package com.soltevo.nwf.shared.list.live.message;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.soltevo.nwf.shared.item.BaseHasUniqueId;

import java.util.ArrayList;

/**
 * Answers a {@link BaseItemRangeRequest} with the items of the range and the number of items in the whole list.
 * 
 * @param <I>
 *            the type of the item ids
 * @param <T>
 *            the type of the list items
 */
public class BaseItemRangeResponse<I extends Comparable<I>, T extends BaseHasUniqueId<I>> implements IsSerializable {
	/**
	 * A concrete ArrayList for GWT serialization; the model copies the DAO's list into one.
	 */
	private ArrayList<T> items;
	/**
	 * Count of the whole list, not of this range: the example answers 100 for a range of 2.
	 */
	private int totalCount;

	/**
	 * For GWT serialization.
	 */
	protected BaseItemRangeResponse() {
	}

	public BaseItemRangeResponse(ArrayList<T> items, int totalCount) {
		this.items = items;
		this.totalCount = totalCount;
	}

	public ArrayList<T> getItems() {
		return items;
	}

	public int getTotalCount() {
		return totalCount;
	}
}
