package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.model.Comment;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils2;

/**
 * Binds one comment row by handing the Comment to each sub-holder that was enabled in init.
 */
public class WalaViewHolder extends BaseViewHolder<Comment> implements View.OnClickListener {
    private HeadHolder headHolder;
    private RelateNameHolder relateNameHolder;
    private ScoreHolder scoreHolder;
    private Context context;
    private BaseWalaAdapter adapter;
    private WalaTextHolder textHolder;
    private WalaOperateHolder operateHolder;
    private MoviePreviewHolder moviePreviewHolder;
    private PictureHolder picHolder;
    private String from = "";
    public WalaViewHolder(View itemView, Context context, BaseWalaAdapter adapter) {
        super(itemView);
        itemView.setOnClickListener(this);
        this.context = context;
        this.adapter = adapter;
    }

    public WalaViewHolder(View itemView, Context context, BaseWalaAdapter adapter,String from) {
        super(itemView);
        itemView.setOnClickListener(this);
        this.context = context;
        this.adapter = adapter;
        this.from =from;
    }
    // headFlag bits: 1 header, 2 preview, 4 relate name, 8 text
    public void init(int headFlag) {
        if ((headFlag & 1) != 0) {
            headHolder = new HeadHolder(itemView.findViewById(R.id.wala_comment_item_header), context,adapter);
        }
        if ((headFlag & 2) != 0) {
            moviePreviewHolder = new MoviePreviewHolder(itemView.findViewById(R.id.wala_moview_preivew), context,adapter.getTag());
        }
        if ((headFlag & 4) != 0) {
            relateNameHolder = new RelateNameHolder(itemView.findViewById(R.id.wala_relate_name), context);
        }
        // Always created, so the null check in resetView passes after init.
        scoreHolder = new ScoreHolder(itemView.findViewById(R.id.adapter_circle_wala_score), context);
        if ((headFlag & 8) != 0) {
            // The adapter is passed where a WalaBodyHolder is expected, so it also supplies the
            // body string.
            textHolder = new WalaTextHolder(itemView.findViewById(R.id.wala_comment_text), context, adapter);
        }
        operateHolder = new WalaOperateHolder(itemView.findViewById(R.id.wala_operator), context, this,from);
        picHolder = new PictureHolder(itemView.findViewById(R.id.wala_comment_item_picture), context, adapter.getImageViewOnClickListener());
    }

    @Override
    public void resetView(Comment data) {
        // A null comment skips binding, and the row keeps its previous contents.
        if (data == null) {
            return;
        }
        picHolder.setViewData(data);
        if (headHolder != null) {
            headHolder.setViewData(data);
        }
        if (moviePreviewHolder != null) {
            // The preview shows only when selectType is "activity", ignoring case.
            boolean isPreviewVisiable = "activity".equalsIgnoreCase(data.selectType);
            moviePreviewHolder.setPreviewVisiable(isPreviewVisiable);
            moviePreviewHolder.setViewData(data);
        }
        if (relateNameHolder != null) {
            relateNameHolder.setViewData(data);
        }
        if (textHolder != null) {
            textHolder.setViewData(data);
        }
        if (scoreHolder != null) {
            if (StringUtils2.isEmpty(data.title) && StringUtils2.isEmpty(data.body) && DensityUtil.isListEmpty(data.pictureList)) {//标题、body、图片都为空时显示score
                scoreHolder.setViewData(data);
            } else {
                scoreHolder.setScoreVisiable(View.GONE);
            }
        }
        // Rows with no comment id, or with an id of "-1", get no operation bar.
        if (StringUtils2.isEmpty(data.commentid) || "-1".equalsIgnoreCase(data.commentid)) {
            operateHolder.hide();
        } else {
            operateHolder.setViewData(data, getPosition());
        }
    }

    @Override
    public void onClick(View v) {
        // Every click on the row goes to the adapter with this holder's position.
        adapter.onClick(v, getPosition());
    }
}
