/*
 * Picks a color resource id at random from one of two fixed palettes, using the Random the caller
 * supplies.
 */
package com.prirovio.android.expert.util;

import com.prirovio.android.expert.R;

import java.util.Random;

public class ColorSelectUtil {

    private static final int[] COLORS = {R.color.experience_tag_color_1, R.color.experience_tag_color_2,
            R.color.experience_tag_color_3, R.color.experience_tag_color_4, R.color.experience_tag_color_5};

    private static final int[] RECOMMEND_COLORS = {R.color.gold_recommend, R.color.gold_recommend_dark, R.color.recommend_brown};

    //a color resource id
    public static int getRandomColor(Random random) {
        // nextInt(length) returns a value in [0, length), so the index is always valid and each of
        // the five colors is equally likely.
        return COLORS[random.nextInt(COLORS.length)];
    }

    public static int getRecommendRandomColor(Random random) {
        return RECOMMEND_COLORS[random.nextInt(RECOMMEND_COLORS.length)];
    }
}
