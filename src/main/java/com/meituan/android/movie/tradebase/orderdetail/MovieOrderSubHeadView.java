package com.meituan.android.movie.tradebase.orderdetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;

public class MovieOrderSubHeadView extends LinearLayout {

    public TextView subHeadText;

    public MovieOrderSubHeadView(Context context) {
        this(context, null);
    }

    public MovieOrderSubHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MovieOrderSubHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // This view is the inflate root, so the subhead layout's views become its children and the
        // lookup below can find them.
        inflate(context, R.layout.movie_order_dialog_subhead_item, this);
        subHeadText = (TextView) super.findViewById(R.id.movie_subhead);

    }

    public void setSubHeadTitle(String subheadTitle) {
        // A null or empty title hides the whole row. A non-empty title only sets the text and does
        // not change visibility.
        if (TextUtils.isEmpty(subheadTitle)) {
            setVisibility(GONE);
        } else {
            subHeadText.setText(subheadTitle);
        }
    }

}
