package com.drarevel.android.presentation.search.cinema;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarevel.android.presentation.search.R;

public class MovieFeatureView extends FrameLayout implements View.OnClickListener {
    public Context context;
    public LinearLayout tagList;
    public ImageView moreIcon;
    public int verticalSpace;
    public int maxLines;

    public boolean expandable = false;
    public boolean expanded = false;


    public MovieFeatureView(Context context) {
        this(context, null);
    }

    public MovieFeatureView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MovieFeatureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MovieFeatureView);
        // The default of 12 is in pixels, because getDimension does not scale its fallback.
        verticalSpace = (int) typedArray.getDimension(R.styleable.MovieFeatureView_movieVerticalSpace, 12);
        maxLines = typedArray.getInt(R.styleable.MovieFeatureView_movieMaxLines, 3);
        typedArray.recycle();
        init(context);
    }

    public final void init(Context context){
        // Only init resets these flags. clearTags() keeps the expanded state and the click
        // listener.
        expanded = false;
        expandable = false;
        this.context = context;

        View view = inflate(context, R.layout.movie_preferential_of_cinema_list_item, this);
        tagList = (LinearLayout) view.findViewById(R.id.movie_cinema_preferential_tag_list);
        moreIcon = (ImageView) view.findViewById(R.id.movie_preferential_show_more);
    }

    public void clearTags() {
        tagList.removeAllViews();
    }

    public final void updateMoreButton(){
        // The "more" arrow appears only once there are more than maxLines tags. With maxLines 3, a
        // fourth tag enables it.
        expandable = tagList.getChildCount() > maxLines;
        moreIcon.setVisibility(GONE);
        if(expandable) {
            moreIcon.setVisibility(VISIBLE);
            moreIcon.setImageResource(expanded? R.drawable.movie_ic_arrow_up : R.drawable.movie_ic_arrow_down);
            // The listener is attached only when expandable. onClick still checks in case tags
            // were cleared.
            this.setOnClickListener(this);
            applyExpandState();
        }
    }

    public void applyExpandState(){
        // Only tags at index maxLines and beyond are toggled. The first maxLines tags always stay
        // visible.
        for (int i = maxLines; i < tagList.getChildCount(); i++) {
            tagList.getChildAt(i).setVisibility(expanded? VISIBLE : GONE);
        }
    }

    public void addTag(View tagItem){
        tagItem.setVisibility(VISIBLE);
        // New tags past maxLines start hidden. updateMoreButton() then shows them again if the
        // view is expanded, so it must run after addView.
        if(tagList.getChildCount() >= maxLines){
            tagItem.setVisibility(GONE);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = verticalSpace;
        tagList.addView(tagItem, params);
        updateMoreButton();
    }

    @Override
    public void onClick(View v) {
        if(!expandable)
            return;
        // Toggles the state and redraws the arrow, then shows or hides the overflow tags.
        expanded = !expanded;
        moreIcon.setVisibility(VISIBLE);
        moreIcon.setImageResource(expanded? R.drawable.movie_ic_arrow_up : R.drawable.movie_ic_arrow_down);
        applyExpandState();
    }
}
