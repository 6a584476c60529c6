package com.calbefen.chooseunseat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbefen.R;
import com.calbefen.model.show.MYSalesPlanPrice;
import com.calbefen.model.show.YPShowsPrice;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.StringUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.List;
import java.util.Locale;

public class MYSaleChannelAdapter extends BaseAdapter {
    public static final int NAME_LENGTH = 12;
    public static final String TAG = MYSaleChannelAdapter.class.getSimpleName();
    public List<MYSalesPlanPrice> mList;
    public Context mContext;
    public IItemSalePriceClickListener mSaleListener;
    public int lastSelectPosition = -1;
    public YPShowsPrice mSelectedPrice;
    public MYSalesPlanPrice mSelecteSalePrice;

    public MYSaleChannelAdapter(Context context, List<MYSalesPlanPrice> mySalesPlanPriceList, YPShowsPrice mPrice,
                                MYSalesPlanPrice sp) {
        mContext = context;
        mList = mySalesPlanPriceList;
        mSelectedPrice = mPrice;
        mSelecteSalePrice = sp;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.my_show_sale_plan, null);
            holder = new ViewHolder(view);
        }
        holder = (ViewHolder) view.getTag();
        final MYSalesPlanPrice price = mList.get(position);
        if (price != null) {
            holder.tpName.setText(price.tpName);
            if (StringUtils.isNotEmpty(price.name)) {
                holder.saleName.setText(price.name);
                holder.saleName.setVisibility(View.VISIBLE);
            } else {
                holder.saleName.setVisibility(View.GONE);
            }

            if (mSelecteSalePrice != null && mSelectedPrice != null) {
                if (mSelectedPrice.buyCount > mSelecteSalePrice.maxBuyLimit) {
                    mSelectedPrice.buyCount = mSelecteSalePrice.maxBuyLimit;
                }
                holder.totalPrice.setText("" + price.sellPrice);
                if (price.getSellPriceList() != null && price.hasInventory()) {
                    if (mSelectedPrice.buyCount <= price.currentAmount && mSelectedPrice.buyCount <= price.getSellPriceList().size()) {
                        holder.totalPrice.setText("" + price.getSellPriceList().get(mSelectedPrice.buyCount == 0 ? 0 : (mSelectedPrice.buyCount - 1)));
                    } else if (price.currentAmount <= mSelectedPrice.buyCount && price.currentAmount <= price.getSellPriceList().size()) {
                        int index = price.currentAmount == 0 ? 0 : price.currentAmount - 1;
                        if (price.getSellPriceList().size() > index) {
                            holder.totalPrice.setText("" + price.getSellPriceList().get(index));
                        }
                    }
                }
            } else {
                holder.totalPrice.setText("" + price.sellPrice);
            }

            //比例
            BigDecimal ratio = null;
            holder.stock.setText("");
            holder.stock.setVisibility(View.GONE);

            if (price.hasInventory() && mSelectedPrice != null && price.currentAmount < mSelectedPrice.buyCount) {
                holder.statusSale.setText("");
                holder.priceInfo.setVisibility(View.GONE);
                holder.selectSalePlan.setVisibility(View.GONE);
                holder.statusSale.setVisibility(View.VISIBLE);
                holder.viewItem.setEnabled(false);
            } else if (price.hasInventory()) {
                holder.priceInfo.setVisibility(View.VISIBLE);
                holder.selectSalePlan.setVisibility(View.VISIBLE);
                holder.statusSale.setVisibility(View.GONE);
                holder.viewItem.setEnabled(true);
            } else {
                holder.statusSale.setText("");
                holder.priceInfo.setVisibility(View.GONE);
                holder.selectSalePlan.setVisibility(View.GONE);
                holder.statusSale.setVisibility(View.VISIBLE);
                holder.viewItem.setEnabled(false);
            }

            //计算比例
            BigDecimal totalPrice = null;
            if (mSelecteSalePrice != null && mSelectedPrice != null && price.getSellPriceList() != null
                    && mSelectedPrice.buyCount > 0 && mSelectedPrice.buyCount <= price.getSellPriceList().size()) {
                //选择座位数量
                totalPrice = price.getSellPriceList()
                        .get(mSelectedPrice.buyCount == 0 ? 0 : mSelectedPrice.buyCount - 1);
                ratio = price.ticketPrice
                        .multiply(new BigDecimal(price.setNum))
                        .multiply(new BigDecimal(mSelectedPrice.buyCount));
            }
            if (totalPrice == null) {
                //默认
                totalPrice = price.sellPrice
                        .multiply(new BigDecimal(price.setNum));
                ratio = price.ticketPrice
                        .multiply(new BigDecimal(price.setNum));
            }

            BigDecimal tempSubtract = totalPrice.subtract(ratio);
            if (tempSubtract.compareTo(new BigDecimal(0)) > 0) {
                holder.priceTag.setVisibility(View.VISIBLE);
                holder.priceTag.setText("");
                holder.priceTag.setTextColor(Color.parseColor(""));
                holder.priceTag.setBackgroundColor(Color.parseColor(""));
            } else if (tempSubtract.compareTo(new BigDecimal(0)) == 0 ) {
                holder.priceTag.setVisibility(View.INVISIBLE);
            } else {
                holder.priceTag.setVisibility(View.VISIBLE);
                BigDecimal ticketRatio = totalPrice
                        .divide(ratio, new MathContext(2, RoundingMode.HALF_DOWN))
                        .multiply(new BigDecimal(10));
                if (ticketRatio.doubleValue() < 10.0) {
                    String tips = String.format(Locale.getDefault(), "", ticketRatio);
                    holder.priceTag.setText(tips + "");
                    holder.priceTag.setTextColor(Color.WHITE);
                    holder.priceTag.setBackgroundResource(R.drawable.bg_show_shape);
                } else if (MessageUtils.compareDouble(ticketRatio.doubleValue(), 10.0) == 0) {
                    holder.priceTag.setVisibility(View.INVISIBLE);
                } else {
                    holder.priceTag.setVisibility(View.VISIBLE);
                    holder.priceTag.setText("");
                    holder.priceTag.setTextColor(Color.parseColor(""));
                    holder.priceTag.setBackgroundColor(Color.parseColor(""));
                }
            }

            //自助发券
            holder.selfSupply.setVisibility(price.selfSupply ? View.VISIBLE : View.GONE);
            holder.self2.setVisibility(hideSelf2(holder, price.tpName) ? View.GONE : View.VISIBLE);



            if (mSelecteSalePrice != null && mSelecteSalePrice.salesPlanId == price.salesPlanId) {
                holder.selectSalePlan.setBackgroundResource(R.drawable.icon_check_selected);
                lastSelectPosition = position;
            } else {
                holder.selectSalePlan.setBackgroundResource(R.drawable.icon_check_normal);
            }

            holder.viewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mSelecteSalePrice != null && mSelecteSalePrice.salesPlanId == price.salesPlanId) {
                        return;
                    }
                    v.findViewById(R.id.select_sale_plan_tp).setBackgroundResource(R.drawable.icon_check_selected);
                    if (mSaleListener != null) {
                        mSaleListener.onSelected(price, true, lastSelectPosition);
                    }
                    mSelecteSalePrice = price;
                    lastSelectPosition = position;

                }
            });

            // 剧院电话
            holder.tpTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isNotEmpty(price.tpServiceNo)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("" + price.tpServiceNo));
                        mContext.startActivity(intent);
                    } else {
                        MessageUtils.showSnackbar(mContext, "");
                    }
                }
            });


        }
        return view;
    }

    private boolean hideSelf2(ViewHolder holder, String name) {
        int itemWidth = holder.ticketInfoLayout.getMeasuredWidth();
        int nameWidth = holder.tpName.getMeasuredWidth();
        int telPhoneWidth = holder.tpTel.getMeasuredWidth();
        int self1 = holder.self1.getMeasuredWidth();
        int total = itemWidth - nameWidth - telPhoneWidth - 2 * self1;
        if (total < 0) {
            return true;
        }

        return StringUtils.isNotEmpty(name) && name.length() > NAME_LENGTH;
    }

    public void setIItemSalePriceClickListener(IItemSalePriceClickListener saleClickListener) {
        mSaleListener = saleClickListener;
    }

    public void updateData(List<MYSalesPlanPrice> sales, YPShowsPrice mPrice, MYSalesPlanPrice planPrice) {
        mList = sales;
        mSelectedPrice = mPrice;
        mSelecteSalePrice = planPrice;
        notifyDataSetChanged();
    }

    public void updateByCount(int count) {
        if (mSelectedPrice != null) {
            mSelectedPrice.buyCount = count;
            notifyDataSetChanged();
        }

    }


    public interface IItemSalePriceClickListener {
        void onSelected(MYSalesPlanPrice planPrice, boolean isChecked, int lastSelectedPosition);
    }

    public static class ViewHolder {
        public TextView tpName;
        public ImageView tpTel;
        public TextView saleName;
        public TextView priceTag;
        public TextView totalPrice;
        public TextView stock;
        public ImageView selectSalePlan;

        public LinearLayout priceInfo;
        public TextView statusSale;                //失效
        public View viewItem;

        public LinearLayout selfSupply;             //自助发券布局
        public TextView self1, self2;
        public RelativeLayout ticketInfoLayout;


        public ViewHolder(View view) {
            tpName = (TextView) view.findViewById(R.id.tp_name);
            tpTel = (ImageView) view.findViewById(R.id.tp_tel);

            saleName = (TextView) view.findViewById(R.id.sale_name);

            priceTag = (TextView) view.findViewById(R.id.price_tag);
            totalPrice = (TextView) view.findViewById(R.id.sale_total_price);
            stock = (TextView) view.findViewById(R.id.current_num);
            selectSalePlan = (ImageView) view.findViewById(R.id.select_sale_plan_tp);
            priceInfo = (LinearLayout) view.findViewById(R.id.price_info);
            statusSale = (TextView) view.findViewById(R.id.status_sale);
            viewItem = view.findViewById(R.id.view_rl_item);
            //自助发券
            selfSupply = (LinearLayout) view.findViewById(R.id.ll_self_supply);
            self1 = (TextView) view.findViewById(R.id.tv_self1);
            self2 = (TextView) view.findViewById(R.id.tv_self2);
            ticketInfoLayout = (RelativeLayout) view.findViewById(R.id.rl_ticketinfo);
            view.setTag(this);
        }
    }
}
