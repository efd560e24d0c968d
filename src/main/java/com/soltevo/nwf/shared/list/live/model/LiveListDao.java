package com.soltevo.nwf.shared.list.live.model;

import java.util.List;

/**
 * Reads the items of a live list from where they are kept.
 * 
 * @param <T>
 *            the type of the list items
 */
public interface LiveListDao<T> {
	/**
	 * Size of the whole list, answered as the response's total count.
	 */
	int getItemCount();

	/**
	 * Gets at most <tt>length</tt> items from index <tt>start</tt> on.
	 */
	List<T> getItems(int start, int length);
}
