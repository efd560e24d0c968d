package com.soltevo.nwf.server.list.live.service;

import com.soltevo.nwf.shared.item.HasUniqueId;
import com.soltevo.nwf.shared.list.live.message.ItemRangeRequest;
import com.soltevo.nwf.shared.list.live.message.ItemRangeResponse;
import com.soltevo.nwf.shared.list.live.model.BaseLiveListModel;
import com.soltevo.nwf.shared.list.live.model.LiveListDao;
import com.soltevo.nwf.shared.list.live.model.LiveListModel;
import com.soltevo.nwf.shared.list.live.service.LiveListService;

/**
 * Server side implementation of {@link LiveListService}
 * 
 * @param <T>
 *            the type of the list items
 */
public abstract class LiveListServiceImpl<T extends HasUniqueId> extends
		BaseLiveListServiceImpl<Long, T, ItemRangeRequest<T>, ItemRangeResponse<T>> implements LiveListService<T> {

	@Override
	protected BaseLiveListModel<Long, T, ItemRangeRequest<T>, ItemRangeResponse<T>> createLiveListModel() {
		// Each model gets the DAO returned at creation time.
		return new LiveListModel<T>(getLiveListDao());
	}

	/**
	 * Gets the implementation of {@link LiveListDao} used by this data provider
	 */
	protected abstract LiveListDao<T> getLiveListDao();
}
