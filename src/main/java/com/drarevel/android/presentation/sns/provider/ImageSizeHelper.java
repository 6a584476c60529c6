package com.drarevel.android.presentation.sns.provider;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.drarevel.utils.DisplayUtils;

public class ImageSizeHelper {
    public static int width;
    public static int height;

    public static int getHeight(){
        initSizes();
        return height;
    }
    public static int getWidth(){
        initSizes();
        return width;
    }

    /**
     * Computed once from system display metrics and cached; zero means not yet computed, and
     * nonzero values are never recomputed. For example, 1080px wide at 3px per dp: (1080 − 60 − 60
     * − 12) / 3 = 316 wide, 316 * 3 / 4 = 237 high.
     */
    public static void initSizes() {
        if (width == 0 || height == 0) {
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            // three images per row with 20dp side margins and 2dp gaps, 4:3 aspect ratio
            ImageSizeHelper.width = (screenWidth - DisplayUtils.dpToPx(20.0F) - DisplayUtils.dpToPx(20.0F) - DisplayUtils.dpToPx(2.0F) * 2) / 3;
            ImageSizeHelper.height = ImageSizeHelper.width * 3 / 4;
        }
    }
}
