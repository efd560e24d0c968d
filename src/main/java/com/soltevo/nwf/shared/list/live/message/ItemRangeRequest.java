package com.soltevo.nwf.shared.list.live.message;

import com.soltevo.nwf.shared.item.HasUniqueId;

/**
 * {@link BaseItemRangeRequest} for items with {@link Long} ids.
 * 
 * @param <T>
 *            the type of the list items
 */
public class ItemRangeRequest<T extends HasUniqueId> extends BaseItemRangeRequest<Long, T> {
	/**
	 * For GWT serialization.
	 */
	protected ItemRangeRequest() {
	}

	/**
	 * Only binds the id type to Long; start and length pass through unchanged.
	 */
	public ItemRangeRequest(int start, int length) {
		super(start, length);
	}
}
