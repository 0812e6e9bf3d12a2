package com.prirovio.android.expert.tools;

import com.prirovio.android.expert.tools.image.PicassoImageHelper;
import com.prirovio.android.expert.tools.sms.LeanCloudSmsHelper;
import com.prirovio.android.expert.tools.voice.VoiceHelper;

public class HelperFactory {
    public static final int HELPER_SMS = 0;
    public static final int HELPER_VOICE = 1;
    public static final int HELPER_IMAGE = 2;
    public static final int HELPER_AUDIO = 3;

    /**
     * HELPER_AUDIO and any unknown value throw IllegalArgumentException. SMS and voice return a new
     * object per call, image returns a shared instance.
     */
    public static Object getHelper(int type){
        switch (type){
            case HELPER_SMS:
                return new LeanCloudSmsHelper();
            case HELPER_VOICE:
                return new VoiceHelper();
            case HELPER_IMAGE:
                return PicassoImageHelper.getInstance();
                default:
                    throw new IllegalArgumentException("unknow helper");
        }
    }
}
