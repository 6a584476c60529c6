package com.calbefen.chooseunseat;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbefen.R;
import com.calbefen.model.show.MYSalesPlanPrice;
import com.calbefen.model.show.YPShowLimitResponse;
import com.calbefen.model.show.YPShowsItem;
import com.calbefen.model.show.YPShowsPrice;
import com.calbefen.util.MessageUtils;
import com.calbefen.view.MarqueeTextViewDrama;
import com.calbefen.view.YPSelectNumberView;

import java.math.BigDecimal;
import java.util.List;

/**
 * Rows of chosen prices, each with a number selector. Plus and minus taps go to mListener.
 */
public class YPBuyTicketListAdapter extends BaseAdapter {

    public Context mContext;
    public LayoutInflater mInflater;
    public List<YPShowsPrice> mData;
    public boolean mIsFirstShow = false;
    public IBuyTicketListener mListener;
    public YPShowsItem mItem;
    public MYSalesPlanPrice mSalePrice;
    public YPShowLimitResponse.PerformanceOrderLimitVO mOrderlimit;

    /**
     * -1 means no limit has been set. The limit label needs a value above 0. setOrderLimitNum
     * treats 0 as "limit already used up".
     */
    public int mLimitNum = -1;
    public View mParentView;

    public YPBuyTicketListAdapter(Context context, View parentview) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mParentView = parentview;
    }

    public void clearData() {
        if (mData != null) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mData == null || mData.isEmpty()) return 0;
        return mData.size();
    }

    @Override
    public YPShowsPrice getItem(int position) {
        // With no data this returns null, and getView then leaves the recycled row unbound.
        if (mData == null || mData.isEmpty()) return null;
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BuyTicketViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.yp_select_ticket_list_item, parent, false);
            holder = new BuyTicketViewHolder();
            holder.ticketPrice = (TextView) convertView.findViewById(R.id.ticket_price);
            holder.tvDiscount = (MarqueeTextViewDrama) convertView.findViewById(R.id.tv_dis);
            holder.selectNumber = (YPSelectNumberView) convertView.findViewById(R.id.select_num);
            holder.removeIcon = (ImageView) convertView.findViewById(R.id.ticket_remove_icon);
            holder.scrollView = convertView.findViewById(R.id.scroll_view);
            holder.priceView = convertView.findViewById(R.id.price_rl);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.view = convertView.findViewById(R.id.view);
            holder.limitNum = (TextView)convertView.findViewById(R.id.limit_num);
            convertView.setTag(holder);
        } else {
            holder = (BuyTicketViewHolder) convertView.getTag();
        }

        // The first row's price block is only made INVISIBLE, not GONE, when mIsFirstShow is
        // false, so the row keeps its height.
        if (position == 0) {
            if (mIsFirstShow) {
                holder.priceView.setVisibility(View.VISIBLE);
            } else {
                holder.priceView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.priceView.setVisibility(View.VISIBLE);
        }

        final YPShowsPrice price = getItem(position);
        //票价
        if (price != null) {
            holder.removeIcon.setVisibility(View.GONE);
            String desc = YPUnSeatUtils.getPriceDesc(mContext, price);
            if (!TextUtils.isEmpty(desc)) {
                holder.tvDiscount.setText(desc);
                holder.tvDiscount.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                holder.scrollView.setVisibility(View.VISIBLE);
            } else {
                holder.scrollView.setVisibility(View.GONE);
            }
            // Shows the total for the set: unit price times setNum. For example, 180 × 2 shows
            // 360.
            holder.ticketPrice.setText(mContext.getString(R.string.show_un_seat_price,
                    price.ticketPrice.multiply(new BigDecimal(price.setNum))));
            // The limit label is touched only when a sale price is set. Otherwise a recycled row
            // keeps its earlier label state.
            if (mSalePrice != null) {
                if (mOrderlimit != null && mLimitNum > 0) {
                    holder.limitNum.setText("本单限购" + mLimitNum + "份");
                    holder.limitNum.setVisibility(View.VISIBLE);
                } else {
                    holder.limitNum.setVisibility(View.GONE);
                }
            }
            holder.priceView.setTag(price.id);
            holder.selectNumber.setData(price, mItem, mSalePrice, mOrderlimit, mLimitNum);
            // Captured so onMinus can report the row's price block to the listener.
            View view = holder.priceView;
            // Replaced on every bind so a recycled row reports only its current price.
            holder.selectNumber.setIPlusMiunsOnClickListener(new YPSelectNumberView.IPlusMiunsOnClickListener() {
                @Override
                public void onPlus() {
                    price.resetData();
                    if (mListener != null) {
                        mListener.onPlus();
                    }
                }

                @Override
                public void onMinus(boolean totalZero, YPShowsPrice price) {
                    // This price is the one passed in by YPSelectNumberView, which hides the row's
                    // final price.
                    price.resetData();
                    if (mListener != null) {
                        mListener.onMinus(totalZero, price, view);
                    }
                }
            });
        }

        return convertView;
    }

    public class BuyTicketViewHolder {

        public TextView ticketPrice;

        public MarqueeTextViewDrama tvDiscount;

        public YPSelectNumberView selectNumber;

        public ImageView removeIcon;

        public View scrollView;

        public View priceView;

        public View divider;

        public View view;

        public TextView limitNum;
    }

    public interface IBuyTicketListener {
        void onPlus();

        void onMinus(boolean totalZero, YPShowsPrice ticketPrice, View view);
    }

    public void setIBuyTicketListener(IBuyTicketListener listener) {
        mListener = listener;
    }

    public void setData(List<YPShowsPrice> data, YPShowsItem item, boolean isFirst) {
        mData = data;
        mItem = item;
        mIsFirstShow = isFirst;
        notifyDataSetChanged();
    }

    public void setOrderLimitNum(YPShowLimitResponse.PerformanceOrderLimitVO orderlimit, int limitNum) {
        mOrderlimit = orderlimit;
        mLimitNum = limitNum;
        // 0 means the buyer's past purchases already exceed the limit. The snackbar shows on every
        // call that passes 0.
        if (limitNum == 0) {
            MessageUtils.showSnackbarOnView(mParentView,"您的累计购买记录，已超出限购数量");
        }
        notifyDataSetChanged();
    }

    public void setSalePrice(MYSalesPlanPrice price) {
        mSalePrice = price;
        notifyDataSetChanged();
    }
}
