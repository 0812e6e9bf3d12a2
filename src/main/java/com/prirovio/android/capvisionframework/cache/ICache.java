/*
 * Key-value contract for storing, fetching, removing and clearing objects by string key.
 */
package com.prirovio.android.capvisionframework.cache;

public interface ICache {

	public Object get(String key);
	
	public void put(String key, Object data);
	
	public void remove(String key);
	
	public void clear();
	
}
