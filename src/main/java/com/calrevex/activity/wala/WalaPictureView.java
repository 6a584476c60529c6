package com.calrevex.activity.wala;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrevex.R;
import com.calrevex.model.Picture;
import com.calrevex.net.ImagePrefetcher;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.UrlUtils;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * ViewGroup for showing Wala Picture every different layout
 *
 * 显示图片
 * 1-4张依次显示
 */
public class WalaPictureView extends ViewGroup implements View.OnClickListener{
    /**
     * image maxLength
     */
    private int imgSize = 4;

    /**
     * all picture list
     */
    private List<Picture> picList;

    private ImageView[] imageViews;

    /**
     * Grid space
     */
    private int margin;

    /**
     * whether show height at most
     */
    private boolean disableHeightAtMost = false;
    /**
     * mark if just 4 picture
     */
    private boolean wetherOnDetail = true;

    /**
     * Number of slots the current layout arranges. It is recomputed in onMeasure and onLayout.
     */
    private int picDetailSize = 0;

    private PictureOnClickListener onClickListener;

    private boolean clickable = true;

    public WalaPictureView(Context context){
        super(context);
        init(context, null);
    }
    public WalaPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    public WalaPictureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WalaPictureView);
        margin = array.getDimensionPixelSize(0, 10);
        disableHeightAtMost = array.getBoolean(1, false);
        imgSize = array.getInteger(3, 4);
        if(imgSize != 4) {
            wetherOnDetail = false;
        }
        array.recycle();
        Resources res = getResources();
        TypedArray id = res.obtainTypedArray(R.array.wala_pic_id);

        imageViews = new ImageView[imgSize];
        for(int i = 0; i < imgSize; i++){
            ImageView img = new ImageView(context);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Ids come from wala_pic_id by index. onClick only reports an index for the ids
            // wala_pic_first to wala_pic_fourth.
            img.setId(id.getResourceId(i, 0));
            addView(img);
            imageViews[i] = img;
            imageViews[i].setOnClickListener(this);
        }

        // Added after the images so the GIF badge draws on top of them.
        gifTag = new ImageView(context);
        gifTag.setImageResource(R.drawable.icon_gif);
        addView(gifTag);
        gifWidth = DensityUtil.dip2px(context, 30);
        gifHeight = DensityUtil.dip2px(context, 14);
        id.recycle();
    }
    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setPictureList(List<Picture> picList){
        // Outside the 4-picture mode a longer list is accepted, but only the first imgSize entries
        // are shown.
        if(picList.size() > imgSize&&wetherOnDetail){//just 4 picture
            throw new IllegalArgumentException("picture number over the max numer 4");
        }

        this.picList = picList;
            for(int i = 0; i < imgSize && i < imageViews.length; i++ ){
                if(i>= picList.size()){
                    imageViews[i].setVisibility(View.GONE);
                }else{
                    imageViews[i].setVisibility(View.VISIBLE);
                    imageViews[i].setTag(R.id.img_hybird_load_id, true);
                    String url = picList.get(i).getPictureUrl();
                    if(StringUtils2.isNotBlank(url) && url.endsWith(".gif")) {
                        String smallUrl = UrlUtils.getGifUrl(picList.get(i).getPictureUrl());
                        ImageLoader2.getInstance(getContext().getApplicationContext()).displayImageWithSize(imageViews[i], smallUrl, R.drawable.default_wala_img, R.drawable.default_wala_img, UrlUtils.getImageWidth(), UrlUtils.getImageHeight());
                    } else {
                        String smallUrl = UrlUtils.getSmallUrl(picList.get(i).getPictureUrl());
                        ImageLoader2.getInstance(getContext().getApplicationContext()).displayImage(imageViews[i], smallUrl, R.drawable.default_wala_img, R.drawable.default_wala_img);
                        ImagePrefetcher.prefetch(smallUrl);
                    }
                }
                // Children are only ever switched to unclickable here. A later true leaves them as
                // they are.
                if(!clickable)imageViews[i].setClickable(clickable);
            }
    }
    public void setPicBitmap(List<Picture> picList, List<SoftReference<Bitmap>> bitmaps){

        if((bitmaps==null||bitmaps.size() > imgSize)&&wetherOnDetail){//just 4 picture
            throw new IllegalArgumentException("picture number over the max numer 4");
        }

        this.picList = picList;
            for(int i = 0; i < imgSize && i < imageViews.length; i++ ){
                if(i>= bitmaps.size()){
                    imageViews[i].setVisibility(View.GONE);
                }else{
                    imageViews[i].setVisibility(View.VISIBLE);
                    // A soft reference may already have been cleared, which leaves that slot
                    // without a bitmap.
                    imageViews[i].setImageBitmap(bitmaps.get(i).get());
                }
                if(!clickable)imageViews[i].setClickable(clickable);
            }
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        for(int i = 0; i < imgSize && i < imageViews.length; i++) {
            // Every child also gets the tag under transition_pic_id.
            imageViews[i].setTag(R.id.transition_pic_id, tag);
        }
    }

    public void setChildOnClickListener(PictureOnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        picDetailSize = 0;
        if(!DensityUtil.isEmpty(picList)){
            // Outside the 4-picture mode, or with more pictures than imgSize, the single-image
            // layout is used. onLayout repeats this rule and both copies must stay in step.
            if (wetherOnDetail && picList.size() <= imgSize) {
                picDetailSize = picList.size();
            } else {
                picDetailSize = 1;
            }
        }
        if(picList != null&&picDetailSize > 0){
            Picture pic = picList.get(0);
            if(picDetailSize == 1){
                int size = MeasureSpec.getSize(widthMeasureSpec);
                int height;
                if(wetherOnDetail) {
                    // 0.5625 is 9/16, so a width of 1080 gives a 607 high single image.
                    height = (int) (size * 0.5625f);
                } else {
                    height = DensityUtil.dip2px(getContext(), 175);
                }
                // Integer.MIN_VALUE carries the AT_MOST mode bits, so every computed height below
                // is passed on as an upper bound, not an exact size.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(Integer.MIN_VALUE));
            }else if(picDetailSize == 2&&wetherOnDetail){//1:1
                int height = MeasureSpec.getSize(widthMeasureSpec) - margin;
                // Two side-by-side squares: with width 1080 and margin 10 each is 535 high. A
                // width below the margin gives 0.
                height = height > 0 ? height >>= 1 : 0;
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(Integer.MIN_VALUE));
            }else if(picDetailSize == 3&&wetherOnDetail){
                int size = MeasureSpec.getSize(widthMeasureSpec);
                int height;
                if(pic.getWidth() >= pic.getHeight()) {//first : width:height 16:9  sub : margin
                    // Landscape first picture: a full-width 16:9 image over a row of two squares.
                    // With size 1080 and margin 10 this is 607 + 10 + 535 = 1152.
                    int firH = (int) (size * 9 / 16f);
                    int subHeight = (size - margin) / 2;
                    height = firH + margin + subHeight;
                }else {
                    // Portrait first picture: a tall left image plus two squares on the right.
                    // With size 1080 and margin 10, margin / 2 is 5 and (1075 * 4 / 5) gives 860,
                    // which matches the right column in onLayout: 425 + 10 + 425.
                    height = (int) ((size - margin / 2) * 4 / 5f);
                }
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(Integer.MIN_VALUE));
            }else if(picDetailSize == 4&&wetherOnDetail){
                int size = MeasureSpec.getSize(widthMeasureSpec);
                int height;
                if(pic.getWidth() >= pic.getHeight()) {
                    // With size 1080 and margin 10 this is 607 + 10 + 353 = 970: a 16:9 image over
                    // three squares.
                    int firH = (int) (size * 9 / 16f);
                    int subHeight = ((size - margin * 2) / 3);
                    height = firH + margin + subHeight;
                }else {
                    // With size 1080 and margin 10, margin / 3 is 3 and 1077 * 12 / 13 gives 994.
                    // onLayout then uses a 745 wide left image and three stacked 325 squares on
                    // the right.
                    height = (int) ((size - margin / 3) * 12 / 13f);
                }
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(Integer.MIN_VALUE));
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        picDetailSize = 0;
        if(!DensityUtil.isEmpty(picList)){
            // Same rule as onMeasure, so layout arranges the same number of slots that were
            // measured.
            if (wetherOnDetail && picList.size() <= imgSize) {
                picDetailSize = picList.size();
            } else {
                picDetailSize = 1;
            }
        }
        int width = getWidth(); int height = getHeight();
        if(picList != null&&picDetailSize > 0){
            Picture pic = picList.get(0);
            if(picDetailSize == 1){
                if(wetherOnDetail) {
                    imageViews[0].layout(0, 0, width, height);
                } else {
                    // Uses the fixed 175dp from onMeasure instead of getHeight().
                    imageViews[0].layout(0, 0, width, DensityUtil.dip2px(getContext(), 175));
                }
            }else if(picDetailSize == 2&&wetherOnDetail){//1:1
                int l1 = 0; int t1 = 0; int r1 = (width - margin) >> 1; int b1 = height;
                // With width 1080 and margin 10 the first image ends at 535 and the second starts
                // at 545, which leaves a gap equal to the margin.
                int l2 = (margin + width) >> 1; int t2 = 0; int r2 = width; int b2 = height;
                imageViews[0].layout(l1, t1, r1, b1);
                imageViews[1].layout(l2, t2, r2, b2);
            }else if(picDetailSize == 3&&wetherOnDetail){
                if(pic.getWidth() >= pic.getHeight()) {//first : width:height 16:9  sub : margin
                    int firH = (int) (width * 9 / 16f);
                    int subWidth = (width - margin) / 2;
                    imageViews[0].layout(0, 0, width, firH);
                    imageViews[1].layout(0, firH + margin, subWidth, height);
                    imageViews[2].layout(subWidth + margin, firH + margin, width, height);
                }else {
                    int firW = (int) ((width - margin / 2) * 3 / 5f);
                    int subHeight = width - margin - firW;
                    imageViews[0].layout(0, 0, firW, height);
                    imageViews[1].layout(firW + margin, 0, width, subHeight);
                    imageViews[2].layout(firW + margin, subHeight + margin, width, height);
                }
            }else if(picDetailSize == 4&&wetherOnDetail){
                if(pic.getWidth() >= pic.getHeight()) {
                    int firH = (int) (width * 9 / 16f);
                    int subWidth = (width - margin * 2) / 3;
                    imageViews[0].layout(0, 0, width, firH);
                    imageViews[1].layout(0, firH + margin, subWidth, height);
                    imageViews[2].layout(subWidth + margin, firH + margin, subWidth * 2 + margin, height);
                    // The last column starts at 2 * (subWidth + margin) and stretches to the right
                    // edge, taking up any rounding left over from the division by 3.
                    imageViews[3].layout((subWidth + margin) * 2, firH + margin, width, height);
                }else {
                    int firW = (int) ((width - margin / 3) * 9 / 13f);
                    int subHeight = width - margin - firW;
                    imageViews[0].layout(0, 0, firW, height);
                    imageViews[1].layout(firW + margin, 0, width, subHeight);
                    imageViews[2].layout(firW + margin, subHeight + margin, width, subHeight * 2 + margin);
                    imageViews[3].layout(firW + margin, (subHeight + margin) * 2, width, height);
                }
            }
        }

        if(!DensityUtil.isEmpty(picList)) {
            // Only the first picture decides whether the bottom-right 30x14dp badge is shown.
            if(isGif(picList.get(0))) {
                gifTag.setVisibility(View.VISIBLE);
                gifTag.layout(width - gifWidth, height - gifHeight, width, height);
            } else {
                gifTag.setVisibility(View.GONE);
            }
        } else {
            gifTag.setVisibility(View.GONE);
        }
    }
    private ImageView gifTag;
    private int gifWidth;
    private int gifHeight;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.wala_pic_first:
                if(onClickListener != null)
                    onClickListener.onClick(v, 0);
                break;
            case R.id.wala_pic_second:
                if(onClickListener != null)
                    onClickListener.onClick(v, 1);
                break;
            case R.id.wala_pic_third:
                if(onClickListener != null)
                    onClickListener.onClick(v, 2);
                break;
            case R.id.wala_pic_fourth:
                if(onClickListener != null)
                    onClickListener.onClick(v, 3);
                break;

        }
    }
    public ImageView getImageViewFromIndex(int which){
        // Returns null for an index at or past the number of image views.
        return (imageViews != null && imageViews.length > which) ? imageViews[which] : null;
    }
    public static interface PictureOnClickListener{
        public void onClick(View v, int which);
    }

    private boolean isGif(Picture pic) {
        boolean returnValue = false;
        if(pic != null) {
            String purl = pic.getPictureUrl();
            if(StringUtils2.isNotBlank(purl) && purl.endsWith(".gif")) {
                returnValue = true;
            }
        }
        return returnValue;
    }

    public void setImageSize(int imageSize) {
        // The image views made in init are not recreated here. wetherOnDetail is only ever
        // cleared, never set back to true.
        imgSize = imageSize;
        if(imgSize != 4) {
            wetherOnDetail = false;
        }
    }
}
