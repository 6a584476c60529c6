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
import com.calbefen.model.show.YPShowsPrice;
import com.calbefen.view.MarqueeTextViewDrama;
import com.calbefen.view.MyHorizontalScrollViewDrama;

import java.math.BigDecimal;
import java.util.List;

/**
 * Grid cells for the price options. Selection, stock state and set pricing decide the icon and
 * text state.
 */
public class YPTicketPriceAdapter extends BaseAdapter {

    public Context mContext;
    public LayoutInflater mInflater;
    public List<YPShowsPrice> mData;
    public boolean mStockOut = false;

    public YPTicketPriceAdapter(Context context, List<YPShowsPrice> data) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mData = data;
    }

    @Override
    public int getCount() {
        if (mData == null || mData.isEmpty()) return 0;
        return mData.size();
    }

    @Override
    public YPShowsPrice getItem(int position) {
        if (mData == null || mData.isEmpty()) return null;
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TicketPriceViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.yp_un_seat_price, null);
            holder = new TicketPriceViewHolder();
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvPriceDescManager = (MyHorizontalScrollViewDrama) convertView.findViewById(R.id.scroll_view);
            holder.tvPriceDesc = (MarqueeTextViewDrama) convertView.findViewById(R.id.tv);
            holder.imgReserve = (ImageView) convertView.findViewById(R.id.img_reserve);
            holder.priceRl = convertView.findViewById(R.id.price_rl);
            convertView.setTag(holder);
        } else {
            holder = (TicketPriceViewHolder) convertView.getTag();
        }

        final YPShowsPrice price = getItem(position);

        if (price != null) {
            // Shows the unit price first. Set tickets overwrite this below with the set total.
            holder.tvPrice.setText(mContext.getString(R.string.show_un_seat_price, price.ticketPrice));
            // Non-stockable prices get a different icon depending on mStockOut. Only the
            // non-stock-out case disables the text and the cell.
            holder.tvPrice.setEnabled(true);
            holder.priceRl.setEnabled(true);
            if(price.stockable) {
                if (price.isNormal()) {
                    //普通票
                    holder.imgReserve.setVisibility(View.GONE);
                } else {
                    //套票
                    holder.imgReserve.setImageResource(R.drawable.price_item_icon1_selector);
                    holder.imgReserve.setVisibility(View.VISIBLE);
                    //显示起售数的情况
                    holder.tvPrice.setText(mContext.getString(R.string.show_un_seat_price, price.ticketPrice.multiply(new BigDecimal(price.setNum))));
                }
            } else {
                if(mStockOut) {
                    holder.imgReserve.setImageResource(R.drawable.price_item_icon4_selector);
                    holder.imgReserve.setVisibility(View.VISIBLE);
                    // In stock-out mode the icon is enabled only for the selected price.
                    holder.imgReserve.setEnabled(price.isSelected);
                } else {
                    holder.imgReserve.setImageResource(R.drawable.price_tag_2);
                    holder.imgReserve.setVisibility(View.VISIBLE);
                    holder.tvPrice.setEnabled(false);
                    holder.priceRl.setEnabled(false);
                }
            }
            String desc = YPUnSeatUtils.getPriceDesc(mContext, price);
            if (!TextUtils.isEmpty(desc)) {
                holder.tvPriceDesc.setText(desc);
                holder.tvPriceDesc.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                holder.tvPriceDescManager.setVisibility(View.VISIBLE);
            } else {
                holder.tvPriceDescManager.setVisibility(View.GONE);
            }

            // Only the selected price's description scrolls, so at most one marquee runs while
            // resetList keeps single selection.
            if (price.isSelected) {
                holder.tvPriceDesc.startScroll();
            } else {
                holder.tvPriceDesc.stopScroll();
            }
            holder.tvPriceDesc.setSelected(price.isSelected);

            holder.tvPrice.setSelected(price.isSelected);
            holder.priceRl.setSelected(price.isSelected);
            holder.priceRl.setTag(price);
            // Rebound on every getView so the callback gets this row's price and position, not the
            // ones from a recycled view.
            holder.priceRl.setOnClickListener(view -> {
                if (mOnPriceClickListener != null) {
                    mOnPriceClickListener.onPriceClick(view, price, position);
                }
            });

        }
        return convertView;
    }

    public class TicketPriceViewHolder {

        public ImageView imgReserve;

        public View priceRl;

        public TextView tvPrice;

        public MarqueeTextViewDrama tvPriceDesc;

        public MyHorizontalScrollViewDrama tvPriceDescManager;
    }

    public interface IPriceClickListener {
        void onPriceClick(View view, YPShowsPrice price, int position);
    }

    public IPriceClickListener mOnPriceClickListener;

    public void setOnPriceClickListener(IPriceClickListener listener) {
        mOnPriceClickListener = listener;
    }

    /**
     * Does not call notifyDataSetChanged. Set it before the adapter is attached, as showList does.
     */
    public void setStockOut(boolean stockOut) {
        this.mStockOut = stockOut;
    }
}
