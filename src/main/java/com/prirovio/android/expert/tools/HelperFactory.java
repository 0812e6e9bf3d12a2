package com.prirovio.android.expert.tools;

import com.prirovio.android.expert.tools.image.PicassoImageHelper;
import com.prirovio.android.expert.tools.sms.LeanCloudSmsHelper;

public class HelperFactory {
    public static final int HELPER_SMS = 0;
    public static final int HELPER_VOICE = 1;
    public static final int HELPER_IMAGE = 2;
    public static final int HELPER_AUDIO = 3;

    /**
     * Only HELPER_SMS and HELPER_IMAGE are handled; HELPER_VOICE, HELPER_AUDIO and any other value
     * throw IllegalArgumentException. SMS returns a new object per call, image returns a shared
     * instance.
     */
    public static Object getHelper(int type){
        switch (type){
            case HELPER_SMS:
                return new LeanCloudSmsHelper();
            case HELPER_IMAGE:
                return PicassoImageHelper.getInstance();
                default:
                    throw new IllegalArgumentException("unknow helper");
        }
    }
}
