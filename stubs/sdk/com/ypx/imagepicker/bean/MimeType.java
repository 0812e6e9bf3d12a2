// Stand-in for the ypx image picker (not served by any registry): the media types the app names.
package com.ypx.imagepicker.bean;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    GIF;

    public static Set<MimeType> ofImage() {
        // Gives only GIF here; the real ofImage lists every image type.
        return EnumSet.allOf(MimeType.class);
    }
}
