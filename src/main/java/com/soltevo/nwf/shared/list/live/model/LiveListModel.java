package com.soltevo.nwf.shared.list.live.model;

import com.soltevo.nwf.shared.item.HasUniqueId;
import com.soltevo.nwf.shared.list.live.message.ItemRangeRequest;
import com.soltevo.nwf.shared.list.live.message.ItemRangeResponse;

import java.util.ArrayList;

/**
 * {@link BaseLiveListModel} whose items come from a {@link LiveListDao}.
 * 
 * @param <T>
 *            the type of the list items
 */
public class LiveListModel<T extends HasUniqueId> extends
		BaseLiveListModel<Long, T, ItemRangeRequest<T>, ItemRangeResponse<T>> {
	private LiveListDao<T> liveListDao;

	public LiveListModel(LiveListDao<T> liveListDao) {
		this.liveListDao = liveListDao;
	}

	@Override
	public ItemRangeResponse<T> getItems(ItemRangeRequest<T> request) {
		// Copies the DAO's list into an ArrayList for the response; the example DAO answers a
		// subList view of its items.
		return new ItemRangeResponse<T>(new ArrayList<T>(liveListDao.getItems(request.getStart(),
				request.getLength())), liveListDao.getItemCount());
	}
}
