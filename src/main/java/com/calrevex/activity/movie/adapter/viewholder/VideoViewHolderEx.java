package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentItem;

public class VideoViewHolderEx extends WalaCommonHolder{

    private HeadHolderEx headHolder;
    private ScoreHolder scoreHolder;
    private WalaTextHolder textHolder;
    private WalaOperateHolder operateHolder;
    private VideoHeaderHolder videoHeaderHolder;
    private ImageView mRecommendTag;

    public VideoViewHolderEx(View itemView, Context context, BaseWalaAdapter adapter) {
        super(itemView, context, adapter);
        itemView.setOnClickListener(this);
        this.context=context;
        this.adapter=adapter;
    }

    public VideoViewHolderEx(View itemView, Context context, BaseWalaAdapter adapter, String from) {
        super(itemView, context, adapter, from);
        itemView.setOnClickListener(this);
        this.context=context;
        this.adapter=adapter;
    }

    /** walaHeaderFlag: 位1显示头部，位8显示文字 */
    public void init(int walaHeaderFlag,CommentItem.VedioType vedioType,int topPadding,int bottomPadding) {
        super.init(walaHeaderFlag,topPadding,bottomPadding);
        if((walaHeaderFlag & 1) != 0){
            headHolder=new HeadHolderEx(itemView.findViewById(R.id.wala_comment_item_header),context,adapter);
        }
        scoreHolder=new ScoreHolder(itemView.findViewById(R.id.wala_score),context);
        if((walaHeaderFlag & 8) != 0){
            textHolder=new WalaTextHolder(itemView.findViewById(R.id.wala_comment_text),context,adapter,true);
        }
        operateHolder=new WalaOperateHolder(itemView.findViewById(R.id.wala_operator),context,this,from);
        videoHeaderHolder=new VideoHeaderHolder(itemView.findViewById(R.id.wala_comment_video_parent),context,vedioType);
        mRecommendTag = (ImageView) itemView.findViewById(R.id.wala_comment_item_image_tag);
    }

    @Override
    public void resetView(Comment comment) {
        // blockRefreshContent skips rebinding the content for one bind only, because it is cleared
        // right after. The operate row and the tag are refreshed in every case.
        if(!comment.blockRefreshContent){
            super.resetView(comment);
            videoHeaderHolder.setViewData(comment);
            // The color is set before the data so the name shows in the dark color.
            if(headHolder!=null) headHolder.resetTextColor(true);
            if(headHolder!=null) headHolder.setViewData(comment);
            if(scoreHolder!=null) scoreHolder.setViewData(comment);
            if(textHolder!=null) textHolder.setViewData(comment);
        }
        comment.blockRefreshContent=false;
        operateHolder.setViewData(comment, getPosition());
        if (mRecommendTag != null) {
            mRecommendTag.setImageResource(comment.recommendRes);
        }
    }

    @Override
    public void onClick(View v) {
        adapter.onClick(v, getPosition());
    }

    /**
     * Safe to call before init, since a null header is skipped.
     */
    public void setVideoHolderMargin(int bottom) {
        if(videoHeaderHolder!=null)
            videoHeaderHolder.setMargin(bottom);
    }
}
