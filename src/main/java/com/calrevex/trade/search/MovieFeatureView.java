package com.calrevex.trade.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrevex.trade.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stacks tags vertically and shows at most maxLines of them. When there are more tags than that,
 * an arrow appears and clicking the view expands or collapses the rest.
 */
public class MovieFeatureView extends FrameLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int verticalSpace;
    private int maxLines;
    private LinearLayout tagList;
    private ImageView showMoreView;
    private Context context;
    private boolean overflow = false;
    private boolean expanded = false;

    public MovieFeatureView(Context context) {
        this(context, null);
    }

    public MovieFeatureView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MovieFeatureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.MovieFeatureView);
        // getDimension returns pixels, so the default 12 is 12 px; maxLines defaults to 3.
        this.verticalSpace = (int) values.getDimension(R.styleable.MovieFeatureView_movieVerticalSpace, 12);
        this.maxLines = values.getInt(R.styleable.MovieFeatureView_movieMaxLines, 3);
        values.recycle();
        this.initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "897b70a0bfa3016e16c9c91e456ed0e4", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "897b70a0bfa3016e16c9c91e456ed0e4", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.expanded = false;
            this.overflow = false;
            this.context = context;
            View view = inflate(this.context, R.layout.movie_preferential_of_cinema_list_item, this);
            tagList = (LinearLayout) view.findViewById(R.id.movie_cinema_preferential_tag_list);
            showMoreView = (ImageView) view.findViewById(R.id.movie_preferential_show_more);
        }
    }

    private void updateToggle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ac8e274059d2d3ca86143a76eb5eea5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ac8e274059d2d3ca86143a76eb5eea5", new Class[0], Void.TYPE);
        } else {
            // Overflow needs strictly more children than maxLines, so exactly maxLines tags shows
            // no arrow.
            this.overflow = this.tagList.getChildCount() > this.maxLines;
            showMoreView.setVisibility(GONE);
            if (this.overflow) {
                showMoreView.setVisibility(VISIBLE);
                showMoreView.setImageResource(this.expanded ? R.drawable.movie_ic_arrow_up : R.drawable.movie_ic_arrow_down);
                // The whole view, not only the arrow, becomes clickable, and only once tags
                // overflow.
                setOnClickListener(this);
                // Reapplies the expanded state, so a tag added while expanded is made visible.
                this.updateChildVisibility();
            }
        }
    }

    public void removeAllTags() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7970f142292760fea69369b17c95516a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7970f142292760fea69369b17c95516a", new Class[0], Void.TYPE);
        } else {
            // expanded and the click listener stay as they were; the arrow is refreshed only by
            // the next addTag.
            tagList.removeAllViews();
        }
    }

    public void addTag(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6221771aedc6d66d745ab90c5136adf6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "6221771aedc6d66d745ab90c5136adf6", new Class[]{View.class}, Void.TYPE);
        } else {
            // Visibility is decided from the count before adding. With maxLines 3, the first three
            // tags are visible and the fourth onwards start hidden.
            view.setVisibility(this.tagList.getChildCount() >= this.maxLines ? GONE : VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every tag, the first included, gets verticalSpace above it.
            lp.topMargin = this.verticalSpace;
            tagList.addView(view, lp);
            this.updateToggle();
        }
    }

    public void updateChildVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "739c24752f8764363dd5e50dcf8f7980", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "739c24752f8764363dd5e50dcf8f7980", new Class[0], Void.TYPE);
        } else {

            // The first maxLines children are never touched here; only those past them follow
            // expanded.
            for (int i = this.maxLines; i < this.tagList.getChildCount(); ++i) {
                tagList.getChildAt(i).setVisibility(this.expanded ? VISIBLE : GONE);
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9123103d5720c3b79593ae64fae66f83", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9123103d5720c3b79593ae64fae66f83", new Class[]{View.class}, Void.TYPE);
        } else if (this.overflow) {
            this.expanded = !this.expanded;
            showMoreView.setVisibility(VISIBLE);
            showMoreView.setImageResource(this.expanded ? R.drawable.movie_ic_arrow_up : R.drawable.movie_ic_arrow_down);
            this.updateChildVisibility();
        }

    }
}
