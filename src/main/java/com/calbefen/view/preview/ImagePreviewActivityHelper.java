package com.calbefen.view.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calbefen.model.movie.Picture;
import com.calbefen.model.show.Drama;
import com.calbefen.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures, their on-screen origin rectangles and the origin bitmap go through the
 * OriginBitmapHelper singleton. The Intent carries only the clicked index and small extras.
 */
public class ImagePreviewActivityHelper {

  public static final int LOCATION_TYPE_DEFAULT = 0;//默认定位
  public static final int LOACTION_TYPE_MOVIEPOSTER_LIST = 1;//海报列表的定位
  public static final int LOACTION_TYPE_MOVIEPOSTER = 2;//海报详情定位
  public static final int LOACTION_TYPE_PHOTOSELECT = 3;//选择照片的定位
  public static final int LOACTION_TYPE_MOVIEPOSTER_SELECT = 4;// 海报列表的定位

  /**
   * Types without a case, such as LOACTION_TYPE_MOVIEPOSTER and LOACTION_TYPE_PHOTOSELECT, return
   * clickView itself. Every picture then takes the clicked view's rectangle.
   */
  public static View getChild(View clickView, int position, int type) {
    View locationView = clickView;
    switch (type) {
      case LOCATION_TYPE_DEFAULT:
        locationView = getChild_default(clickView, position);
        break;
      case LOACTION_TYPE_MOVIEPOSTER_LIST:
        locationView = getChild_movieposter_list(clickView, position);
        break;
      case LOACTION_TYPE_MOVIEPOSTER_SELECT:
        locationView = getChild_movieposter_select(clickView, position);
        break;
      default:
        break;
    }
    return locationView;
  }

  /**
   * 默认定位
   */
  public static View getChild_default(View clickView, int position) {
    // Picture i maps to sibling i. getChildAt returns null when out of range, and toPictures then
    // leaves that picture's view fields at their defaults.
    ViewGroup parentView = (ViewGroup) clickView.getParent();
    View locationView = parentView.getChildAt(position);
    return locationView;
  }

  /**
   * 海报列表位置
   */
  public static View getChild_movieposter_list(View clickView, int position) {
    ViewGroup parentView = (ViewGroup) clickView.getParent();
    // Shifted by one, so picture i maps to sibling i + 1.
    View locationView = parentView.getChildAt(position + 1);
    return locationView;
  }

  /**
   * 海报详情查大图
   */
  public static View getChild_movieposter_select(View clickView, int position) {
    // Children are counted in the grandparent, so the clicked view must sit one level below a
    // direct child of it.
    ViewGroup startParentView = (ViewGroup) clickView.getParent().getParent();
    View locationView = startParentView.getChildAt(position);
    return locationView;
  }

  /**
   * Square cells of childeSize in three columns, shifted one slot. Position 0 is column 1, row 0,
   * and position 2 is column 0, row 1. For position 4 and size 200 the cell is column 2, row 1, so
   * left is 400 and top is 200 plus the action and status bar heights minus scrollY.
   */
  public static Rect getChild_photo_rect(Context context, int position, int childeSize, int scrollY) {
    Rect rect = new Rect();
    int gridViewHeight = childeSize;
    int when_index = (position) % 3 + 1;
    int left = 0;
    if (when_index >= 3) {
      left = 0;
    } else {
      left = when_index;
    }
    rect.left = left * gridViewHeight;
    int top = (position + 1) / 3 * gridViewHeight;
    int actionHeight = ScreenUtils.getActionBarHeight(context);
    top += actionHeight;
    int statusHeight = ScreenUtils.getStatusBarHeightByReflection(context);
    top += statusHeight;
    top -= scrollY;
    rect.top = top;
    rect.right = rect.left + gridViewHeight;
    rect.bottom = rect.top + gridViewHeight;
    return rect;
  }

  /**
   * 打开预览页面
   */
  public static void startActivity(Context context, View clickView, List<Picture> pictureList,
      Bitmap originBitmap, int clickIndex) {
    // The bitmap is stored before launch, and the opened activity reads it from the singleton. The
    // origin list is replaced only when clickView and pictureList are both non-null. Otherwise the
    // previous list is left in place.
    OriginBitmapHelper.getInstance().setOriginBitmap(originBitmap);
    Intent intent = new Intent(context, ShowImagePreviewActivity.class);
    if (clickView != null && pictureList != null) {
      ArrayList<ViewPicture> viewPictureList = toPictures(clickView, pictureList, LOCATION_TYPE_DEFAULT);
      OriginBitmapHelper.getInstance().setOriginList(viewPictureList);
    }
    intent.putExtra("intent_index_origin", clickIndex);
    context.startActivity(intent);
  }

  public static void startActivityForResult(Activity context, List<Picture> pictureList,
      ArrayList<Picture> selectList, Bitmap originBitmap, int childSize, int scrollY, int clickIndex, int walaFromType) {
    OriginBitmapHelper.getInstance().setOriginBitmap(originBitmap);
    Intent intent = new Intent(context, PhotoSelectPreviewActivity.class);
    if (pictureList != null) {
      ArrayList<ViewPicture> viewPictureList = toPictures(context, pictureList, childSize, scrollY);
      OriginBitmapHelper.getInstance().setOriginList(viewPictureList);
    }
    intent.putExtra("photo_select_list", selectList);
    intent.putExtra("wala_from_type", walaFromType);
    intent.putExtra("intent_index_origin", clickIndex);
    context.startActivityForResult(intent, 1);
  }

  /**
   * 打开预览页面
   */
  public static void startActivity(Context context, View clickView, List<Picture> pictureList,
      Bitmap originBitmap, int clickIndex, int type) {
    OriginBitmapHelper.getInstance().setOriginBitmap(originBitmap);
    Intent intent = new Intent(context, MoviePosterPreviewActivity.class);
    if (clickView != null && pictureList != null) {
      ArrayList<ViewPicture> viewPictureList = toPictures(clickView, pictureList, type);
      OriginBitmapHelper.getInstance().setOriginList(viewPictureList);
    }
    intent.putExtra("intent_index_origin", clickIndex);
    context.startActivity(intent);
  }

  /**
   * 打开选择图片的预览页面
   */
  public static void startActivityForResult(Activity context, View clickView, List<Picture> pictureList,
      ArrayList<Picture> selectList, Bitmap originBitmap, int clickIndex, int locationType, int walaFromType) {
    OriginBitmapHelper.getInstance().setOriginBitmap(originBitmap);
    Intent intent = new Intent(context, PhotoSelectPreviewActivity.class);
    if (clickView != null && pictureList != null) {
      ArrayList<ViewPicture> viewPictureList = toPictures(clickView, pictureList, locationType);
      OriginBitmapHelper.getInstance().setOriginList(viewPictureList);
    }
    intent.putExtra("photo_select_list", selectList);
    intent.putExtra("wala_from_type", walaFromType);
    intent.putExtra("intent_index_origin", clickIndex);
    context.startActivityForResult(intent, 1);
  }

  /**
   * 打开演出海报预览页面
   */
  public static void startActivity(Context context, Drama dramaModel, View clickView, List<Picture> pictureList,
      Bitmap originBitmap, int clickIndex, int type) {
    OriginBitmapHelper.getInstance().setOriginBitmap(originBitmap);
    Intent intent = new Intent(context, DramaPosterPreviewActivity.class);
    if (clickView != null && pictureList != null) {
      ArrayList<ViewPicture> viewPictureList = toPictures(clickView, pictureList, type);
      OriginBitmapHelper.getInstance().setOriginList(viewPictureList);
    }
    intent.putExtra("drama_model", dramaModel);
    intent.putExtra("intent_index_origin", clickIndex);
    context.startActivity(intent);
  }

  public static void startActivityForResult(Activity context, View clickView, ArrayList<Picture> pictureList,
      Bitmap originBitmap, int clickIndex) {
    OriginBitmapHelper.getInstance().setOriginBitmap(originBitmap);
    Intent intent = new Intent(context, PhotoSelectPreviewActivity.class);
    if (clickView != null && pictureList != null) {
      ArrayList<ViewPicture> viewPictureList = toPictures(clickView, pictureList, LOCATION_TYPE_DEFAULT);
      OriginBitmapHelper.getInstance().setOriginList(viewPictureList);
    }
    intent.putExtra("photo_select_list", pictureList);
    intent.putExtra("show_delete", true);
    intent.putExtra("intent_index_origin", clickIndex);
    context.startActivityForResult(intent, 1);
  }

  public static ArrayList<ViewPicture> toPictures(View clickView, List<Picture> pictureList, int type) {
    ArrayList<ViewPicture> pictureArrayList = new ArrayList<ViewPicture>();
    for (int i = 0; i < pictureList.size(); i++) {
      Picture pic = pictureList.get(i);
      ViewPicture viewPic = new ViewPicture();
      viewPic.setHeight(pic.getHeight());
      String bigimageURL = "";
      // Prefers the big picture URL and falls back to the normal URL when it is null or empty.
      if (!TextUtils.isEmpty(pic.getBigPictureUrl())) {
        bigimageURL = pic.getBigPictureUrl();
      } else {
        bigimageURL = pic.getPictureUrl();
      }
      viewPic.setPictureUrl(bigimageURL);
      viewPic.setWidth(pic.getWidth());
      viewPic.setPictureid(pic.getPictureid());
      viewPic.setRemoteUrl(pic.getRemoteUrl());
      viewPic.setSelected(pic.isSelected());
      viewPic.setThumbnailPath(pic.getThumbnailPath());

      View childAt = getChild(clickView, i, type);
      if (null != childAt) {
        int[] location = { 0, 0 };
        // Window coordinates already include the status bar. The computed grid rectangles add the
        // bar heights by hand to match.
        childAt.getLocationInWindow(location);
        viewPic.viewLeft = location[0];
        viewPic.viewTop = location[1];
        viewPic.viewWidth = childAt.getWidth();
        viewPic.viewHeight = childAt.getHeight();
      }

      pictureArrayList.add(viewPic);
    }
    return pictureArrayList;
  }

  /**
   * Rectangles are worked out from the grid index, scroll offset and cell size, so no child views
   * need to exist.
   */
  public static ArrayList<ViewPicture> toPictures(Context context, List<Picture> pictureList, int childSize,
      int scrollY) {
    ArrayList<ViewPicture> pictureArrayList = new ArrayList<ViewPicture>();
    for (int i = 0; i < pictureList.size(); i++) {
      Picture pic = pictureList.get(i);
      ViewPicture viewPic = new ViewPicture();
      viewPic.setHeight(pic.getHeight());
      viewPic.setPictureUrl(pic.getPictureUrl());
      viewPic.setWidth(pic.getWidth());
      viewPic.setPictureid(pic.getPictureid());
      viewPic.setRemoteUrl(pic.getRemoteUrl());
      viewPic.setSelected(pic.isSelected());
      viewPic.setThumbnailPath(pic.getThumbnailPath());

      Rect childAt = getChild_photo_rect(context, i, childSize, scrollY);
      viewPic.viewLeft = childAt.left;
      viewPic.viewTop = childAt.top;
      viewPic.viewWidth = childAt.width();
      viewPic.viewHeight = childAt.height();
      pictureArrayList.add(viewPic);
    }
    return pictureArrayList;
  }
}
