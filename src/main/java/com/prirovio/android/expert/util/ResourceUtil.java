package com.prirovio.android.expert.util;

import com.prirovio.android.expert.R;

public class ResourceUtil {

    private static final int[] TAG_BACKGROUNDS = {R.color.experience_tag_color_1, R.color.experience_tag_color_2,
            R.color.experience_tag_color_3, R.color.experience_tag_color_4, R.color.experience_tag_color_5};

    /**
     * Background for the index-th tag; any non-negative index is taken round the five colors.
     */
    public static int getTagBackground(int index) {
        // For example, index 7 gives 7 % 5 = 2, the third color. A negative index gives a negative
        // remainder and throws ArrayIndexOutOfBoundsException.
        return TAG_BACKGROUNDS[index % TAG_BACKGROUNDS.length];
    }
}
