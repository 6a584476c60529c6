package com.calrevex.activity.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calrevex.R;
import com.calrevex.model.Movie;
import com.calrevex.model.Picture;
import com.calrevex.model.drama.Drama;
import com.calrevex.views.preview.MoviePosterPreviewActivity;
import com.calrevex.views.preview.OriginBitmapHelper;
import com.calrevex.views.preview.PhotoSelectPreviewActivity;
import com.calrevex.views.preview.ViewPicture;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapScaleUtils;
import unnamed.ImageLoader;

/**
 * 用于支持图片的横向、竖向或多行多列列表
 */
public class CommonImageAdapter extends RecyclerView.Adapter<CommonImageAdapter.ImageViewHolder> {
    public enum Orientation{
        VERTICAL/*单列竖向*/,HORIZONTAL/*单行横向*/,GRID/*多列多行*/
    }
    /**
     * START gives rectMargin to position 0 only, OUT_OF_END to the last position only, and ALL to
     * every item.
     */
    public enum MarginType{
        START/*首*/,OUT_OF_END/*仅尾部*/,ALL/*全部*/
    }
    private final Context mContext;
    private ArrayList<Picture> piclist;
    private boolean isShowSelect;
    private ArrayList<Picture> selectList;
    private ImageView.ScaleType scaleType;
    private View.OnClickListener previewListener;
    private View.OnClickListener selectedListener;
    private MarginType marginType = MarginType.ALL;
    private MarginType type;
    private Rect rectMargin;
    private int itemW = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int itemH = ViewGroup.LayoutParams.WRAP_CONTENT;
    private Orientation orientation = Orientation.HORIZONTAL;
    private int spanCount = 1;

    public CommonImageAdapter(Context mContext,Orientation orientation) {
        this.mContext = mContext;
        this.orientation = orientation;
    }

    /**
     * This does not notify the RecyclerView, so the caller must refresh it after replacing the
     * list.
     */
    public void setPiclist(ArrayList<Picture> piclist) {
        this.piclist = piclist;
    }

    public void setSize(int itemW,int itemH){
        this.itemW = itemW;
        this.itemH = itemH;
    }
    public void setMargin(MarginType type,Rect rectMargin){
        this.type = type;
        this.rectMargin = rectMargin;
       this.marginType = type;
    }
    public void setShowBigImage(Control control,int spanCount){
        this.control = control;
        this.spanCount = spanCount;
    }

    private int startPadding;
    public void setStartPadding(int startPadding){
        this.startPadding = startPadding;
    }

    private Movie movie;
    public void setMovie(Movie movie) {
        this.movie = movie;
    }

    private Drama drama;
    public void setDrama(Drama drama) {
        this.drama = drama;
    }
    private int endPadding;
    public void setEndPadding(int endPadding){
        this.endPadding = endPadding;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setPreviewListener(View.OnClickListener previewListener){
        this.previewListener = previewListener;
    }

    /**
     * Uses the same margin on all four sides.
     */
    public void setMargin(MarginType type,int margin) {
        Rect rect = new Rect();
        rect.left = margin;rect.right = margin;
        rect.top = margin;rect.bottom = margin;
        setMargin(type,rect);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImg;
        public ImageView select;
        public ImageViewHolder(View itemView) {
            super(itemView);
            mImg = (ImageView) itemView.findViewById(R.id.image);
            select = (ImageView) itemView.findViewById(R.id.select);
        }
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return piclist!=null?piclist.size():0;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.common_image_adapter_item,null);
        ImageViewHolder imageViewHolder = new ImageViewHolder(itemView);
        if (scaleType!=null)imageViewHolder.mImg.setScaleType(scaleType);
        return imageViewHolder;
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder viewHolder, final int position) {
        if (piclist != null && piclist.size() > 0) {
            // The cast requires the image's parent in common_image_adapter_item to be a
            // FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.mImg.getLayoutParams();
            layoutParams.width = itemW;
            layoutParams.height = itemH;
            // Holders are recycled, so margins are cleared first. Without this, a margin set for
            // an earlier position would stay on this one.
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            if (marginType == MarginType.START&& position==0){
                if (rectMargin!=null){
                    layoutParams.leftMargin =rectMargin.left;
                    layoutParams.rightMargin =rectMargin.right;
                    layoutParams.topMargin =rectMargin.top;
                    layoutParams.bottomMargin =rectMargin.bottom;
                }
            }else if (marginType == MarginType.OUT_OF_END){
                if (rectMargin!=null&&piclist!=null&&piclist.size()-1 == position){
                    layoutParams.leftMargin =rectMargin.left;
                    layoutParams.rightMargin =rectMargin.right;
                    layoutParams.topMargin =rectMargin.top;
                    layoutParams.bottomMargin =rectMargin.bottom;
                }
            }else if (marginType == MarginType.ALL){
                if (rectMargin!=null){
                    layoutParams.leftMargin =rectMargin.left;
                    layoutParams.rightMargin =rectMargin.right;
                    layoutParams.topMargin =rectMargin.top;
                    layoutParams.bottomMargin =rectMargin.bottom;
                }
            }
            // startPadding is added on top of any rectMargin, on the left for HORIZONTAL and on
            // the top otherwise.
            if (position==0){
                if (orientation == Orientation.HORIZONTAL) {
                    layoutParams.leftMargin += startPadding;
                }else if (orientation == Orientation.GRID||orientation == Orientation.VERTICAL) {
                    layoutParams.topMargin += startPadding;
                }
            }
            // With a single item, both startPadding and endPadding go on position 0.
            if (position==piclist.size()-1){
                if (orientation == Orientation.HORIZONTAL) {
                    layoutParams.rightMargin += endPadding;
                }else if (orientation == Orientation.GRID||orientation == Orientation.VERTICAL) {
                    layoutParams.bottomMargin += endPadding;
                }
            }

            viewHolder.mImg.setLayoutParams(layoutParams);


            Picture picture = piclist.get(position);
            if (picture != null && !TextUtils.isEmpty(picture.getPictureUrl()))
                ImageLoader.with(mContext).load(viewHolder.mImg, picture.getPictureUrl(),itemW,itemH);

            if (previewListener!=null) {
                viewHolder.mImg.setOnClickListener(previewListener);
                // The position is stored as the tag so a shared listener can tell which item was
                // clicked.
                viewHolder.mImg.setTag(position);
            }else{
                viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        // Without a Control, clicks do nothing. The Control is set through
                        // setShowBigImage.
                        if (control!=null)toPicPreview(viewHolder.mImg, position);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }

            if (isShowSelect){
                viewHolder.select.setVisibility(View.VISIBLE);
                if (picture.isSelected()){
                    viewHolder.select.setImageResource(R.drawable.icon_walaselected);
                }else{
                    viewHolder.select.setImageResource(R.drawable.icon_walaselect);
                }
            }else{
                viewHolder.select.setVisibility(View.GONE);
            }
            if (selectedListener!=null){
                viewHolder.select.setOnClickListener(selectedListener);
                viewHolder.select.setTag(position);
            }
        }
    }

    public void setSelectedListener(View.OnClickListener selectedListener){
        this.selectedListener = selectedListener;
        // Registering a selection listener also turns on the select badge for every item. No
        // setter turns it off again.
        isShowSelect = true;
    }

    public void setSelectList(ArrayList<Picture> selectList) {
        this.selectList = selectList;
    }
    /**
     * Supplies the screen origin and scroll offset that toPictures uses to place each thumbnail's
     * rect.
     */
    public interface  Control{
        int getStartX();
        int getStartY();
        int getScrollOffset();
    }
    private Control control;

    private void toPicPreview(ImageView view, int index) {
        // The clicked image's current bitmap and the picture list are stored in the
        // OriginBitmapHelper singleton for the preview screen, not in the intent.
        Bitmap orignBitmap = BitmapScaleUtils.getBitmapFromView(view);
        if (orignBitmap != null) {
            OriginBitmapHelper.getInstance().setOriginBitmap(orignBitmap);
        }
        /* 构造Intent 并启动新Activity， 同时将URL数据传给新Activity */
        Intent intent = new Intent(mContext, MoviePosterPreviewActivity.class);
        ArrayList<ViewPicture> pictures = toPictures(piclist);
        if (pictures != null) {
            OriginBitmapHelper.getInstance().setOriginList(pictures);
        }
        if (movie != null) {
            intent.putExtra("movie_model", movie);
        }
        if (drama!=null){
            intent.putExtra("drama_model",drama);
        }
        // This replaces the intent, so the movie and drama extras added above are not carried into
        // select mode.
        if (isShowSelect){//显示选中效果
            intent = new Intent(mContext, PhotoSelectPreviewActivity.class);
            intent.putExtra("wala_from_type", 0);
            if (selectList!=null)intent.putExtra("photo_select_list",selectList);
        }
        intent.putExtra("intent_index_origin", index);
        // A result with request code 1 is asked for only in select mode from an Activity context.
        // All other cases use a plain startActivity.
        if (mContext instanceof Activity&&isShowSelect){
            ((Activity) mContext).startActivityForResult(intent, 1);
        }else{
            mContext.startActivity(intent);// 启动Activity
        }
    }
    private ArrayList<ViewPicture> toPictures(List<Picture> data) {
        // itemW and itemH start as WRAP_CONTENT, which is negative, so this returns null until
        // setSize gives positive sizes. The caller then skips setOriginList.
        if (orientation!=null&&itemW > 0 && itemH > 0) {
            ArrayList<ViewPicture> pictures = new ArrayList<>();
            int start_x = control==null?0:control.getStartX();
            int start_y = control==null?0:control.getStartY();
            int offsetY = control==null?0:control.getScrollOffset();
            Rect rect_tempt;
            for (int i = 0; i < data.size(); i++) {
                Picture picture = data.get(i);

                ViewPicture pic = new ViewPicture();
                if (itemH != 0) pic.setHeight(itemH);
                // The big picture URL is preferred, and the thumbnail URL is used when it is
                // empty.
                pic.setPictureUrl(!TextUtils.isEmpty(picture.getBigPictureUrl())?picture.getBigPictureUrl():picture.getPictureUrl());
                if (itemW != 0) pic.setWidth(itemW);
                pic.setPictureid(picture.getPictureid());
                pic.setRemoteUrl(picture.getRemoteUrl());
                pic.setSelected(picture.isSelected());
                pic.setThumbnailPath(picture.getThumbnailPath());
                if (orientation == Orientation.HORIZONTAL){
                    rect_tempt = getHChild_photo_rect(i, itemW, itemH, start_x, start_y,offsetY);
                }else if (orientation == Orientation.GRID){
                    rect_tempt = getGridChild_photo_rect(i, itemW, itemH, start_x, start_y,offsetY);
                }else if (orientation == Orientation.VERTICAL){
                    rect_tempt = getVChild_photo_rect(i, itemW, itemH, start_x, start_y,offsetY);
                }else{
                    rect_tempt = null;
                }
                // When no rect is computed, the preview origin falls back to 0,0 with the item
                // size.
                if (rect_tempt != null) {
                    pic.viewLeft = rect_tempt.left;
                    pic.viewTop = rect_tempt.top;
                    pic.viewWidth = pic.getWidth();
                    pic.viewHeight = pic.getHeight();
                } else {
                    pic.viewLeft = 0;
                    pic.viewTop = 0;
                    pic.viewWidth = pic.getWidth();
                    pic.viewHeight = pic.getHeight();
                }
                pictures.add(pic);
            }
            return pictures;
        }
        return null;
    }
    /**
     * 获取多列多行的视区域
     */
    private Rect getGridChild_photo_rect(int position, int itemW, int itemH, int start_x, int start_y,int offsetY) {
        Rect rect = new Rect();
        // spanCount must be above zero or the modulo throws. It defaults to 1, so a GRID adapter
        // never given setShowBigImage maps every item to column 0.
        int mx = position % spanCount;//列
        int my = position / spanCount;//行
        // With spanCount 3, position 4 sits at column 1, row 1. With itemW 100, all margins 10 and
        // start_x 0, left is 1*(10+10+100)+10 = 130.
        rect.left = start_x + mx * ((rectMargin == null ? 0 : rectMargin.left + rectMargin.right) + itemW) + (rectMargin == null ? 0 : rectMargin.left);
        rect.top = start_y + startPadding + (my) * ((rectMargin == null ? 0 : rectMargin.top + rectMargin.bottom) + itemH) - offsetY + (rectMargin == null ? 0 : rectMargin.top);
        rect.right = rect.left + itemW;
        rect.bottom = rect.top + itemH;
        return rect;
    }
    /**
     * 竖向排列的列表视区域
     */
    private Rect getVChild_photo_rect(int position, int itemW, int itemH, int start_x, int start_y,int offsetY) {
        Rect rect = new Rect();

        // With position 3, itemH 80, top and bottom margins 4, startPadding 0, start_y 200 and
        // offset 40, top is 200+88*3+4-40 = 428.
        rect.top = start_y+startPadding+((rectMargin == null ? 0 : rectMargin.top + rectMargin.bottom) + itemH)*position+(rectMargin == null ? 0 : rectMargin.top) - offsetY;
        rect.left = start_x + (rectMargin == null ? 0 : rectMargin.left);
        rect.right = rect.left + itemW;
        rect.bottom = rect.top + itemH;
        return rect;
    }

    /**
     * 横向排列的列表视区域
     */
    private  Rect getHChild_photo_rect(int position, int itemW, int itemH, int start_x, int start_y,int offsetX) {
        Rect rect = new Rect();

        // The scroll offset from Control arrives here as offsetX and is subtracted along the row.
        // With position 2, itemW 100, left and right margins 5, startPadding 16, offset 50 and
        // start_x 0, left is 16+110*2+5-50 = 191.
        rect.left = start_x+startPadding+((rectMargin == null ? 0 : rectMargin.left + rectMargin.right) + itemW)*position+(rectMargin == null ? 0 : rectMargin.left) - offsetX;
        rect.top = start_y + (rectMargin == null ? 0 : rectMargin.top);

        rect.right = rect.left+itemW;
        rect.bottom = rect.top+itemH;
        return rect;
    }
}
