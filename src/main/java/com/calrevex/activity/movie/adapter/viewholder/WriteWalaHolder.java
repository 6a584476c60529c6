package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.model.Comment;

/**
 * Row that shows the relate name and score, plus an entry point for writing a comment.
 */
public class WriteWalaHolder extends BaseViewHolder<Comment> implements View.OnClickListener {
    private RelateNameHolder relateNameHolder;
    private ScoreHolder scoreHolder;
    private Context context;
    private BaseWalaAdapter adapter;
    private View toWriteWala;
    public WriteWalaHolder(View itemView, Context context, BaseWalaAdapter adapter) {
        super(itemView);
        itemView.setOnClickListener(this);
        this.context = context;
        this.adapter = adapter;
    }

    public void init() {
        relateNameHolder = new RelateNameHolder(itemView.findViewById(R.id.wala_relate_name), context);
        scoreHolder = new ScoreHolder(itemView.findViewById(R.id.wala_score), context);
        toWriteWala = itemView.findViewById(R.id.wala_towrite);
        // Both the row and this button report to the adapter's onClick. The adapter tells them
        // apart by the view it receives.
        toWriteWala.setOnClickListener(this);
    }

    @Override
    public void resetView(Comment data) {
        // Until init runs, these holders are null and resetView binds nothing.
        if (scoreHolder != null) {
            scoreHolder.setViewData(data);
        }
        if (relateNameHolder != null) {
            relateNameHolder.setViewData(data);
        }
    }

    @Override
    public void onClick(View v) {
        adapter.onClick(v, getPosition());
    }
}
