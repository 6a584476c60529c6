package com.calrevex.activity.movie.detail.viewholder;

import android.content.Context;
import android.view.View;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.PictureHolder;
import com.calrevex.activity.movie.adapter.viewholder.WalaOperateHolder;
import com.calrevex.activity.movie.adapter.viewholder.WalaTextHolder;
import com.calrevex.activity.movie.detail.MovieDetailAdapter;
import com.calrevex.base.EventTracker;
import com.calrevex.model.Comment;

//无头像的Wala
public class MovieDetailNewWalaViewHolder extends BaseViewHolder<Comment> implements View.OnClickListener {
    /**
     * 把头像下面的东西都拆了出来 这里只做负责 头像的内容
     */
    private MovieDetailNewHeaderHolder headHolder;

    private WalaTextHolder textHolder;
    private WalaOperateHolder operateHolder;
    private PictureHolder picHolder;
    private Context context;
    /**
     * Index of this entry inside its parent row, reported with the click events.
     */
    private int subIndex;
    private String from = "";
    private BaseWalaAdapter adapter;
    private View line;


    public MovieDetailNewWalaViewHolder(View itemView, Context context, BaseWalaAdapter adapter, BaseViewHolder superHolder, int subIndex) {
        super(itemView);
        itemView.setOnClickListener(this);
        this.context = context;
        this.superHolder = superHolder;
        this.subIndex = subIndex;
        this.adapter = adapter;
    }

    /**
     * Bit 1 of mask builds the header part and bit 8 builds the text part. The operate, picture
     * and line parts are always built. This must run before resetView, which uses picHolder and
     * operateHolder without a null check.
     */
    public void init(int mask) {
        if ((mask & 1) != 0) {
            headHolder = new MovieDetailNewHeaderHolder(itemView.findViewById(R.id.wala_comment_item_header), context);
        }
        if ((mask & 8) != 0)
            textHolder = new WalaTextHolder(itemView.findViewById(R.id.wala_comment_text), context, adapter, true);
        operateHolder = new WalaOperateHolder(itemView.findViewById(R.id.wala_operator), context, this, from);
        operateHolder.setHideTime(true);
        picHolder = new PictureHolder(itemView.findViewById(R.id.wala_comment_item_picture), context, adapter.getImageViewOnClickListener());
        line = itemView.findViewById(R.id.line);
        picHolder.setPicListSize(1);
    }

    @Override
    public void resetView(Comment data) {
        picHolder.setViewData(data);
        if (headHolder != null) {
            headHolder.setViewData(data);
        }
        if (textHolder != null) {
            textHolder.setViewData(data);
        }
        // The operate bar is hidden on every bind, so it never shows in this holder.
        operateHolder.hide();

    }


    @Override
    public void onClick(View v) {
        // This is set before adapter.onClick so the shared adapter knows which sub-item was
        // tapped.
        adapter.subPosition = subIndex;
        // A holder nested in another one passes the outer holder's position to the adapter.
        int position = superHolder != null ? superHolder.getPosition() : this.getPosition();
        if (v.getId() == R.id.wala_comment_item_like && (adapter instanceof MovieDetailAdapter)) {
        } else if (v.getId() == R.id.wala_comment_item_layout) {
            // The sub-index is sent as the event label.
            EventTracker.trackEvent(context, "label_movie_detail_to_about_news_detail", subIndex + "");
        }
        adapter.onClick(v, position);
    }

}
