package com.meituan.android.movie.tradebase.orderdetail.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.MovieAutofitTextView;
import com.meituan.android.movie.tradebase.seatorder.model.NodeExchange;

/**
 * One label/value row for a single redeem code.
 */
public class OrderCodeView extends LinearLayout {

    public OrderCodeView(Context context,
                         NodeExchange.MovieCode movieCode, boolean enable, int maxTextSize, LinearLayout.LayoutParams layoutParams) {
        super(context);
        setOrientation(VERTICAL);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.movie_divider_horizontal));
        setEnabled(enable);

        inflate(getContext(), R.layout.movie_item_order_detail_code, this);
        TextView codeLabel = (TextView) findViewById(R.id.movie_order_label);
        MovieAutofitTextView codeValue = (MovieAutofitTextView) findViewById(R.id.movie_order_value);
        codeLabel.setText(movieCode.codeName + ":  ");
        codeValue.setText(movieCode.codeValue);
        // A maxTextSize of 0 or less (the short constructor passes -1) keeps the layout's text
        // size and root params. Only then may layoutParams be null.
        if (maxTextSize > 0) {
            codeValue.setMaxTextSize(maxTextSize);
            LinearLayout rootLayout = findViewById(R.id.root);
            rootLayout.setLayoutParams(layoutParams);
        }
        // Only the value is greyed for disabled rows; the label keeps its colour.
        if (!enable) {
            codeValue.setTextColor(getResources().getColor(R.color.movie_color_999999));
        }
    }

    public OrderCodeView(Context context, NodeExchange.MovieCode movieCode, boolean enable) {
        this(context, movieCode, enable, -1, null);
    }
}
