package com.calbefen.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calbefen.R;
import com.calbefen.chooseseat.SeatPriceUtil;
import com.calbefen.model.show.YPShowsPrice;
import com.drarevel.android.common.view.recyclerview.adapter.AdapterViewHolder;

import java.util.List;

/**
 * 选座——座位票价
 */
public class SeatPriceAdapter extends RecyclerView.Adapter<AdapterViewHolder> {
    public Context mContext;
    public List<YPShowsPrice> dataList;
    /**
     * -1 means no row has been clicked. mIsSelected tells whether the row at selectPosition is
     * currently highlighted.
     */
    public int selectPosition = -1;
    public boolean mIsSelected;
    public boolean isStockOut;
    public OnItemClickListener mListener;
    public boolean isAreaInto;

    public SeatPriceAdapter(Context context, boolean isStockOut, List<YPShowsPrice> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        this.isStockOut = isStockOut;
    }

    public SeatPriceAdapter(Context context, boolean isStockOut, List<YPShowsPrice> dataList, boolean isAreaInto) {
        this.mContext = context;
        this.dataList = dataList;
        this.isStockOut = isStockOut;
        this.isAreaInto = isAreaInto;
    }

    /**
     * 根据颜色值修改BitmapDrawable的颜色，保留每个像素的透明度
     */
    public static Bitmap drawableToBitmap(BitmapDrawable drawable, int colors) {
        Bitmap bitmap = drawable.getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 取每个点的像素值
        int[] newPx = new int[width * height];
        int color;
        int alpha;
        int newColor;
        int k = 0;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                color = bitmap.getPixel(j, i);
                if (color != 0x000000) {
                    alpha = color & 0xFF000000;
                    newColor = colors & 0x00FFFFFF;//获取该颜色色值（无透明度）
                    color = alpha | newColor;
                }
                newPx[k] = color;
                k ++;
            }
        }
        // Builds a new ARGB_8888 bitmap; the source bitmap's pixels are not written.
        return Bitmap.createBitmap(newPx, width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int i, YPShowsPrice yPShowsPrice);
    }

    @Override
    public void onBindViewHolder(final AdapterViewHolder holder, final int i) {
        final YPShowsPrice yPShowsPrice = dataList.get(i);
        // getPriceDisTag sets the static flags on SeatPriceUtil, so they must be read right after
        // the call for this price.
        SeatPriceUtil.getPriceDisTag(yPShowsPrice);
        boolean isSetDisTag = SeatPriceUtil.isSetDisTag;
        boolean isDisTag = SeatPriceUtil.isDisTag;

        // The listener runs before the selection changes. Clicking the highlighted row again
        // toggles it off; clicking another row highlights that one.
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onClick(i, yPShowsPrice);
            }

            if (selectPosition == i)
                mIsSelected = !mIsSelected;
            else
                mIsSelected = true;
            selectPosition = i;
            notifyDataSetChanged();
        });
        if (yPShowsPrice.stockable) {
            // For in-stock prices, isSetDisTag takes precedence over isDisTag. With neither flag
            // set, the tag is hidden.
            if (isSetDisTag) {
                holder.setTextColor(R.id.item_iv_lack, R.drawable.price_tag_3);
                holder.setMargin(R.id.item_iv_lack, 0);
            } else {
                if (isDisTag) {
                    holder.setTextColor(R.id.item_iv_lack, R.drawable.price_tag_6);
                    holder.setMargin(R.id.item_iv_lack, 0);
                } else {
                    holder.setMargin(R.id.item_iv_lack, 8);
                }
            }

            // The red price color applies only when this row is the last clicked one and it is
            // still toggled on.
            if (selectPosition == i && mIsSelected) {
                holder.setTextColor(R.id.img_view, R.drawable.bg_seat_choose_price_select);
                holder.setPadding(R.id.item_tv_price, Color.parseColor("#F03D37"));
            } else {
                holder.setTextColor(R.id.img_view, R.drawable.bg_seat_choose_price);
                holder.setPadding(R.id.item_tv_price, Color.parseColor("#333333"));
            }
        } else {
            holder.setTextColor(R.id.img_view, R.drawable.bg_seat_choose_price_sellout);
            holder.setPadding(R.id.item_tv_price, Color.parseColor("#333333"));
            // For prices that are not stockable, the tag depends on two things: whether the price
            // has set discounts, and isStockOut. That gives four combinations, price_tag_1 through
            // price_tag_5 excluding 3.
            if (yPShowsPrice.getSetDiscountInfoList() != null && !yPShowsPrice.getSetDiscountInfoList().isEmpty()) {
                if (isStockOut) {
                    holder.setTextColor(R.id.item_iv_lack, R.drawable.price_tag_4);
                    holder.setMargin(R.id.item_iv_lack, 0);
                } else {
                    holder.setTextColor(R.id.item_iv_lack, R.drawable.price_tag_5);
                    holder.setMargin(R.id.item_iv_lack, 0);
                }
            } else {
                if (isStockOut) {
                    holder.setTextColor(R.id.item_iv_lack, R.drawable.price_tag_1);
                    holder.setMargin(R.id.item_iv_lack, 0);
                } else {
                    holder.setTextColor(R.id.item_iv_lack, R.drawable.price_tag_2);
                    holder.setMargin(R.id.item_iv_lack, 0);
                }
            }
        }
        // ticketPrice must be non-null.
        holder.setText(R.id.item_tv_price, yPShowsPrice.ticketPrice.toString() + "元");
        if (!TextUtils.isEmpty(yPShowsPrice.rgb)) {
            // rgb must be in a format Color.parseColor accepts, such as "#RRGGBB"; otherwise it
            // throws IllegalArgumentException.
            int color = Color.parseColor(yPShowsPrice.rgb);
            // The resource must be a bitmap drawable for the cast to succeed. It is recolored
            // again on every bind.
            Drawable drawableSeat = mContext.getResources().getDrawable(R.drawable.yp_icon_show_seat_unselected_bg);
            BitmapDrawable bitmapDrawableSeat = new BitmapDrawable(drawableToBitmap((BitmapDrawable) drawableSeat, color));
            holder.setImageDrawable(R.id.item_price_color, bitmapDrawableSeat);
        }
    }


    @Override
    public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_area_price, null));
    }
}
