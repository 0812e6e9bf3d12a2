/*
 * Holds one page class, set at construction and replaceable through setPageClass.
 */
package com.prirovio.android.expert.rxjava;

public class TabPointerState {
    private Class pageClass;

    public TabPointerState(Class clz) {
        this.pageClass = clz;
    }

    public Class getPageClass() {
        return pageClass;
    }

    public void setPageClass(Class pageClass) {
        this.pageClass = pageClass;
    }
}
