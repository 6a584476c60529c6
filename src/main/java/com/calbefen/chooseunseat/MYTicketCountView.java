package com.calbefen.chooseunseat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.calbefen.R;
import com.calbefen.model.show.MYSalesPlanPrice;
import com.calbefen.model.show.YPShowLimitResponse;
import com.calbefen.model.show.YPShowsItem;
import com.calbefen.model.show.YPShowsPrice;

import java.util.List;

/**
 * Wraps a ListView of ticket-count rows and forwards each row's plus and minus taps to
 * mIOnPlusMinusListener.
 */
public class MYTicketCountView extends FrameLayout {

    public static final String TAG = MYTicketCountView.class.getSimpleName();

    public Context mContext;
    public ListView mListView;
    public YPBuyTicketListAdapter mBuyTicketListAdapter;

    public MYTicketCountView(Context context) {
        super(context);
        init(context);
    }


    public MYTicketCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_cell_count, this);
        mListView = (ListView) findViewById(R.id.lv_count);
    }

    /**
     * Builds a new adapter on every call. Call this before refresh, setOrderLimitNum or
     * setSaleChannelPrice, because those use mBuyTicketListAdapter without a null check.
     */
    public void initData(List<YPShowsPrice> ticketList, YPShowsItem item, boolean isFirst, View parentView) {
        mBuyTicketListAdapter = new YPBuyTicketListAdapter(mContext, parentView);

        // The outer listener is read only when a tap happens, so setIOnPlusMinusListener may be
        // called before or after this method.
        mBuyTicketListAdapter.setIBuyTicketListener(new YPBuyTicketListAdapter.IBuyTicketListener() {
            @Override
            public void onPlus() {
                if (mIOnPlusMinusListener != null) {
                    mIOnPlusMinusListener.onPlus();
                }
            }

            @Override
            public void onMinus(boolean totalZero, YPShowsPrice price, View view) {
                if (mIOnPlusMinusListener != null) {
                    mIOnPlusMinusListener.onMinus(totalZero, price, view);
                }
            }
        });

        mListView.setAdapter(mBuyTicketListAdapter);
        mBuyTicketListAdapter.setData(ticketList, item, isFirst);

    }

    public void refresh() {
        mBuyTicketListAdapter.notifyDataSetChanged();
    }

    public void setOrderLimitNum(YPShowLimitResponse.PerformanceOrderLimitVO orderlimit, int limitNum) {
        mBuyTicketListAdapter.setOrderLimitNum(orderlimit, limitNum);

    }

    public void setSaleChannelPrice(MYSalesPlanPrice salesPlanPrice) {
        // A null plan only hides the list. The adapter keeps whatever sale price it was last
        // given.
        if (salesPlanPrice == null) {
            mListView.setVisibility(GONE);
        } else {
            mBuyTicketListAdapter.setSalePrice(salesPlanPrice);
            mListView.setVisibility(VISIBLE);
        }
    }


    public interface IOnPlusMinusListener {
        void onPlus();

        void onMinus(boolean totalZero, YPShowsPrice price, View view);
    }

    public IOnPlusMinusListener mIOnPlusMinusListener;

    public void setIOnPlusMinusListener(IOnPlusMinusListener IOnPlusMinusListener) {
        mIOnPlusMinusListener = IOnPlusMinusListener;
    }
}
