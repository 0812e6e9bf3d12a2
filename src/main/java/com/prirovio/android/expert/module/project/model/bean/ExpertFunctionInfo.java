/*
 * Holds one name string. setName returns this for chaining, and toString prints the name in single
 * quotes, showing 'null' before it is set.
 */
package com.prirovio.android.expert.module.project.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class ExpertFunctionInfo extends BaseBean {
    private String name;

    @Override
    public String toString() {
        return "ExpertFunctionInfo{" +
                "name='" + name + '\'' +
                '}';
    }

    public String getName() {
        return name;
    }

    public ExpertFunctionInfo setName(String name) {
        this.name = name;
        return this;
    }
}
