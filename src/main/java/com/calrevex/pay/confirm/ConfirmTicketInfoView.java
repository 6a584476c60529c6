package com.calrevex.pay.confirm;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrevex.R;

/**
 * 支付确认界面 - 订单信息View
 *
 */
public class ConfirmTicketInfoView {

    @BindView(R.id.confirm_order_movie)
    public TextView mMovieName;

    @BindView(R.id.confirm_order_cinema)
    public TextView mCinema;

    @BindView(R.id.confirm_order_edition)
    public TextView mMovieEdition;

    @BindView(R.id.confirm_order_seat)
    public TextView mMovieSeat;

    @BindView(R.id.confirm_order_playtime)
    public TextView mMoviePlayTime;

    @BindView(R.id.confirm_order_service)
    public TextView mServicePrompt;

    @BindView(R.id.confirm_price_layout)
    public View mPriceLayout;

    @BindView(R.id.confirm_order_price)
    public TextView mTicketPrice;

    @BindView(R.id.confirm_discount_goods_old)
    public TextView mGoodsOld;

    @BindView(R.id.confirm_discount_goods_bind)
    public TextView mBindGoods;

    /**
     * A ViewStub can be inflated only once, and it is replaced in its parent after inflation.
     */
    @BindView(R.id.confirm_whole_theater_stub)
    public ViewStub mWholeTheaterStub;
    private View wholeTheaterView;

    /**
     * Binds to the ticket block inside the activity's layout.
     */
    public ConfirmTicketInfoView(Activity activity) {
        ButterKnife.bind(this, activity);
    }

    private static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Shows a movie ticket (or, for goods orders, the goods and their count in the seat line). A
     * whole-theater booking shows its contact block instead of the price lines. A null info
     * changes nothing.
     */
    public void setData(TicketInfo info) {
        if (info == null) {
            return;
        }
        setText(mMovieName, info.title);
        setText(mCinema, info.cinemaInfo);
        setText(mMovieEdition, info.version);
        setText(mMovieSeat, info.seatInfo);
        setText(mMoviePlayTime, info.playTime);
        setText(mServicePrompt, info.serviceFee);
        setText(mGoodsOld, info.goodsDescriptionOld);
        setText(mBindGoods, info.goodsDescriptionBind);
        if (info.goodsOrder || info.wholeTheater) {
            if (mPriceLayout != null) {
                mPriceLayout.setVisibility(View.GONE);
            }
        } else {
            if (mPriceLayout != null) {
                mPriceLayout.setVisibility(View.VISIBLE);
            }
            setText(mTicketPrice, info.totalPrice);
        }
        if (info.wholeTheater && mWholeTheaterStub != null && wholeTheaterView == null) {
            wholeTheaterView = mWholeTheaterStub.inflate();
        }
        if (wholeTheaterView != null) {
            wholeTheaterView.setVisibility(info.wholeTheater ? View.VISIBLE : View.GONE);
            View infoView = wholeTheaterView.findViewById(R.id.whole_theater_info);
            if (infoView instanceof TextView) {
                StringBuilder text = new StringBuilder();
                for (String part : new String[]{info.wholeTheaterName, info.wholeTheaterPhone, info.wholeTheaterMessage}) {
                    if (!TextUtils.isEmpty(part)) {
                        text.append(text.length() > 0 ? "\n" : "").append(part);
                    }
                }
                setText((TextView) infoView, text);
            }
        }
    }

    /** What the ticket block shows. */
    public static class TicketInfo {
        public String title;
        public String cinemaInfo;
        public String version;
        public String playTime;
        public String seatInfo;
        public String serviceFee;
        public String goodsDescriptionOld;
        public String goodsDescriptionBind;
        public String totalPrice;
        public boolean goodsOrder;
        public boolean wholeTheater;
        public String wholeTheaterName;
        public String wholeTheaterPhone;
        public String wholeTheaterMessage;
    }
}
