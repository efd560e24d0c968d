package com.soltevo.nwf.shared.list.live.message;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.soltevo.nwf.shared.item.BaseHasUniqueId;

/**
 * Asks for at most <tt>length</tt> items of a list, from index <tt>start</tt> on.
 * 
 * @param <I>
 *            the type of the item ids
 * @param <T>
 *            the type of the list items
 */
public class BaseItemRangeRequest<I extends Comparable<I>, T extends BaseHasUniqueId<I>> implements IsSerializable {
	/**
	 * Not final, so GWT serialization can fill the fields after the no-argument constructor.
	 */
	private int start;
	private int length;

	/**
	 * For GWT serialization.
	 */
	protected BaseItemRangeRequest() {
	}

	/**
	 * No range checks here; the example DAO clamps both ends to the list size.
	 */
	public BaseItemRangeRequest(int start, int length) {
		this.start = start;
		this.length = length;
	}

	public int getStart() {
		return start;
	}

	public int getLength() {
		return length;
	}
}
