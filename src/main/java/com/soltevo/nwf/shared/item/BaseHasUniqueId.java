package com.soltevo.nwf.shared.item;

/**
 * An item that is identified by a unique id.
 * 
 * @param <I>
 *            the type of the id
 */
public interface BaseHasUniqueId<I extends Comparable<I>> {
	/**
	 * Ids are Comparable so a selection can keep them sorted in a TreeSet.
	 */
	I getUniqueId();
}
