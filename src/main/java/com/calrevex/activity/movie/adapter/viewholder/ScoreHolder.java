package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;

import com.calrevex.model.Comment;
import com.calrevex.util.StringUtils2;
import com.calrevex.views.ScoreView;
import com.meituan.robust.ChangeQuickRedirect;

public class ScoreHolder extends BaseSubHolder<Comment> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RatingBar ratingBar;
    private ScoreView movieGrade;
    private View rootview;

    public ScoreHolder(View itemView, Context context) {
        super(itemView, context);
        this.rootview = itemView;
        ratingBar = (RatingBar) itemView.findViewById(com.calrevex.R.id.movie_detail_header_pointbar);
        movieGrade = (ScoreView) itemView.findViewById(com.calrevex.R.id.movie_detail_header_grade);
    }
    public void setScoreVisiable(int visiable){
        rootview.setVisibility(visiable);
    }

    @Override
    public boolean setViewData(Comment data) {
        if(StringUtils2.isNotBlank(data.generalmark)){
            if (data.generalmark != null) {
                int mark = 0;
                // A non-numeric mark stays 0, so the bar shows no stars while the grade text still
                // shows the raw string.
                try {
                    mark = Integer.parseInt(data.generalmark);
                } catch (Exception e) {
                }
                // Halves the mark for the bar, so "8" gives 4.0.
                ratingBar.setRating(((float) mark / 2));
            }
            movieGrade.setText(data.generalmark, 16, 10);
            rootview.setVisibility(View.VISIBLE);
            return true;
        }else{
            // A blank generalmark hides the row and returns false.
            rootview.setVisibility(View.GONE);
            return false;
        }
    }
}
