package com.drarevel.android.presentation.mediumstudio.moviedetail.blocks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieActors;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.moviedetail.TitledBlockView;
import com.drarevel.utils.CollectionUtils;

public class MovieDetailCelebrityView extends TitledBlockView<MovieActors> {

    public CelebrityAdapter celebrityAdapter;

    public MovieDetailCelebrityView(Context context) {
        this(context, null);
    }

    public MovieDetailCelebrityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieDetailCelebrityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((TextView) findViewById(R.id.tv_title)).setText("演职人员");
    }

    @Override
    public void bindContent(MovieActors movieActors) {
        // movieActors must be non-null. The block hides only when both directors and actors are
        // empty.
        if (CollectionUtils.isEmpty(movieActors.directors) && CollectionUtils.isEmpty(movieActors.actors)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            setRightButtonText("全部");
        }
    }

    @Override
    public RecyclerView.Adapter createAdapter(MovieActors movieActors) {
        return celebrityAdapter = new CelebrityAdapter(movieActors, getContext());
    }
}
