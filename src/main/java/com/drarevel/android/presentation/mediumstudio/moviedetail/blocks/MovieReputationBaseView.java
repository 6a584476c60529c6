package com.drarevel.android.presentation.mediumstudio.moviedetail.blocks;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.ReputationItemModel;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.utils.CollectionUtils;

import java.util.List;

/**
 * Subclasses supply the distribution list, the score and the two click actions. This base class
 * lays out the header and the three rows.
 */
public abstract class MovieReputationBaseView<D> extends LinearLayout implements View.OnClickListener {

    public abstract List<ReputationItemModel> getReputationList(D movie);

    public abstract double getScore(D movie);


    public abstract void onReputationClicked();

    public abstract void onCommentClicked();

    public LinearLayout container;
    public LinearLayout percentContainer;
    public View scoreTypeView;
    public TextView scoreText;
    public RatingBar ratingBar;
    public TextView commentCountText;

    public MovieReputationBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        View root = inflate(getContext(), R.layout.layout_movie_reputation_score, this);

        container = (LinearLayout) root.findViewById(R.id.reputation_container);
        percentContainer = (LinearLayout) root.findViewById(R.id.reputation_percent);

        scoreTypeView = root.findViewById(R.id.movie_score_type);
        scoreText = (TextView) root.findViewById(R.id.score);
        // The font asset is loaded again for every instance that is constructed.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Wish_Score.TTF");
        scoreText.setTypeface(typeface);

        ratingBar = (RatingBar) root.findViewById(R.id.rating_bar);
        commentCountText = (TextView) root.findViewById(R.id.comment_count);

        // One listener serves both areas, and onClick dispatches on the view id.
        root.findViewById(R.id.ll_reputation).setOnClickListener(this);
        root.findViewById(R.id.movie_comment_container).setOnClickListener(this);
    }

    /**
     * Numeric text gets a percent sign, so "37.5" becomes "37.5%". Non-numeric text such as "--"
     * is returned unchanged.
     */
    public final String appendPercent(String percent) {
        try {
            Float.parseFloat(percent);
            percent += "%";
        } catch (NumberFormatException e) {
            // 不是数字时不加百分号
        }
        return percent;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_reputation) {
            onReputationClicked();
        } else if (id == R.id.movie_comment_container) {
            onCommentClicked();
        }
    }

    public void setData(D movie) {

        // Old rows are cleared first, so repeated calls do not stack rows.
        container.removeAllViews();
        percentContainer.removeAllViews();

        // Call this before getScore, because the subclass also fills the score header here.
        List<ReputationItemModel> data = getReputationList(movie);
        if (CollectionUtils.isEmpty(data) ||
                data.size() != 3 || // 口碑数据需要刚好分3级
                getScore(movie) == 0) { // 评分为0的时候要隐藏掉口碑
            setVisibility(GONE);
        } else {
            int size = data.size();
            // Each loop adds one row to each container, keeping bars and percent labels aligned by
            // index.
            for (int i = 0; i < size; i++) {

                ReputationItemView itemView = new ReputationItemView(getContext());
                itemView.setData(data.get(i));
                container.addView(itemView);

                TextView txt = (TextView) inflate(getContext(), R.layout.textview_movie_reputation_percent, null);
                txt.setText(appendPercent(data.get(i).proportion));
                percentContainer.addView(txt);
            }
        }
    }
}
