package com.drarevel.android.presentation.mediumstudio.moviedetail.blocks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.ReputationItemModel;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.utils.DisplayUtils;

public class ReputationItemView extends LinearLayout {

    public TextView scoreLabel;
    public ProgressBar progressBar;

    public ReputationItemView(Context context) {
        this(context, null);
    }

    public ReputationItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReputationItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        View root = inflate(context, R.layout.layout_movie_reputation_item, this);

        scoreLabel = (TextView) root.findViewById(R.id.tv_score_section);
        progressBar = (ProgressBar) root.findViewById(R.id.progressbar_yellow);

    }

    /**
     * Any argument that is not a ReputationItemModel throws ClassCastException here.
     */
    public void setData(Object data){
        setData((ReputationItemModel)data);
    }
    public void setData(ReputationItemModel data) {

        // The 4dp top padding spaces rows stacked in the reputation container.
        setPadding(0, DisplayUtils.dpToPx(4), 0, 0);
        scoreLabel.setText(data.getScoreLevel());

        float percent = 0;
        try {
            percent = Float.parseFloat(data.proportion);
        } catch (NumberFormatException e) {
            // 不是数字时进度为0
        }

        // The fraction is truncated, so "37.8" shows progress 37. Unparseable text shows 0.
        progressBar.setProgress((int) percent);
    }
}
