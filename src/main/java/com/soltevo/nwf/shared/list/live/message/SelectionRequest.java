package com.soltevo.nwf.shared.list.live.message;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.soltevo.nwf.shared.item.BaseHasUniqueId;

import java.util.ArrayList;

/**
 * Selects the items with the given ids, or deselects them when <tt>selected</tt> is false.
 * 
 * @param <I>
 *            the type of the item ids
 * @param <T>
 *            the type of the list items
 */
public class SelectionRequest<I extends Comparable<I>, T extends BaseHasUniqueId<I>> implements IsSerializable {
	/**
	 * Duplicates, and ids already in the requested state, change nothing, since the model applies
	 * them to a set.
	 */
	private ArrayList<I> ids;
	private boolean selected;

	/**
	 * For GWT serialization.
	 */
	protected SelectionRequest() {
	}

	public SelectionRequest(ArrayList<I> ids, boolean selected) {
		this.ids = ids;
		this.selected = selected;
	}

	public ArrayList<I> getIds() {
		return ids;
	}

	public boolean isSelected() {
		return selected;
	}
}
