package com.calrevex.activity.wala;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.Scheme;
import com.calrevex.R;
import com.calrevex.model.ImageItem;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.UrlUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Lays out up to maxCount picture tiles at the positions held in each ImageItem. While there are
 * fewer than maxCount pictures, an add tile follows them. Child i is picture i, and the add tile
 * is the child right after the last picture.
 */
public class TransitionPicView extends ViewGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<ImageItem> picList;
    private ImageItem nullPic;
    private Context context;
    private int height;
    public int maxCount;
    /**
     * Read by init and onLayout. Every constructor sets the default to 8.
     */
    public void setMaxCount(int max){
        this.maxCount=max;
    }
    public TransitionPicView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f536ea3ae0dfdd9a2e71bccb1931d090", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f536ea3ae0dfdd9a2e71bccb1931d090", new Class[]{Context.class}, Void.TYPE);
        } else {
            height = 0;
            maxCount = 8;
            this.context = context;
        }
    }

    public TransitionPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "60110a5720ffd4826b35666fc651a571", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "60110a5720ffd4826b35666fc651a571", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            height = 0;
            maxCount = 8;
            this.context = context;
        }
    }

    public TransitionPicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "bd2efab6d9541f49c0ae5213d2467a75", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "bd2efab6d9541f49c0ae5213d2467a75", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            height = 0;
            maxCount = 8;
            this.context = context;
        }
    }

    /**
     * Rebuilds all children from picList. A non-zero height becomes the exact measured height. One
     * listener gets clicks on every tile, and the tag under transition_pic_id tells the tiles
     * apart.
     */
    public void init(List<ImageItem> picList, int height, OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{picList, new Integer(height), listener}, this, changeQuickRedirect, false, "babc60689fa7894d21a5fd38679ff06e", 4611686018427387904L, new Class[]{List.class, Integer.TYPE, OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{picList, new Integer(height), listener}, this, changeQuickRedirect, false, "babc60689fa7894d21a5fd38679ff06e", new Class[]{List.class, Integer.TYPE, OnClickListener.class}, Void.TYPE);
            return;
        }
        // Children are rebuilt each time so that child index keeps matching list index, which
        // onLayout depends on.
        removeAllViews();
        // A null or empty list shows only the add tile, sized by initNullPicList.
        if (picList == null || picList.size() == 0) {
            initNullPicList(listener);
            return;
        }
        try {
            this.height = height;
            this.picList = picList;
            // Stops at maxCount: 10 pictures with maxCount 8 give 8 tiles and no add tile.
            for (int i = 0; i < maxCount; i++) {
                if (i < picList.size()) {
                    RoundedImageView imageView = new RoundedImageView(context);
                    imageView.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.wala_roundimage_cornor));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    String urlString = picList.get(i).getPictureUrl();
                    // Only HTTP URLs go through UrlUtils.formatUrl; other schemes are loaded as
                    // given.
                    if (Scheme.ofUri(urlString) == Scheme.HTTP) {
                        urlString = UrlUtils.formatUrl(urlString);
                    }
                    ImageLoader2.getInstance(context).display(imageView, urlString, 600, 600);
                    imageView.setOnClickListener(listener);
                    // The tag is the picture's index; the add tile uses -1.
                    imageView.setTag(R.id.transition_pic_id, i);
                    addView(imageView);
                } else {
                    break;
                }
            }
            //当图片少于最大数量时可继续添加
            if (picList.size() < maxCount) {
                ImageView addImageView = new ImageView(context);
                addImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addImageView.setImageResource(R.drawable.icon_walapicadd);
                addImageView.setOnClickListener(listener);
                addImageView.setTag(R.id.transition_pic_id, -1);
                addView(addImageView);
            }
            requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes a lone add tile for a four-column row. getWidth() is 0 before the first layout, so the
     * screen width minus two margins is used instead. With a width of 1040 and a margin of 20:
     * (1040 - 140) / 4 = 225, and the view height becomes 225 + 40 = 265.
     */
    private void initNullPicList(OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "bf8e2c93376fe36bd3a9a19b8e79e7a4", 4611686018427387904L, new Class[]{OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "bf8e2c93376fe36bd3a9a19b8e79e7a4", new Class[]{OnClickListener.class}, Void.TYPE);
            return;
        }
        // A null picList sends onLayout down the branch that places child 0 at nullPic.
        picList = null;
        int screenWidth = getWidth();
        if (screenWidth == 0) {
            screenWidth = ScreenUtil.getScreenWidth(context) - TransitionHelper.margin * 2;
        }
        screenWidth = screenWidth - TransitionHelper.margin * 7;
        screenWidth = screenWidth / 4;
        nullPic = new ImageItem(screenWidth, screenWidth, TransitionHelper.margin * 2, TransitionHelper.margin);
        height = screenWidth + TransitionHelper.margin * 2;

        ImageView addImageView = new ImageView(context);
        addImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addImageView.setImageResource(R.drawable.icon_walapicadd);
        addImageView.setOnClickListener(listener);
        addImageView.setTag(R.id.transition_pic_id, -1);
        addView(addImageView);
        requestLayout();
    }

    /**
     * 设置图片是否显示圆角
     *
     * @param round 是否圆角
     */
    public void setImageRound(boolean round) {
        if (PatchProxy.isSupport(new Object[]{new Byte(round ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4a8ab2e67583c8a70dc6c4d45c75947a", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(round ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4a8ab2e67583c8a70dc6c4d45c75947a", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Only RoundedImageView children change; the add tile is a plain ImageView.
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView instanceof RoundedImageView) {
                if (round) {
                    ((RoundedImageView) childView).setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.wala_roundimage_cornor));
                } else {
                    ((RoundedImageView) childView).setCornerRadius(0.0F);
                }
            }
        }
    }

    public void enableClickEvent(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9a383883dd9625e03691352c8224d797", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9a383883dd9625e03691352c8224d797", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Applies to every child, the add tile included.
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            childView.setClickable(enable);
        }
    }

    // 更新动态的图片list
    public void updatePics(List<ImageItem> picList, int height) {
        if (PatchProxy.isSupport(new Object[]{picList, new Integer(height)}, this, changeQuickRedirect, false, "84ec7b347c6bdab056e9995b88ca78ba", 4611686018427387904L, new Class[]{List.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{picList, new Integer(height)}, this, changeQuickRedirect, false, "84ec7b347c6bdab056e9995b88ca78ba", new Class[]{List.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.picList = picList;
        this.height = height;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "6565ab392f3937aecfc213646f923dcf", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "6565ab392f3937aecfc213646f923dcf", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A height of 0 leaves measuring to the parent's spec; any other value forces exactly that
        // many pixels.
        if (height == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "e289327fc37dac40a8f1ed6792dfbd89", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "e289327fc37dac40a8f1ed6792dfbd89", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (picList == null || picList.size() == 0) {
            // nullPic is set only by initNullPicList; until then nothing is placed.
            if (nullPic != null) {
                View childView = getChildAt(0);
                childView.layout(nullPic.x, nullPic.y, nullPic.x + nullPic.width, nullPic.y + nullPic.height);
            }
            return;
        }
        // Guards layout before init has added any child.
        if (getChildCount() == 0) {
            return;
        }
        ImageItem lastItem = null;
        for (int i = 0; i < maxCount; i++) {
            if (i < picList.size()) {
                ImageItem item = picList.get(i);
                View childView = getChildAt(i);
                childView.layout(item.x, item.y, item.x + item.width, item.y + item.height);
                lastItem = item;
            } else {
                break;
            }
        }
        //当小于最大数量时，最后一个为添加图片
        if (picList.size() < maxCount && getChildCount() > 0 && lastItem != null) {
            // The add tile sits one margin to the right of the last picture, with the same top and
            // size. A last x of 40, width of 225 and margin of 20 give left 285 and right 510.
            View childView = getChildAt(picList.size());
            childView.layout(lastItem.x + lastItem.width + TransitionHelper.margin, lastItem.y, lastItem.x + lastItem.width * 2 + TransitionHelper.margin, lastItem.y + lastItem.height);
        }
    }
}
