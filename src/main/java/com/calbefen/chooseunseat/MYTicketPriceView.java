package com.calbefen.chooseunseat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbefen.R;
import com.calbefen.model.show.YPShowsItem;
import com.calbefen.model.show.YPShowsPrice;
import com.calbefen.util.StringUtils;

import java.util.List;

/**
 * Grid of price options with a seat icon and a "more" bar that switches between the first 8 prices
 * and the full list.
 */
public class MYTicketPriceView extends FrameLayout {

    public static final String TAG = MYTicketPriceView.class.getSimpleName();

    public Context mContext;

    public TextView mIVSeat;
    public GridView mGVPrice;
    public YPTicketPriceAdapter mAdapter;
    public ImageView arrow;
    public View mLLMore;

    public List<YPShowsPrice> mList;

    public boolean mStockOut = false;

    public MYTicketPriceView(Context context) {
        super(context);
        init(context);
    }

    public MYTicketPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_cell_price, this);
        mIVSeat = (TextView) findViewById(R.id.iv_price_seat);
        mGVPrice = (GridView) findViewById(R.id.gv_prices);
        arrow = (ImageView) findViewById(R.id.iv_play_more);
        mLLMore = findViewById(R.id.ll_price_more);
        arrow.setSelected(false);
        // The arrow's selected state records whether the grid is expanded. Collapsing shows the
        // first 8 prices again, and expanding shows all of mList.
        mLLMore.setOnClickListener(v -> {
            if (arrow.isSelected()) {
                arrow.setSelected(false);
                arrow.setImageResource(R.drawable.icon_down);
                showAndHide(mList);
            } else {
                arrow.setSelected(true);
                arrow.setImageResource(R.drawable.icon_up);
                expandView();
            }
        });
        mIVSeat.setOnClickListener(v -> {
            if (mIPriceClickListener != null) {
                mIPriceClickListener.onSeatIconClick(v);
            }
        });
    }

    /**
     * Only this overload sets mStockOut. The other overload reuses the value left by an earlier
     * call. The seat icon shows only when hasChooseSeat is non-empty.
     */
    public void initData(List<YPShowsPrice> list, String hasChooseSeat, boolean stockout) {
        mList = list;
        mStockOut = stockout;
        showList(list);
        mIVSeat.setVisibility(StringUtils.isNotEmpty(hasChooseSeat) ? View.VISIBLE : View.GONE);
    }

    public void initData(List<YPShowsPrice> list, String hasChooseSeat) {
        mList = list;
        showList(list);
        mIVSeat.setVisibility(StringUtils.isNotEmpty(hasChooseSeat) ? View.VISIBLE : View.GONE);
    }

    /**
     * 放弃使用此方法
     */
    @Deprecated
    public void initData(YPShowsItem item, String hasChooseSeat) {
        initData(item.getPrices(), hasChooseSeat);
    }

    /**
     * A null list is ignored. For example, 11 prices show 8 and the "more" bar, while 8 or fewer
     * show every price and no bar.
     */
    private void showAndHide(List<YPShowsPrice> list) {
        if (list == null) {
            return;
        }
        int showcount = list.size() > 8 ? 8 : list.size();
        if (list.size() > 8) {
            mLLMore.setVisibility(VISIBLE);
        } else mLLMore.setVisibility(GONE);
        // subList is a view over the list, so the isSelected flags stay shared with mList and line
        // up with its indices.
        mAdapter = new YPTicketPriceAdapter(mContext, list.subList(0, showcount));
        mAdapter.setStockOut(mStockOut);
        mAdapter.setOnPriceClickListener((view, price, position) ->
                onAdapterClick(view, price, position)
        );
        mGVPrice.setAdapter(mAdapter);
    }

    /**
     * Shows every price with no cap, and leaves the "more" bar's visibility as it was.
     */
    private void showList(List<YPShowsPrice> list) {
        mAdapter = new YPTicketPriceAdapter(mContext, list);
        mAdapter.setStockOut(mStockOut);
        mAdapter.setOnPriceClickListener((view, price, position) ->
                onAdapterClick(view, price, position)
        );
        mGVPrice.setAdapter(mAdapter);
    }

    private void expandView() {
        mAdapter = new YPTicketPriceAdapter(mContext, mList);
        mAdapter.setStockOut(mStockOut);
        mAdapter.setOnPriceClickListener((view, price, position) ->
                onAdapterClick(view, price, position)
        );
        mGVPrice.setAdapter(mAdapter);
    }

    /**
     * A tap on an unselected price makes it the only selected one. The listener is told on every
     * tap, including a tap on the price that is already selected.
     */
    private void onAdapterClick(View view, YPShowsPrice price, int position) {
        if (!price.isSelected) {
            resetList(position);
            mAdapter.notifyDataSetChanged();
        }
        if (mIPriceClickListener != null) {
            mIPriceClickListener.onPriceClick(price);
        }
    }

    /**
     * Keeps single selection: exactly the entry at position is marked selected and all others are
     * cleared.
     */
    private void resetList(int position) {
        for (int i = 0; i < mList.size(); i++) {
            YPShowsPrice data = mList.get(i);
            if (i == position) {
                data.isSelected = true;
            } else {
                data.isSelected = false;
            }
        }
    }

    public interface IPriceClickListener {
        void onPriceClick(YPShowsPrice price);

        void onSeatIconClick(View view);
    }

    public IPriceClickListener mIPriceClickListener;

    public void setIPriceClickListener(MYTicketPriceView.IPriceClickListener IPriceClickListener) {
        mIPriceClickListener = IPriceClickListener;
    }

}
