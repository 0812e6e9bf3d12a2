/*
 * Base for data beans, giving them a public shallow clone and Serializable so they can be stored
 * in a Bundle.
 */
package com.prirovio.android.capvisionframework.model.bean;

import java.io.Serializable;

public class BaseBean implements Cloneable, Serializable {

    public static final long serialVersionUID = 1L;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return (BaseBean)super.clone();
    }
}
