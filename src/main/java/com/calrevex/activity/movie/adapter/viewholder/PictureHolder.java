package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.activity.wala.WalaPictureView;
import com.calrevex.model.Comment;
import com.calrevex.model.Picture;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a comment's pictures, or its typeData cover picture when it has none, and hides itself
 * when there is neither.
 */
public class PictureHolder extends BaseSubHolder<Comment> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WalaPictureView picture;
    private BaseWalaAdapter.ImageViewOnClickListener listener;
    private boolean clickable=false;
    private int size=0;

    public PictureHolder(View itemView, Context context, BaseWalaAdapter.ImageViewOnClickListener listener) {
        super(itemView, context);
        this.listener = listener;
        picture = (WalaPictureView)itemView.findViewById(R.id.wala_comment_item_picture);
        // Pictures start not clickable until setClickable(true) is called.
        picture.setClickable(clickable);
    }

    public void setClickable(boolean clickable){
        this.clickable = clickable;
        picture.setClickable(clickable);
    }

    public void setPicListSize(int size){
        this.size=size;
    }

    @Override
    public boolean setViewData(final Comment data) {

        List<Picture> picList ;
        // With a positive limit smaller than the list, only the first picture is shown. A limit of
        // 0 shows the whole list.
        if(size > 0 && size <data.pictureList.size()){
            picList = data.pictureList.subList(0,1);
        }else{
            picList = data.pictureList;
        }

        // Effectively final copy so the click listener below can capture it.
        final List<Picture> capturePicList = picList;
        if (picList != null && picList.size() > 0) {
            picture.setVisibility(View.VISIBLE);
            picture.setPictureList(capturePicList);

            picture.setChildOnClickListener(new WalaPictureView.PictureOnClickListener() {
                @Override
                public void onClick(View v, int index) {
                    if(listener != null){
                        listener.onClick((ImageView) v, capturePicList, index);
                    }
                }
            });
        } else if (!TextUtils.isEmpty(data.type) && data.typeData != null && !TextUtils.isEmpty(data.typeData.coverPic)) {
            // Wraps the cover URL in a one-item list so it is shown like any other picture.
            final List<Picture> pictureList = new ArrayList<Picture>();
            Picture picture = new Picture();
            picture.setPictureUrl(data.typeData.coverPic);
            pictureList.add(picture);
            // The local named picture hides the field here, hence this.picture.
            this.picture.setVisibility(View.VISIBLE);
            this.picture.setPictureList(pictureList);
            this.picture.setChildOnClickListener(new WalaPictureView.PictureOnClickListener() {

                @Override
                public void onClick(View v, int index) {
                    if(listener != null){
                        listener.onClick((ImageView) v, pictureList, index);
                    }
                }
            });

        } else {
            picture.setVisibility(View.GONE);
            // Returning false tells the caller nothing was shown.
            return false;
        }
        return true;
    }
}
