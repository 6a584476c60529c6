package com.meituan.android.movie.tradebase.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.SimpleNavigateView;
import com.meituan.android.movie.tradebase.common.view.MoviePriceTextView;
import com.meituan.android.movie.tradebase.common.view.SimpleExpandableTextView;
import com.meituan.android.movie.tradebase.util.ViewStubUtils;

/**
 * Endorse notice with an expandable text, an arrow hint, and two price fields in the title.
 */
public class ShowEndorseView extends SimpleNavigateView<String> implements View.OnClickListener, SimpleExpandableTextView.OnCollapseExpandListener {
    public MoviePriceTextView commissionMoneyTip;
    public MoviePriceTextView commissionMoney;
    public ImageView arrowDown;
    public TextView titleText;
    public SimpleExpandableTextView noticeView;

    public ShowEndorseView(Context context) {
        super(context);
    }

    public ShowEndorseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowEndorseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();
        // Content is attached first. Then the title_container placeholder is swapped for the
        // inflated title layout.
        setContentView(createContentView());
        View titleContainerPlaceHolder = findViewById(R.id.title_container);
        // Not attached to the root here, so replaceViewStub can put it where the placeholder was.
        View titleContainer = LayoutInflater.from(getContext()).inflate(R.layout.movie_block_show_endorse_title, this, false);
        titleText = (TextView) titleContainer.findViewById(R.id.title);
        commissionMoneyTip = (MoviePriceTextView) titleContainer.findViewById(R.id.commission_money_tip);
        commissionMoney = (MoviePriceTextView) titleContainer.findViewById(R.id.commission_money);
        ViewStubUtils.replaceViewStub(titleContainerPlaceHolder, titleContainer);
    }

    public void setCommissionMoney(float balance) {
        commissionMoney.setPriceText(balance);
    }

    /**
     * Fills the tip price field, which is separate from the one set by setCommissionMoney.
     */
    public void setSeatCommissionMoney(float balance) {
        commissionMoneyTip.setPriceText(balance);
    }

    public final View createContentView() {
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.movie_pay_endorse_layout, this, false);
        noticeView = (SimpleExpandableTextView) contentView.findViewById(R.id.notice);
        arrowDown = (ImageView) contentView.findViewById(R.id.arrow_down);
        // The arrow starts hidden. onCollapse shows it only when the collapsed text is cut off.
        arrowDown.setVisibility(View.INVISIBLE);
        setOnClickListener(this);
        noticeView.setOnCollapseExpandListener(this);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // Clicks during the expand or collapse animation are ignored.
        if (noticeView.isAnimating()) {
            return;
        }
        if (noticeView.isExpanded()) {
            collapse();
        } else {
            expand();
        }
    }


    @Override
    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void setData(String data) {
        noticeView.setText(data);
    }

    @Override
    public void onCollapse(SimpleExpandableTextView target) {
        // Notices short enough not to be ellipsized never show the arrow.
        if (target.isEllipsized()) {
            arrowDown.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onExpand(SimpleExpandableTextView target) {
        arrowDown.setVisibility(View.INVISIBLE);
    }

    public void expand() {
        noticeView.expand();
    }

    public void collapse() {
        noticeView.collapse();
    }

}
