package com.drarevel.android.presentation.mediumstudio.moviedetail.blocks;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieFake;
import com.drarevel.android.presentation.mediumstudio.R;

public abstract class MovieStatusBaseView<D> extends LinearLayout {

    public TextView followCountView;
    public TextView wishCountView;

    public abstract void setData(MovieFake data);

    public MovieStatusBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        View root = inflate(context, R.layout.movie_detail_status_count, this);
        wishCountView = (TextView)root.findViewById(R.id.tv_wish_count);
        followCountView = (TextView)root.findViewById(R.id.tv_follow_count);
    }

    /**
     * Only the prefix gets the yellow score style. For example, prefix "12" and suffix " 人想看"
     * styles characters 0 to 2.
     */
    public CharSequence buildStyledText(String prefix, String suffix) {
        String fullText = prefix + suffix;

        SpannableString ss = new SpannableString(fullText);
        TextAppearanceSpan span = new TextAppearanceSpan(getContext(), R.style.score_yellow_16);

        // With the exclusive flags, text later inserted at either edge of the prefix does not take
        // the style.
        ss.setSpan(span, 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
