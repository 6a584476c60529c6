package com.meituan.android.movie.tradebase.pay.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.view.MoviePriceTextView;
import com.meituan.android.movie.tradebase.util.CommonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PriceSubtotalView extends RelativeLayout {

    public MoviePriceTextView priceView;

    public PriceSubtotalView(Context context, String total) {
        super(context);
        initViews();
        setData(total);
    }

    private void setData(String total) {
        // The pattern can match a string like ¥xxx or ¥xxx元
        Pattern pattern = Pattern.compile("[^0-9\\.]*([0-9]+\\.?[0-9]*)[^0-9]*");
        // Example: "¥35.5元" gives group(1) "35.5". Text with two number runs, such as "2张¥70",
        // does not match and leaves the price unchanged. A null total throws.
        Matcher matcher = pattern.matcher(total);
        if (matcher.matches()){
            priceView.setPriceText(matcher.group(1));
        }
    }

    public void initViews() {
        // Same 43 dp row and 15 dp side padding as the super VIP discount row.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(getContext(), 43));
        params.addRule(CENTER_VERTICAL);

        setBackgroundResource(R.drawable.movie_bg_white_selector);
        int padding = CommonUtils.dpToPx(getContext(), 15);
        setPadding(padding, 0, padding, 0);
        setLayoutParams(params);

        inflate(getContext(), R.layout.movie_view_pay_ticket_subtotal, this);

        priceView = findViewById(R.id.total_money);
    }
}
