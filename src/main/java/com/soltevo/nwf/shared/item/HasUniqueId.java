package com.soltevo.nwf.shared.item;

/**
 * An item that is identified by a unique {@link Long} id.
 */
public interface HasUniqueId extends BaseHasUniqueId<Long> {
}
