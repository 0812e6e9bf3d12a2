package com.prirovio.android.expert.eventbus.event;

/**
 * Result of a WeChat sign-in request: error code (0 ok, 1 cancelled, 2 denied, 3 unsupported,
 * 4 unknown), the state sent with the request and the code WeChat returned.
 */
public class WxCodeEvent {
    private int errorCode;
    /**
     * The state is the one sent with the request, so a reply can be matched to it. The code
     * matters only when errorCode is 0.
     */
    private String state;
    private String code;

    public WxCodeEvent(int errorCode, String state, String code) {
        this.errorCode = errorCode;
        this.state = state;
        this.code = code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getState() {
        return state;
    }

    public String getCode() {
        return code;
    }
}
