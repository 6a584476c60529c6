/*
 * Two calls a page makes on such a list: hand it the preview, then ask it to redraw row state.
 */
package com.calbefen.view.autoloadview;

import com.calbefen.view.preview.BigImagePreview;

/**
 * A wala (comment) list shown in a detail page: it opens pictures in the shared big-image preview
 * and refreshes the bound state (likes, follows) of its rows.
 */
public interface WalaRecycleViewControl {
    void setBigImg(BigImagePreview bigImg);

    void updateBindState();
}
