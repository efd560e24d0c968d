package com.soltevo.nwf.shared.list.live.message;

import com.soltevo.nwf.shared.item.HasUniqueId;

import java.util.ArrayList;

/**
 * {@link BaseItemRangeResponse} for items with {@link Long} ids.
 * 
 * @param <T>
 *            the type of the list items
 */
public class ItemRangeResponse<T extends HasUniqueId> extends BaseItemRangeResponse<Long, T> {
	/**
	 * For GWT serialization.
	 */
	protected ItemRangeResponse() {
	}

	/**
	 * Only binds the id type to Long; the list is kept as given, not copied.
	 */
	public ItemRangeResponse(ArrayList<T> items, int totalCount) {
		super(items, totalCount);
	}
}
