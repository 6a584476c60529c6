package com.calbefen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbefen.R;
import com.calbefen.model.show.YPShowSeat;
import com.calbefen.model.show.YPShowSeatsWrapper;
import com.calbefen.util.MessageUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 已选的锁定座位
 */
public class YPShowLockSeatAdapter extends BaseAdapter {
    public Context mContext;
    public List<YPShowSeat> mListSeatInfo = new ArrayList<>();
    public List<YPShowSeatsWrapper.OptimalPriceResult> mOptimalPriceResultList;
    public IRemoveSeatListener mListener;

    public YPShowLockSeatAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<YPShowSeat> listSeatInfo) {
        mListSeatInfo.clear();
        mListSeatInfo.addAll(listSeatInfo);
        notifyDataSetChanged();
    }

    public void setListener(IRemoveSeatListener listener) {
        mListener = listener;
    }

    /**
     * 已选座设置优惠价格信息
     */
    public void setData(List<YPShowSeat> listSeatInfo, List<YPShowSeatsWrapper.OptimalPriceResult> list) {
        mListSeatInfo.clear();
        mListSeatInfo.addAll(listSeatInfo);
        if (list != null) {
            mOptimalPriceResultList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListSeatInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mListSeatInfo.isEmpty() ? null : mListSeatInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        YPShowLockSeatViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.selected_seat_info_item, parent, false);
            holder = new YPShowLockSeatViewHolder();
            holder.seatAdd = (TextView) convertView.findViewById(R.id.seat_address);
            holder.price = (TextView) convertView.findViewById(R.id.seat_price);
            holder.removeSeatIcon = (ImageView) convertView.findViewById(R.id.seat_remove_icon);
            convertView.setTag(holder);
        } else {
            holder = (YPShowLockSeatViewHolder) convertView.getTag();
        }
        final YPShowSeat seat = mListSeatInfo.get(position);
        holder.seatAdd.setText(seat.seat_name);

        // 优惠价格
        double discountPrice = getDiscountPrice(seat.tpSalesPlanID);
        if (MessageUtils.compareDouble(discountPrice, 0.0) != 0 && MessageUtils.compareDouble(seat.ticketPrice.doubleValue(), discountPrice) != 0) {
            String price = "" + discountPrice + "" + seat.ticketPrice;
            SpannableString spannableString = new SpannableString(price);

            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor(""));
            int end = price.lastIndexOf("") - 1;
            spannableString.setSpan(colorSpan1, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(""));
            int postionStart = price.lastIndexOf("");
            int postionEnd = price.length();
            spannableString.setSpan(colorSpan, postionStart, postionEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new StrikethroughSpan(), price.lastIndexOf(""), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.price.setText(spannableString);
        } else {
            holder.price.setText("" + seat.ticketPrice);
        }

        holder.removeSeatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null)
                    mListener.OnRemove(position, seat);
            }
        });
        return convertView;
    }

    /**
     * 获取某个座位有的优惠价格
     */
    private double getDiscountPrice(String tpSalesplanId) {
        if (mOptimalPriceResultList == null || TextUtils.isEmpty(tpSalesplanId)) return 0.0;

        for (YPShowSeatsWrapper.OptimalPriceResult optimalPriceResultItem : mOptimalPriceResultList) {
            //根据类型获取对应的优惠信息
            if (TextUtils.equals(tpSalesplanId, optimalPriceResultItem.tpSalesPlanID)) {
                //计算出用户选座中含有的当前类型优惠套餐数
                int count = 0;
                for (YPShowSeat seatInfoItem : mListSeatInfo) {
                    if (TextUtils.equals(tpSalesplanId, seatInfoItem.tpSalesPlanID)) {
                        ++count;
                    }
                }

                //根据优惠套餐数量判定优惠价格，多组优惠中查找
                for (YPShowSeatsWrapper.OptimalPriceList optimalPriceListItem : optimalPriceResultItem.getOptimalPricePools()) {
                    if (count == optimalPriceListItem.totalSetNum) {
                        //根据份数计算单张均价
                        BigDecimal bigDecimal = optimalPriceListItem.optimalTotalPrice.divide(new BigDecimal(count), 2, BigDecimal.ROUND_HALF_UP);
                        return bigDecimal.doubleValue();
                    }
                }
            }
        }
        return 0.0;
    }

    public class YPShowLockSeatViewHolder {
        public TextView seatAdd, price;
        public ImageView removeSeatIcon;
    }

    public interface IRemoveSeatListener {
        void OnRemove(int position, YPShowSeat seat);
    }
}
