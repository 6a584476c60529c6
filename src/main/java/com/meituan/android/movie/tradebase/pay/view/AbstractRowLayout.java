package com.meituan.android.movie.tradebase.pay.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.util.CommonUtils;

public abstract class AbstractRowLayout extends RelativeLayout {

    /**
     * initLayout runs from this constructor, before subclass constructors and field initializers,
     * so overrides may only touch views they inflate.
     */
    public AbstractRowLayout(Context context) {
        super(context);
        initLayout();
    }

    public void initLayout() {
        setupLayoutParams();
        setBackgroundResource(R.drawable.movie_bg_white_selector);
        // 15 dp side padding and none at top or bottom. The row height is fixed at 43 dp by
        // setupLayoutParams.
        int p = CommonUtils.dpToPx(getContext(), 15.0F);
        setPadding(p, 0, p, 0);
    }

    public void setupLayoutParams() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(getContext(), 43.0F));
        params.addRule(CENTER_VERTICAL);
        setLayoutParams(params);
    }

}
