package com.soltevo.nwf.shared.list.live.service;

import com.soltevo.nwf.shared.item.HasUniqueId;
import com.soltevo.nwf.shared.list.live.message.ItemRangeRequest;
import com.soltevo.nwf.shared.list.live.message.ItemRangeResponse;

/**
 * {@link BaseLiveListService} for items with {@link Long} ids.
 * 
 * @param <T>
 *            the type of the list items
 */
public interface LiveListService<T extends HasUniqueId> extends
		BaseLiveListService<Long, T, ItemRangeRequest<T>, ItemRangeResponse<T>> {
}
