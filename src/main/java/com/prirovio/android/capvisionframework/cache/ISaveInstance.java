package com.prirovio.android.capvisionframework.cache;

import android.os.Bundle;

/**
 *
 * <p>The <code>interface</code> save instance for object field. </p>
 *
 */
public interface ISaveInstance {

    /**
     * <p>resume instance from saved instance state.</p>
     *
     * @param savedInstanceState
     */
    void resumeSavedInstance(Bundle savedInstanceState);

    /**
     * <p>save instance to save instance state.</p>
     *
     * @param outState
     */
    void saveInstance(Bundle outState);

}
