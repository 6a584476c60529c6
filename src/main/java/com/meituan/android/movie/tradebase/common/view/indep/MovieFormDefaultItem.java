package com.meituan.android.movie.tradebase.common.view.indep;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.view.MoviePriceTextView;

/**
 * Form row that shows a title, a subtitle that can hold a price, and an arrow. The XML attributes
 * are read once, in the two-argument constructor.
 */
public class MovieFormDefaultItem extends LinearLayout {

    public TextView titleView;

    public MoviePriceTextView subtitleView;

    public ImageView arrowView;

    public MovieFormDefaultItem(Context context) {
        this(context, null);
    }

    /**
     * Chainable; shows the text through the price view's own price formatting rather than plain
     * setText.
     */
    public MovieFormDefaultItem setSubtitlePrice(String text) {
        subtitleView.setPriceText(text);
        return this;
    }

    public MovieFormDefaultItem setSubtitle(String title) {
        subtitleView.setText(title);
        return this;
    }

    public MovieFormDefaultItem setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * The same listener goes on both the arrow and the subtitle, so a tap on either fires it. The
     * title is not wired.
     */
    public void setCellRightClickListener(View.OnClickListener listener) {
        arrowView.setOnClickListener(listener);
        subtitleView.setOnClickListener(listener);
    }

    public MovieFormDefaultItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before the attributes are applied, because it assigns the view fields used
        // below.
        initViews();


        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MovieFormDefaultItem);
        String title = array.getString(R.styleable.MovieFormDefaultItem_formItemTitle);
        String subtitle = array.getString(R.styleable.MovieFormDefaultItem_formItemSubtitle);


        // -1 means "attribute absent", so the layout's color stays. Opaque white (0xFFFFFFFF) is
        // also -1 and is treated the same way.
        int titleColor = array.getColor(R.styleable.MovieFormDefaultItem_formItemTitleColor, -1);
        int subtitleColor = array.getColor(R.styleable.MovieFormDefaultItem_formItemSubtitleColor, -1);

        titleView.setText(title);
        subtitleView.setText(subtitle);
        if (titleColor != -1) {
            titleView.setTextColor(titleColor);
        }
        if (subtitleColor != -1) {
            subtitleView.setTextColor(subtitleColor);
        }

        // The formItemTitleDrawable attribute is drawn on the left of the subtitle view. A
        // resource id of 0 leaves that view with no compound drawable.
        int drawableResId = array.getResourceId(R.styleable.MovieFormDefaultItem_formItemTitleDrawable, 0);
        int drawablePadding = array.getDimensionPixelSize(R.styleable.MovieFormDefaultItem_formItemTitleDrawablePadding, 0);

        //noinspection ResourceType
        subtitleView.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0);
        subtitleView.setCompoundDrawablePadding(drawablePadding);

        // The TypedArray is recycled only after every attribute has been read from it.
        array.recycle();
    }

    public void initViews() {
        inflate(getContext(), R.layout.movie_view_form_item, this);

        titleView = (TextView) findViewById(R.id.movie_view_form_item_title);
        subtitleView = (MoviePriceTextView) findViewById(R.id.movie_view_form_item_subtitle);
        arrowView = (ImageView) findViewById(R.id.movie_view_form_item_arrow);
    }

    /**
     * Chainable.
     */
    public MovieFormDefaultItem showArrow() {
        arrowView.setVisibility(VISIBLE);
        return this;
    }
}
