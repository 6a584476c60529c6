/*
 * Passes edition-icon binding on to FriendCommentHelper, which hides the view for a blank url and
 * otherwise loads the picture.
 */
package com.calrevex.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * Edition icons of movie rows; see {@link FriendCommentHelper#setEditionIcon}.
 */
public class EditionUtils {

    /** The movie's edition icon (a picture url) in the view; none hides it. */
    public static void setEditionIcon(Context context, String iconUrl, ImageView view) {
        FriendCommentHelper.setEditionIcon(context, iconUrl, view);
    }
}
