package com.soltevo.nwf.shared.list.live.message;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.soltevo.nwf.shared.item.BaseHasUniqueId;

import java.util.ArrayList;

/**
 * Answers a {@link SelectionRequest} with the ids of every item now selected in the list, ascending.
 * 
 * @param <I>
 *            the type of the item ids
 * @param <T>
 *            the type of the list items
 */
public class SelectionResponse<I extends Comparable<I>, T extends BaseHasUniqueId<I>> implements IsSerializable {
	/**
	 * The whole selection, not just the ids of the request; ascending because the model copies a
	 * TreeSet, and empty when nothing is selected.
	 */
	private ArrayList<I> selectedIds;

	/**
	 * For GWT serialization.
	 */
	protected SelectionResponse() {
	}

	public SelectionResponse(ArrayList<I> selectedIds) {
		this.selectedIds = selectedIds;
	}

	public ArrayList<I> getSelectedIds() {
		return selectedIds;
	}
}
