/*
 * Defines two public string tag constants, one for viewpoint and one for live.
 */
package com.prirovio.android.expert.download;

public class DownloadConfig {


    public static final String TAG_VIEWPOINT = "Viewpoint";
    public static final String TAG_LIVE = "Live";

}
