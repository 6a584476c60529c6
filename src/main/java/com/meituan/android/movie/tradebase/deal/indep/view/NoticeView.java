package com.meituan.android.movie.tradebase.deal.indep.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.BaseLinearLayout;
import com.meituan.android.movie.tradebase.deal.bean.MovieDealOrderPageInfo;
import com.meituan.android.movie.tradebase.util.ViewUtils;

/**
 * Notice block, visible only when there is notice text.
 */
public class NoticeView extends BaseLinearLayout<MovieDealOrderPageInfo.MovieDealNotice> {

    public TextView tipsView;

    public NoticeView(Context context) {
        this(context, null);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        LinearLayout.inflate(getContext(), R.layout.movie_deal_order_detail_notice, this);
        tipsView = (TextView) findViewById(R.id.tips);

    }

    @Override
    public void setData(MovieDealOrderPageInfo.MovieDealNotice movieDealNotice) {
        // A null notice or empty text hides the whole block, not just the text view.
        if (movieDealNotice != null && !TextUtils.isEmpty(movieDealNotice.noticeText)) {
            ViewUtils.setTextOrGone(tipsView, movieDealNotice.noticeText);
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }
    }
}
