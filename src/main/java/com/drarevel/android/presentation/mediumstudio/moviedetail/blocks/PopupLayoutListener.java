package com.drarevel.android.presentation.mediumstudio.moviedetail.blocks;

import android.view.View;
import android.view.WindowManager;

/**
 * Gets the anchor view and the popup window parameters. isUpdateSize tells whether the size should
 * be updated too.
 */
public interface PopupLayoutListener {
    /**
     * 更新弹出层位置
     */
    boolean onLayoutUpdate(View anchor, WindowManager.LayoutParams params, boolean isUpdateSize);
}
