/*
 * Unchecked exception with an optional detail message; throwing it needs no throws clause.
 */
package com.prirovio.android.expert.util;

public class SelectFrameLayoutException extends RuntimeException {

    private static final long serialVersionUID = 20210317L;

    public SelectFrameLayoutException() {
        super();
    }

    public SelectFrameLayoutException(String detailMessage) {
        super(detailMessage);
    }
}
