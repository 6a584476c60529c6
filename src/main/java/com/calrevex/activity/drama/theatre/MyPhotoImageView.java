package com.calrevex.activity.drama.theatre;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrevex.R;
import com.calrevex.base.EventTracker;
import com.calrevex.model.Picture;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.views.BigImagePreview;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 剧院场地
 */
public class MyPhotoImageView extends FrameLayout implements View.OnClickListener {

    private LinearLayout photoGroup;
    private FrameLayout imageFrame;
    private ImageView imageOne, imageTwo, imageThree;
    private TextView photoCountText;
    private Context context;
    private BigImagePreview bigImagePreview;
    private ArrayList<Picture> pictures;
    private View rootView;

    public MyPhotoImageView(Context context) {
        super(context);
        initView(context);
    }

    public MyPhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyPhotoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化视图
     */
    private void initView(Context context) {
        this.context = context;
        // Inflated with no parent and added by hand, so the layout's root attributes are dropped
        // and FrameLayout's default params apply.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_threater_photos, null);
        addView(rootView);
        imageOne = (ImageView) rootView.findViewById(R.id.iv1);
        imageTwo = (ImageView) rootView.findViewById(R.id.iv2);
        imageThree = (ImageView) rootView.findViewById(R.id.iv3);
        photoCountText = (TextView) rootView.findViewById(R.id.tv_photo_count);
        photoGroup = (LinearLayout) rootView.findViewById(R.id.ll_group);
        imageFrame = (FrameLayout) rootView.findViewById(R.id.fl_image);

        imageOne.setOnClickListener(this);
        imageTwo.setOnClickListener(this);
        imageThree.setOnClickListener(this);
        photoCountText.setOnClickListener(this);
    }

    /**
     * 设置要显示的图片
     */
    public void setPictures(ArrayList<Picture> pictures) {
        this.pictures = pictures;
        // On null or empty input the earlier images and visibility stay, but the field is still
        // replaced, so a later tap shows the toast instead.
        if (pictures == null || pictures.size() <= 0) return;
        // Each branch sets only the views it needs and resets nothing left from an earlier call
        // with a different count.
        switch (pictures.size()) {
            case 1:
                imageOne.setVisibility(View.VISIBLE);
                photoGroup.setVisibility(View.GONE);
                Glide.with(context).load(pictures.get(0).getPictureUrl())
                        .placeholder(R.drawable.default_img)
                        .error(R.drawable.default_img)
                        .into(imageOne);
                break;
            case 2:
                imageOne.setVisibility(View.VISIBLE);
                photoGroup.setVisibility(View.VISIBLE);
                imageFrame.setVisibility(View.GONE);
                Glide.with(context).load(pictures.get(0).getPictureUrl())
                        .placeholder(R.drawable.default_img)
                        .error(R.drawable.default_img)
                        .into(imageOne);
                Glide.with(context).load(pictures.get(1).getPictureUrl())
                        .placeholder(R.drawable.default_img)
                        .error(R.drawable.default_img)
                        .into(imageTwo);
                break;
            case 3:
                // Zero width with weight 3 lets the weight size the first image against the group,
                // at a fixed 191dp height. This replaces its params outright, while the default
                // branch only changes the weight.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ScreenUtil.dip2px(context, 191.0F),
                        3);
                imageOne.setLayoutParams(params);
                imageOne.setVisibility(View.VISIBLE);
                photoGroup.setVisibility(View.VISIBLE);
                imageFrame.setVisibility(View.VISIBLE);
                photoCountText.setVisibility(View.GONE);
                Glide.with(context).load(pictures.get(0).getPictureUrl())
                        .placeholder(R.drawable.default_img)
                        .error(R.drawable.default_img)
                        .into(imageOne);
                Glide.with(context).load(pictures.get(1).getPictureUrl())
                        .placeholder(R.drawable.default_img)
                        .error(R.drawable.default_img)
                        .into(imageTwo);
                Glide.with(context).load(pictures.get(2).getPictureUrl())
                        .placeholder(R.drawable.default_img)
                        .error(R.drawable.default_img)
                        .into(imageThree);
                break;
            default:
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) imageOne.getLayoutParams();
                params1.weight = 3;
                imageOne.setLayoutParams(params1);
                imageOne.setVisibility(View.VISIBLE);
                photoGroup.setVisibility(View.VISIBLE);
                imageFrame.setVisibility(View.VISIBLE);
                photoCountText.setVisibility(View.VISIBLE);
                // Counts the pictures not shown in the three slots, e.g. 7 pictures give "4+".
                photoCountText.setText((pictures.size() - 3) + "+");
                Glide.with(context).load(pictures.get(0).getPictureUrl())
                        .placeholder(R.drawable.default_img)
                        .error(R.drawable.default_img)
                        .into(imageOne);
                Glide.with(context).load(pictures.get(1).getPictureUrl())
                        .placeholder(R.drawable.default_img)
                        .error(R.drawable.default_img)
                        .into(imageTwo);
                Glide.with(context).load(pictures.get(2).getPictureUrl())
                        .placeholder(R.drawable.default_img)
                        .error(R.drawable.default_img)
                        .into(imageThree);
                break;
        }
    }

    /**
     * 查看大图
     */
    public void setmImgBig(BigImagePreview bigImagePreview) {
        this.bigImagePreview = bigImagePreview;
    }

    /**
     * 点击图片展示大图
     */
    private void showBigImages(final ArrayList<Picture> pictureList, final View view, final int position) {
        if (pictureList == null || pictureList.size() == 0) {
            DensityUtil.showToast(context, "没有可查看的场馆照片");
            bigImagePreview.BigImgOut();
            return;
        }
        List<String> list = new ArrayList<>();
        for (Picture pic : pictureList) {
            list.add(pic.getPictureUrl());
        }
        bigImagePreview.BigIn(view, 1, 1, null, list, position);
        bigImagePreview.setOutListener(new BigImagePreview.OnPrepareOut() {

            @Override
            public void onUpdateMainView() {
            }

            @Override
            public void onEndOut() {
            }

            @Override
            public BigImagePreview.AnimToViewRect onPrepareSmallView(int position) {
                int[] location = {0, 0};
                view.getLocationInWindow(location);
                BigImagePreview.AnimToViewRect rect = new BigImagePreview.AnimToViewRect();
                // Every position maps to a 1×1 box at the centre of the tapped view. For example,
                // a 300×200 view at (40, 500) gives x=190, y=600.
                rect.x = location[0] + view.getWidth() / 2;
                rect.y = location[1] + view.getHeight() / 2;
                rect.width = 1;
                rect.height = 1;
                return rect;
            }
        });
        ArrayList<String> urlList = new ArrayList<>();
        for (Picture pic : pictureList) {
            urlList.add(pic.getPictureUrl());
        }
        bigImagePreview.updatePicList(urlList);
    }

    @Override
    public void onClick(View v) {

        // Each tap is tracked after showBigImages returns, even when it only showed the toast.
        switch (v.getId()) {
            case R.id.iv1:
                showBigImages(pictures, v, 0);
                EventTracker.trackEvent(context, "Theatre_AlbumClick", "点击");
                break;
            case R.id.iv2:
                showBigImages(pictures, v, 1);
                EventTracker.trackEvent(context, "Theatre_AlbumClick", "点击");
                break;
            case R.id.iv3:
                showBigImages(pictures, v, 2);
                EventTracker.trackEvent(context, "Theatre_AlbumClick", "点击");
                break;
            case R.id.tv_photo_count:
                showBigImages(pictures, v, 3);
                EventTracker.trackEvent(context, "Theatre_Album_More_Click", "点击");
                break;
        }
    }
}
