package com.calrevex.views.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.model.Actor;
import com.calrevex.model.Movie;
import com.calrevex.model.Picture;
import com.calrevex.model.drama.Drama;
import com.calrevex.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Launches the image preview screens. The source bitmap and the per-picture screen bounds are
 * stored in the OriginBitmapHelper singleton, not in the intent. Each method first offers the call
 * to the Robust PatchProxy; when a registered patch takes it, the body below is skipped.
 */
public class ImagePreviewActivityHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Location types tell getChild how to find the on-screen view for each picture. Only 0, 1 and
     * 4 have their own lookups; 2, 3 and any other value make every picture use the passed view
     * itself.
     */
    public static final int LOACTION_TYPE_MOVIEPOSTER_LIST = 1;
    public static final int LOACTION_TYPE_PHOTOSELECT = 3;
    public static final int LOACTION_TYPE_MOVIEPOSTER = 2;
    public static final int LOCATION_TYPE_DEFAULT = 0;
    public static final int LOACTION_TYPE_MOVIEPOSTER_SELECT = 4;

    public ImagePreviewActivityHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "946b169cc841a44ff18c96972cc69142", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "946b169cc841a44ff18c96972cc69142", new Class[0], Void.TYPE);
        }
    }

    /**
     * Default variant. Siblings of image_view are matched to list entries by index (location type
     * 0).
     */
    public static void startActivity(Context context, View image_view, List<Picture> list, Bitmap originBitmap, int index) {
        if (PatchProxy.isSupport(new Object[]{context, image_view, list, originBitmap, new Integer(index)}, null, changeQuickRedirect, true, "fabfe5909c9e1f70c6f6cfe0ba8e463d", 4611686018427387904L, new Class[]{Context.class, View.class, List.class, Bitmap.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, image_view, list, originBitmap, new Integer(index)}, null, changeQuickRedirect, true, "fabfe5909c9e1f70c6f6cfe0ba8e463d", new Class[]{Context.class, View.class, List.class, Bitmap.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        OriginBitmapHelper.getInstance().setOriginBitmap(originBitmap);
        Intent intent = new Intent(context, ShowImagePreviewActivity.class);
        // With a null view or list, setOriginList is not called at all, so this call does not
        // replace the stored list.
        if (image_view != null && list != null) {
            OriginBitmapHelper.getInstance().setOriginList(toPictures(image_view, list, 0));
        }
        intent.putExtra("intent_index_origin", index);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, View image_view, List<Picture> list, Bitmap originBitmap, int index, int location_type) {
        if (PatchProxy.isSupport(new Object[]{context, image_view, list, originBitmap, new Integer(index), new Integer(location_type)}, null, changeQuickRedirect, true, "31c45cfef2fc4ed025c7038ed3d1f3d5", 4611686018427387904L, new Class[]{Context.class, View.class, List.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, image_view, list, originBitmap, new Integer(index), new Integer(location_type)}, null, changeQuickRedirect, true, "31c45cfef2fc4ed025c7038ed3d1f3d5", new Class[]{Context.class, View.class, List.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        OriginBitmapHelper.getInstance().setOriginBitmap(originBitmap);
        Intent intent = new Intent(context, MoviePosterPreviewActivity.class);
        if (image_view != null && list != null) {
            OriginBitmapHelper.getInstance().setOriginList(toPictures(image_view, list, location_type));
        }
        intent.putExtra("intent_index_origin", index);
        context.startActivity(intent);
    }

    /**
     * Same as the variant above but also passes the movie. Actor, drama and plain variants differ
     * only in the model extra and target activity.
     */
    public static void startActivity(Context context, Movie movie, View image_view, List<Picture> pictures, Bitmap originBitmap, int index, int location_type) {
        if (PatchProxy.isSupport(new Object[]{context, movie, image_view, pictures, originBitmap, new Integer(index), new Integer(location_type)}, null, changeQuickRedirect, true, "5a8772b09f507a27d9ffeb5e0e3f46b3", 4611686018427387904L, new Class[]{Context.class, Movie.class, View.class, List.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, movie, image_view, pictures, originBitmap, new Integer(index), new Integer(location_type)}, null, changeQuickRedirect, true, "5a8772b09f507a27d9ffeb5e0e3f46b3", new Class[]{Context.class, Movie.class, View.class, List.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        OriginBitmapHelper.getInstance().setOriginBitmap(originBitmap);
        Intent intent = new Intent(context, MoviePosterPreviewActivity.class);
        if (image_view != null && pictures != null) {
            OriginBitmapHelper.getInstance().setOriginList(toPictures(image_view, pictures, location_type));
        }
        intent.putExtra("movie_model", movie);
        intent.putExtra("intent_index_origin", index);
        context.startActivity(intent);
    }

    /**
     * Only the drama variant targets DramaPosterPreviewActivity.
     */
    public static void startActivity(Context context, Drama drama, View image_view, List<Picture> pictures, Bitmap originBitmap, int index, int location_type) {
        if (PatchProxy.isSupport(new Object[]{context, drama, image_view, pictures, originBitmap, new Integer(index), new Integer(location_type)}, null, changeQuickRedirect, true, "514595cc40a4a4d5f4df177b2dbff4e0", 4611686018427387904L, new Class[]{Context.class, Drama.class, View.class, List.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, drama, image_view, pictures, originBitmap, new Integer(index), new Integer(location_type)}, null, changeQuickRedirect, true, "514595cc40a4a4d5f4df177b2dbff4e0", new Class[]{Context.class, Drama.class, View.class, List.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        OriginBitmapHelper.getInstance().setOriginBitmap(originBitmap);
        Intent intent = new Intent(context, DramaPosterPreviewActivity.class);
        if (image_view != null && pictures != null) {
            OriginBitmapHelper.getInstance().setOriginList(toPictures(image_view, pictures, location_type));
        }
        intent.putExtra("drama_model", drama);
        intent.putExtra("intent_index_origin", index);
        context.startActivity(intent);
    }

    /**
     * Actor pictures open the movie poster preview, with the actor under "actor_model".
     */
    public static void startActivity(Context context, Actor actor, View image_view, List<Picture> pictures, Bitmap originBitmap, int index, int location_type) {
        if (PatchProxy.isSupport(new Object[]{context, actor, image_view, pictures, originBitmap, new Integer(index), new Integer(location_type)}, null, changeQuickRedirect, true, "d5ec3416cfefbdd7a9ea7ca487dd4d48", 4611686018427387904L, new Class[]{Context.class, Actor.class, View.class, List.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, actor, image_view, pictures, originBitmap, new Integer(index), new Integer(location_type)}, null, changeQuickRedirect, true, "d5ec3416cfefbdd7a9ea7ca487dd4d48", new Class[]{Context.class, Actor.class, View.class, List.class, Bitmap.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        OriginBitmapHelper.getInstance().setOriginBitmap(originBitmap);
        Intent intent = new Intent(context, MoviePosterPreviewActivity.class);
        if (image_view != null && pictures != null) {
            OriginBitmapHelper.getInstance().setOriginList(toPictures(image_view, pictures, location_type));
        }
        intent.putExtra("actor_model", actor);
        intent.putExtra("intent_index_origin", index);
        context.startActivity(intent);
    }

    /**
     * Photo picker variant: no views are read. Bounds come from a three-column grid of square
     * cells iv_width wide, shifted by rect_offset_y.
     */
    public static void startActivityForResult(Activity activity, List<Picture> list, ArrayList<Picture> pic_list, Bitmap originBitmap, int iv_width, int rect_offset_y, int currentPicIndex, int wala_from_type) {
        if (PatchProxy.isSupport(new Object[]{activity, list, pic_list, originBitmap, new Integer(iv_width), new Integer(rect_offset_y), new Integer(currentPicIndex), new Integer(wala_from_type)}, null, changeQuickRedirect, true, "d45796b797d303627c4ed54d6c2edcd2", 4611686018427387904L, new Class[]{Activity.class, List.class, ArrayList.class, Bitmap.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, list, pic_list, originBitmap, new Integer(iv_width), new Integer(rect_offset_y), new Integer(currentPicIndex), new Integer(wala_from_type)}, null, changeQuickRedirect, true, "d45796b797d303627c4ed54d6c2edcd2", new Class[]{Activity.class, List.class, ArrayList.class, Bitmap.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        OriginBitmapHelper.getInstance().setOriginBitmap(originBitmap);
        Intent intent = new Intent(activity, PhotoSelectPreviewActivity.class);
        // Only list is null-checked here. pic_list goes into the intent unchecked and may differ
        // from list.
        if (list != null) {
            OriginBitmapHelper.getInstance().setOriginList(toPictures(activity, list, iv_width, rect_offset_y));
        }
        // An ArrayList goes in as a Serializable extra, so every Picture in it must serialize when
        // the intent is delivered.
        intent.putExtra("photo_select_list", pic_list);
        intent.putExtra("wala_from_type", wala_from_type);
        intent.putExtra("intent_index_origin", currentPicIndex);
        // Request code 1 is shared by all three startActivityForResult variants.
        activity.startActivityForResult(intent, 1);
    }

    public static void startActivityForResult(Activity activity, View view, List<Picture> list, ArrayList<Picture> pic_list, Bitmap originBitmap, int currentPicIndex, int location_type, int wala_from_type) {
        if (PatchProxy.isSupport(new Object[]{activity, view, list, pic_list, originBitmap, new Integer(currentPicIndex), new Integer(location_type), new Integer(wala_from_type)}, null, changeQuickRedirect, true, "e48e40025abe9c5761f8b43b33b63afe", 4611686018427387904L, new Class[]{Activity.class, View.class, List.class, ArrayList.class, Bitmap.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, view, list, pic_list, originBitmap, new Integer(currentPicIndex), new Integer(location_type), new Integer(wala_from_type)}, null, changeQuickRedirect, true, "e48e40025abe9c5761f8b43b33b63afe", new Class[]{Activity.class, View.class, List.class, ArrayList.class, Bitmap.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        OriginBitmapHelper.getInstance().setOriginBitmap(originBitmap);
        Intent intent = new Intent(activity, PhotoSelectPreviewActivity.class);
        if (view != null && list != null) {
            OriginBitmapHelper.getInstance().setOriginList(toPictures(view, list, location_type));
        }
        intent.putExtra("photo_select_list", pic_list);
        intent.putExtra("wala_from_type", wala_from_type);
        intent.putExtra("intent_index_origin", currentPicIndex);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Here one list supplies both the bounds and the "photo_select_list" extra. Delete is shown,
     * and siblings are matched by index.
     */
    public static void startActivityForResult(Activity activity, View image_view, ArrayList<Picture> p_list, Bitmap originBitmap, int currentPicIndex) {
        if (PatchProxy.isSupport(new Object[]{activity, image_view, p_list, originBitmap, new Integer(currentPicIndex)}, null, changeQuickRedirect, true, "d1c07a743c145ca3d917c621adf7e510", 4611686018427387904L, new Class[]{Activity.class, View.class, ArrayList.class, Bitmap.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, image_view, p_list, originBitmap, new Integer(currentPicIndex)}, null, changeQuickRedirect, true, "d1c07a743c145ca3d917c621adf7e510", new Class[]{Activity.class, View.class, ArrayList.class, Bitmap.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        OriginBitmapHelper.getInstance().setOriginBitmap(originBitmap);
        Intent intent = new Intent(activity, PhotoSelectPreviewActivity.class);
        if (image_view != null && p_list != null) {
            OriginBitmapHelper.getInstance().setOriginList(toPictures(image_view, p_list, 0));
        }
        intent.putExtra("photo_select_list", p_list);
        intent.putExtra("show_delete", true);
        intent.putExtra("intent_index_origin", currentPicIndex);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Builds one ViewPicture per picture, in list order, so index i here matches the preview
     * index. A picture whose view is not found keeps the default view bounds of a new ViewPicture.
     */
    private static ArrayList<ViewPicture> toPictures(View view, List<Picture> pictrueList, int location_type) {
        if (PatchProxy.isSupport(new Object[]{view, pictrueList, new Integer(location_type)}, null, changeQuickRedirect, true, "c79e6e47bc0d04eeceed092b94622201", 4611686018427387904L, new Class[]{View.class, List.class, Integer.TYPE}, ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[]{view, pictrueList, new Integer(location_type)}, null, changeQuickRedirect, true, "c79e6e47bc0d04eeceed092b94622201", new Class[]{View.class, List.class, Integer.TYPE}, ArrayList.class);
        }
        ArrayList<ViewPicture> output = new ArrayList<>();
        for (int i = 0; i < pictrueList.size(); i++) {
            Picture pic = pictrueList.get(i);
            ViewPicture ctp = new ViewPicture();
            ctp.setHeight(pic.getHeight());
            // The big picture URL is used when present; a null or empty one falls back to the
            // normal URL.
            ctp.setPictureUrl(!TextUtils.isEmpty(pic.getBigPictureUrl()) ? pic.getBigPictureUrl() : pic.getPictureUrl());
            ctp.setWidth(pic.getWidth());
            ctp.setPictureid(pic.getPictureid());
            ctp.setRemoteUrl(pic.getRemoteUrl());
            ctp.setSelected(pic.isSelected());
            ctp.setThumbnailPath(pic.getThumbnailPath());
            // For types 0, 1 and 4, view must have a ViewGroup parent (type 4: a ViewGroup
            // grandparent), or the cast fails. An index past the child count gives null from
            // getChildAt, which is skipped below.
            View child_view = getChild(view, i, location_type);
            if (child_view != null) {
                int[] loc_windows = {0, 0};
                // Bounds are in window coordinates, not relative to the parent.
                child_view.getLocationInWindow(loc_windows);
                ctp.viewLeft = loc_windows[0];
                ctp.viewTop = loc_windows[1];
                ctp.viewWidth = child_view.getWidth();
                ctp.viewHeight = child_view.getHeight();
            }
            output.add(ctp);
        }
        return output;
    }

    /**
     * Grid variant of toPictures. Unlike the view variant, it always uses the normal picture URL
     * and never leaves bounds unset.
     */
    private static ArrayList<ViewPicture> toPictures(Context context, List<Picture> pictrueList, int iv_width, int rect_offset_y) {
        if (PatchProxy.isSupport(new Object[]{context, pictrueList, new Integer(iv_width), new Integer(rect_offset_y)}, null, changeQuickRedirect, true, "c45e9155d50a8cdf34e7a4ea67b1f87f", 4611686018427387904L, new Class[]{Context.class, List.class, Integer.TYPE, Integer.TYPE}, ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[]{context, pictrueList, new Integer(iv_width), new Integer(rect_offset_y)}, null, changeQuickRedirect, true, "c45e9155d50a8cdf34e7a4ea67b1f87f", new Class[]{Context.class, List.class, Integer.TYPE, Integer.TYPE}, ArrayList.class);
        }
        ArrayList<ViewPicture> output = new ArrayList<>();
        for (int i = 0; i < pictrueList.size(); i++) {
            Picture pic = pictrueList.get(i);
            ViewPicture ctp = new ViewPicture();
            ctp.setHeight(pic.getHeight());
            ctp.setPictureUrl(pic.getPictureUrl());
            ctp.setWidth(pic.getWidth());
            ctp.setPictureid(pic.getPictureid());
            ctp.setRemoteUrl(pic.getRemoteUrl());
            ctp.setSelected(pic.isSelected());
            ctp.setThumbnailPath(pic.getThumbnailPath());
            Rect child_rect = getChild_photo_rect(context, i, iv_width, rect_offset_y);
            ctp.viewLeft = child_rect.left;
            ctp.viewTop = child_rect.top;
            ctp.viewWidth = child_rect.width();
            ctp.viewHeight = child_rect.height();
            output.add(ctp);
        }
        return output;
    }

    private static View getChild(View view, int position, int location_type) {
        return PatchProxy.isSupport(new Object[]{view, new Integer(position), new Integer(location_type)}, null, changeQuickRedirect, true, "c41e2e841decde213bf960b32c8ab67b", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{view, new Integer(position), new Integer(location_type)}, null, changeQuickRedirect, true, "c41e2e841decde213bf960b32c8ab67b", new Class[]{View.class, Integer.TYPE, Integer.TYPE}, View.class) : location_type == 0 ? getChild_default(view, position) : location_type == 1 ? getChild_movieposter_list(view, position) : location_type == 4 ? getChild_movieposter_select(view, position) : view;
    }

    private static View getChild_default(View view, int position) {
        // Picture i maps to child i of the parent.
        return ((ViewGroup) view.getParent()).getChildAt(position);
    }

    private static View getChild_movieposter_list(View view, int position) {
        // Child 0 of the parent is not a picture, so picture i is child i + 1.
        return ((ViewGroup) view.getParent()).getChildAt(position + 1);
    }

    private static View getChild_movieposter_select(View view, int position) {
        // Picture views are children of the grandparent, so picture i is child i of view's
        // parent's parent.
        return ((ViewGroup) view.getParent().getParent()).getChildAt(position);
    }

    // Cell rect in a three-column grid whose first cell is taken, so item i sits at grid position i + 1.
    private static Rect getChild_photo_rect(Context context, int i, int iv_width, int rect_offset_y) {
        Rect ret = new Rect();
        // Column is (i % 3) + 1, wrapping 3 back to 0. With iv_width 100: i=0 gives left 100, i=1
        // gives 200, i=2 gives 0, i=4 gives 200.
        ret.left = ((i % 3) + 1 >= 3 ? 0 : (i % 3) + 1) * iv_width;
        // Row is (i + 1) / 3: i=0 and 1 are row 0, i=2..4 row 1. The status and title bar heights
        // are added and rect_offset_y subtracted, so with iv_width 100, bars 50 + 100 and offset
        // 0, i=2 gives top 250.
        ret.top = ((1 + i) / 3) * iv_width + ScreenUtil.getStatusBarHeight(context) + ScreenUtil.getTitleBarHeight(context) - rect_offset_y;
        // Cells are square: both sides are iv_width.
        ret.right = ret.left + iv_width;
        ret.bottom = ret.top + iv_width;
        return ret;
    }
}
