package com.zalnovan.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.pay.model.YPOrderBonus;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zalnovan.cinema.model.YPSeatLockedInfo;
import com.zalnovan.pay.model.PayType;
import com.zalnovan.pay.model.coupon.PayBonus;
import com.zalnovan.pay.model.coupon.PayDiscount;
import com.zalnovan.pay.model.coupon.PayPointCard;
import com.zalnovan.pay.model.coupon.PayPresell;
import com.zalnovan.pay.model.coupon.PayVCard;
import com.zalnovan.pay.model.coupon.PayVoucher;
import com.zalnovan.pay.model.goods.Goods;
import com.zalnovan.pay.network.PayGWRCouponResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ConfirmDialogHelper;
import unnamed.CouponItem;
import unnamed.CouponParser;
import unnamed.PayItemLayout;
import unnamed.PayNotifyLayout;
import unnamed.PriceCalculator;

/**
 * A pay-page row made of a title, an arrow and a group of sub-rows (couponGroup). Each show method
 * rebuilds couponGroup, so calling one again replaces its rows rather than appending to them.
 */
public class PayItem extends LinearLayout {

    private Context context;

    private LinearLayout couponGroup;
    private TextView titleView;
    private View contentView;
    private View arrowView;

    public PayItem(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public PayItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // contentView is this PayItem itself.
        contentView = LayoutInflater.from(context).inflate(R.layout.yp_pay_discount_item, this);
        couponGroup = (LinearLayout) contentView.findViewById(R.id.pay_coupon_group);
        titleView = (TextView) contentView.findViewById(R.id.pay_title);
        arrowView = contentView.findViewById(R.id.pay_arrow);
    }

    public void setTitle(int res) {
        if (titleView != null) {
            titleView.setText(res);
        }
    }

    /**
     * Hides the arrow with GONE; no method in this class shows it again.
     */
    public void showRightText(String text) {
        couponGroup.removeAllViews();
        PayItemLayout pLayout = new PayItemLayout(getContext());
        couponGroup.addView(pLayout);
        pLayout.setRightText(text);
        arrowView.setVisibility(GONE);
    }

    //积分卡区域
    public void showPointCardDeduction(List<CouponItem> couponItems, YPSeatLockedInfo
            lockedInfo, int settlePrice) {

        // The empty row is added before the lookup, so without a point card the group holds one
        // blank row instead of the previous content.
        couponGroup.removeAllViews();
        PayItemLayout pLayout = new PayItemLayout(getContext());
        couponGroup.addView(pLayout);
        PayPointCard payBonusCards = CouponParser.findPointCard(couponItems);
        if (payBonusCards != null) {
            long total = PayPointCard.calculatePrice(payBonusCards, lockedInfo, settlePrice);
            pLayout.setRightText(getResources().getString(R.string.yp_rmb_coupon_format, String
                    .valueOf(PriceCalculator.formatPrice(total))));
        }
    }

    /**
     * Same as showPointCardDeduction, but the price comes from settlePrice alone, without the
     * locked-seat info.
     */
    public void showPointCardAmount(List<CouponItem> couponItems, long settlePrice) {

        couponGroup.removeAllViews();
        PayItemLayout pLayout = new PayItemLayout(getContext());
        couponGroup.addView(pLayout);
        PayPointCard payBonusCards = CouponParser.findPointCard(couponItems);
        if (payBonusCards != null) {
            long total = PayPointCard.calculatePrice(payBonusCards, settlePrice);
            pLayout.setRightText(getResources().getString(R.string.yp_rmb_coupon_format, String
                    .valueOf(PriceCalculator.formatPrice(total))));
        }
    }

    public void showGoodsPrice(Goods goods, int seatCnt) {
        couponGroup.removeAllViews();
        titleView.setText("卖品");
        arrowView.setVisibility(View.GONE);
        // sellPrice times seats, divided by 100. For example, 1250 with 2 seats gives 2500 / 100 =
        // "25", and 999 with 1 seat gives "9.99". Dividing by 100 always terminates, so divide()
        // without a scale cannot throw here.
        String price = new BigDecimal(goods.sellPrice).multiply(new BigDecimal(seatCnt))
                .divide(new BigDecimal(100)).toString();
        PayItemLayout pLayout = new PayItemLayout(getContext());
        pLayout.setRightText(getResources().getString(R.string.placeholder_rmb, price));
        // The " x N" suffix appears only for more than one seat.
        if (seatCnt > 1) {
            pLayout.setLeftText(goods.goodsName + " x " + seatCnt);
        } else {
            pLayout.setLeftText(goods.goodsName);
        }
        pLayout.setLeftColor(Color.parseColor("#666666"));
        couponGroup.addView(pLayout);
    }

    /**
     * Checks run in this order: no usable response, no selection, nothing left after filtering,
     * then one branch per coupon mix. A bonus wins over an exchange coupon, which wins over
     * presells, vouchers and a plain discount. If no branch matches, couponGroup keeps what it
     * showed before.
     */
    public void showDiscountSummary(PayGWRCouponResponse response, List<CouponItem>
            couponItems, int total, int seatCount, List<PayType>
                                            payTypes) {
        // A missing response or noDiscount() shows the "no discount" text on the left and nothing
        // on the right.
        if (response == null || response.data == null || response.data.noDiscount()) {
            showLeftRightText(getResources().getString(R.string.yp_pay_no_discount), null);
            return;
        }
        // With nothing selected, the right side shows how many coupons could be used. It stays
        // blank when that count is zero.
        if (couponItems == null || couponItems.isEmpty()) {
            int useCnt = CouponParser.countUsableCoupons(response.data, payTypes);
            if (useCnt > 0) {
                showLeftRightText(null, getResources().getString(R.string.yp_discount_can_use, useCnt));
            } else {
                showLeftRightText(null, null);
            }
            return;
        }
        // Every branch below reads the filtered list. An empty result is handled the same as no
        // selection.
        List<CouponItem> newCouponItems = CouponParser.filterCoupons(couponItems);
        if (newCouponItems == null || newCouponItems.isEmpty()) {
            int useCnt = CouponParser.countUsableCoupons(response.data, payTypes);
            if (useCnt > 0) {
                showLeftRightText(null, getResources().getString(R.string.yp_discount_can_use, useCnt));
            } else {
                showLeftRightText(null, null);
            }
            return;
        }
        PayBonus bonus = CouponParser.findBonus(newCouponItems);
        CouponItem coupon = CouponParser.findExchangeCoupon(newCouponItems);
        List<PayPresell> presells = CouponParser.findPresells(newCouponItems);
        List<PayVoucher> vouchers = CouponParser.findVouchers(newCouponItems);
        // 兑换红包优先级高
        PayDiscount discount = CouponParser.findDiscount(newCouponItems);
        // 根据赠送券和单品兑换券以及折扣券加载view
        if (bonus != null) {
            //兑换红包
            couponGroup.removeAllViews();
            PayItemLayout pLayout = new PayItemLayout(getContext());
            couponGroup.addView(pLayout);
            pLayout.setLeftText(bonus.getName());
            pLayout.setRightText(getResources().getString(R.string.yp_rmb_coupon_format, bonus
                    .getPrice()));
        } else if (coupon != null) {
            //单品兑换券
            couponGroup.removeAllViews();
            PayItemLayout pLayout = new PayItemLayout(getContext());
            couponGroup.addView(pLayout);
            pLayout.setLeftText(coupon.getName());
            pLayout.setRightText(getResources().getString(R.string.yp_rmb_coupon_format, coupon
                    .getPrice()));
        } else if (presells != null && !presells.isEmpty() && vouchers == null) {
            //赠送票
            couponGroup.removeAllViews();

            // The branch conditions test the other list against null, not for emptiness. There is
            // one row per name+discount group, showing the first entry's price times the group
            // size, so three alike presells give "price x 3". Row order follows HashMap iteration,
            // not the order of presells.
            Map<String, List<PayPresell>> groupData = groupPresellsByName(presells);
            for (Map.Entry<String, List<PayPresell>> item : groupData.entrySet()) {
                List<PayPresell> payPresells = item.getValue();
                if (payPresells == null || payPresells.isEmpty()) {
                    continue;
                }
                PayItemLayout pLayout = new PayItemLayout(getContext());
                couponGroup.addView(pLayout);
                pLayout.setLeftText(payPresells.get(0).getName());
                pLayout.setRightText(getResources().getString(R.string.yp_rmb_coupon_format,
                        payPresells.get(0).getPrice() + " x " + payPresells.size()));
            }
            // Each presell is counted against one seat. With 3 seats and 2 presells, the discount
            // row is priced for the 1 remaining seat.
            if (discount != null && presells.size() < seatCount) {
                PayItemLayout pLayout = new PayItemLayout(getContext());
                couponGroup.addView(pLayout);
                fillDiscountRow(seatCount, total, discount, pLayout, presells.size());
            }
        } else if (vouchers != null && !vouchers.isEmpty() && presells == null) {
            //套票券
            couponGroup.removeAllViews();
            Map<String, List<PayVoucher>> groupData = groupVouchersByName(vouchers);
            for (Map.Entry<String, List<PayVoucher>> item : groupData.entrySet()) {
                List<PayVoucher> voucher = item.getValue();
                if (voucher == null || voucher.isEmpty()) {
                    continue;
                }
                PayItemLayout pLayout = new PayItemLayout(getContext());
                couponGroup.addView(pLayout);
                pLayout.setLeftText(voucher.get(0).getName());
                pLayout.setRightText(getResources().getString(R.string.yp_rmb_coupon_format,
                        voucher.get(0).getPrice() + " x " + voucher.size()));
            }
            // Each voucher is counted against one seat, as with presells.
            if (discount != null && vouchers.size() < seatCount) {
                PayItemLayout pLayout = new PayItemLayout(getContext());
                couponGroup.addView(pLayout);
                fillDiscountRow(seatCount, total, discount, pLayout, vouchers.size());
            }
        } else if (discount != null && vouchers == null && presells == null) {
            //折扣券
            couponGroup.removeAllViews();
            // Only a discount is selected, so no seat is taken by other coupons (cnt 0).
            PayItemLayout pLayout = new PayItemLayout(getContext());
            couponGroup.addView(pLayout);
            fillDiscountRow(seatCount, total, discount, pLayout, 0);
        } else if (vouchers != null && !vouchers.isEmpty() && presells != null && !presells
                .isEmpty()) {
            //赠送票 + 套票
            couponGroup.removeAllViews();

            // Presell rows come first, then voucher rows.
            Map<String, List<PayPresell>> groupData = groupPresellsByName(presells);
            for (Map.Entry<String, List<PayPresell>> item : groupData.entrySet()) {
                List<PayPresell> payPresells = item.getValue();
                if (payPresells == null || payPresells.isEmpty()) {
                    continue;
                }
                PayItemLayout pLayout = new PayItemLayout(getContext());
                couponGroup.addView(pLayout);
                pLayout.setLeftText(payPresells.get(0).getName());
                pLayout.setRightText(getResources().getString(R.string.yp_rmb_coupon_format,
                        payPresells.get(0).getPrice() + " x " + payPresells.size()));
            }
            Map<String, List<PayVoucher>> groupData2 = groupVouchersByName(vouchers);
            for (Map.Entry<String, List<PayVoucher>> item : groupData2.entrySet()) {
                List<PayVoucher> voucher = item.getValue();
                if (voucher == null || voucher.isEmpty()) {
                    continue;
                }
                PayItemLayout pLayout = new PayItemLayout(getContext());
                couponGroup.addView(pLayout);
                pLayout.setLeftText(voucher.get(0).getName());
                pLayout.setRightText(getResources().getString(R.string.yp_rmb_coupon_format,
                        voucher.get(0).getPrice() + " x " + voucher.size()));
            }

            // Both kinds together use up seats. With 4 seats, 1 presell and 2 vouchers, 1 seat is
            // left for the discount row.
            if (discount != null && vouchers.size() + presells.size() < seatCount) {
                PayItemLayout pLayout = new PayItemLayout(getContext());
                couponGroup.addView(pLayout);
                fillDiscountRow(seatCount, total, discount, pLayout, vouchers.size() + presells
                        .size());
            }
        }
    }

    /**
     * An assigned discount shows totalPrice minus disPrice; any other discount shows its own
     * price. The count is seatCnt - cnt, clamped to 0..maxCnt. For example, seatCnt 4, cnt 1 and
     * maxCnt 2 gives 3, capped to 2, shown as "... X 2".
     */
    private void fillDiscountRow(int seatCnt, int totalPrice, PayDiscount discount, PayItemLayout
            pLayout, int cnt) {
        pLayout.setLeftText(discount.getName());
        String str = null;
        if (discount.isAssign()) {
            str = getResources().getString(R.string.yp_rmb_coupon_format, String.valueOf
                    (PriceCalculator.formatPrice(totalPrice - discount.disPrice)));
        } else {
            str = getResources().getString(R.string.yp_rmb_coupon_format, discount.getPrice());
        }
        int available = seatCnt - cnt;
        int maxCnt = discount.getMaxCanUseCnt();
        if (available > 0) {
            available = available > maxCnt ? maxCnt : available;
        } else {
            available = 0;
        }
        // A count of 0 or 1 shows the price with no multiplier.
        if (available > 1) {
            pLayout.setRightText(str + " X " + available);
        } else {
            pLayout.setRightText(str);
        }
    }

    /**
     * Shows the selected reduce coupon. Otherwise it shows the "not used" text, plus the number of
     * usable reduce coupons when that number is above zero.
     */
    public void showReduceCoupon(List<CouponItem> couponItems, List<CouponItem>
            reduceItems, List<PayType> payTypes) {
        if (couponItems == null || couponItems.isEmpty()) {
            showLeftRightText(getResources().getString(R.string.yp_redu_no_use_discont), null);
            return;
        }
        if (CouponParser.hasCoupons(reduceItems)) {
            // Only the first reduce item is shown, even if more are selected.
            CouponItem item = reduceItems.get(0);
            couponGroup.removeAllViews();
            PayItemLayout pLayout = new PayItemLayout(getContext());
            couponGroup.addView(pLayout);
            pLayout.setLeftText(item.getName());
            pLayout.setRightText(getResources().getString(R.string.yp_rmb_coupon_format, item
                    .getPrice()));
        } else {
            int useCnt = CouponParser.countUsableReduceCoupons(couponItems, payTypes);
            if (useCnt > 0) {
                showLeftRightText(getResources().getString(R.string.yp_redu_no_use_discont),
                        getResources().getString(R.string.yp_redu_can_use_count, useCnt));
            } else {
                showLeftRightText(getResources().getString(R.string.yp_redu_no_use_discont), null);
            }
        }

    }

    public void showBonus(int useCount, List<CouponItem> couponItems, long settlePrice) {
        YPOrderBonus orderBonus = CouponParser.findOrderBonus(couponItems);
        couponGroup.removeAllViews();
        if (orderBonus != null) {
            PayItemLayout pLayout = new PayItemLayout(getContext());
            // A bonus at or above settlePrice is shown as settlePrice - 1, so something always
            // remains to pay. For example, settlePrice 3000 with a 5000 bonus shows
            // formatPrice(2999). Html.fromHtml renders any markup in the format string.
            if (orderBonus.price >= settlePrice) {
                pLayout.setRightText(Html.fromHtml(getResources().getString(R.string
                        .yp_vcard_use_price, PriceCalculator.formatPrice(settlePrice - 1) + "")));
            } else {
                pLayout.setRightText(Html.fromHtml(getResources().getString(R.string
                        .yp_vcard_use_price, PriceCalculator.formatPrice(orderBonus.price) + "")));

            }
            pLayout.setLeftText(orderBonus.getName());
            couponGroup.addView(pLayout);
        } else {
            String lexRight = null;
            if (useCount > 0) {
                lexRight = getResources().getString(R.string.yp_discount_can_use, useCount);
            } else {
                lexRight = getResources().getString(R.string.yp_pay_no_discount);
            }
            showLeftRightText(null, lexRight);
        }
    }

    /**
     * useCount 0 hides the whole item. Otherwise the item is made visible again, since an earlier
     * call may have hidden it.
     */
    public void showVCardBalanceTip(int useCount, List<CouponItem> couponItems, long settlePrice) {
        if (useCount == 0) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
            PayVCard card = CouponParser.findVCard(couponItems);
            couponGroup.removeAllViews();
            PayNotifyLayout pLayout = new PayNotifyLayout(getContext());
            TextView notifyLeftView = pLayout.getNotifyLeft();
            notifyLeftView.setText("用户余额升级为V卡");
            Drawable drawable = getResources().getDrawable(R.drawable.yp_vcard_description);
            // setCompoundDrawables uses the drawable's bounds as they are; without setBounds the
            // icon has zero size and does not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            notifyLeftView.setCompoundDrawables(null, null, drawable, null);
            notifyLeftView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trace enter and exit calls must stay paired around the click work.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ConfirmDialogHelper.getInstance().showConfirmDialog(getContext(), getResources()
                            .getString(R.string.yp_vcard_title), getResources().getString(R
                            .string.yp_vcard_content_show), null);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // The amount shown is the smaller of card.lftValue and price. On a tie, lftValue is
            // shown, which is the same number.
            long price = PriceCalculator.calculateVCardPayPrice(couponItems, settlePrice);
            if (card != null) {
                if (card.lftValue > price) {
                    pLayout.setRightText(Html.fromHtml(getResources().getString(R.string
                            .yp_vcard_use_price, PriceCalculator.formatPrice(price) + "")));
                } else {
                    pLayout.setRightText(Html.fromHtml(getResources().getString(R.string
                            .yp_vcard_use_price, PriceCalculator.formatPrice(card.lftValue) + "")));
                }
            } else {
                // Without a V card, the usable count is shown instead of an amount.
                pLayout.setRightText(getResources().getString(R.string.yp_discount_can_use,
                        useCount));
            }
            couponGroup.addView(pLayout);
        }
    }

    /**
     * Same tip as showVCardBalanceTip, but priced for the movie order and opening a different
     * dialog text.
     */
    public void showVCardMovieTip(int joinAmount, int lessfeePrice, YPSeatLockedInfo
            lockedSeatInfo, int useCount, List<CouponItem> couponItems) {
        if (useCount == 0) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
            PayVCard card = CouponParser.findVCard(couponItems);
            couponGroup.removeAllViews();
            PayNotifyLayout pLayout = new PayNotifyLayout(getContext());
            TextView notifyLeftView = pLayout.getNotifyLeft();
            notifyLeftView.setText("用户余额升级为V卡");
            Drawable drawable = getResources().getDrawable(R.drawable.yp_vcard_description);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            notifyLeftView.setCompoundDrawables(null, null, drawable, null);
            notifyLeftView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ConfirmDialogHelper.getInstance().showConfirmDialog(getContext(), getResources()
                            .getString(R.string.yp_vcard_title), getResources().getString(R
                            .string.yp_vcard_content_movie), null);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            if (card != null) {
                int price = PriceCalculator.calculateMovieVCardPayPrice(joinAmount, lessfeePrice, couponItems,
                        lockedSeatInfo);
                // A negative computed price is shown as 0. Otherwise the smaller of price and
                // card.lftValue is shown.
                if (price >= 0) {
                    if (card.lftValue >= price) {
                        pLayout.setRightText(Html.fromHtml(getResources().getString(R.string
                                .yp_vcard_use_price, PriceCalculator.formatPrice(price) + "")));
                    } else {
                        pLayout.setRightText(Html.fromHtml(getResources().getString(R.string
                                .yp_vcard_use_price, PriceCalculator.formatPrice(card.lftValue) + "")));
                    }
                } else {
                    pLayout.setRightText(Html.fromHtml(getResources().getString(R.string
                            .yp_vcard_use_price, 0 + "")));
                }
            } else {
                pLayout.setRightText(getResources().getString(R.string.yp_discount_can_use,
                        useCount));
            }
            couponGroup.addView(pLayout);
        }

    }


    /**
     * A null info or card, or a status outside 0 to 4, leaves the item unchanged. Status 0 hides
     * the item and leaves its old rows in place. No other status makes the item visible again.
     */
    public void showVipCard(YPSeatLockedInfo seatLockedInfo, int totalPrice) {
        if (seatLockedInfo == null || seatLockedInfo.getCard() == null) {
            return;
        }

        YPSeatLockedInfo.YPCardBean ypCardBean = seatLockedInfo.getCard();
        if (ypCardBean.getStatus() == 0) {
            setVisibility(View.GONE);
        } else if (ypCardBean.getStatus() == 1) {
            couponGroup.removeAllViews();
            PayNotifyLayout ypCardSecondInfoPanel = new PayNotifyLayout(getContext());
            ypCardSecondInfoPanel.setRightText(Html.fromHtml(getResources().getString(R.string
                    .yp_vipcard_discount_name)));
            // The label shows only for a positive discount.
            if (ypCardBean.getDiscount() > 0) {
                ypCardSecondInfoPanel.showLabel();
                ypCardSecondInfoPanel.setLeftText(ypCardBean.getLabel());
            }
            couponGroup.addView(ypCardSecondInfoPanel);
        } else if (ypCardBean.getStatus() == 2) {
            //折扣卡时间过期，需要提示续费
            couponGroup.removeAllViews();
            PayNotifyLayout ypCardSecondInfoPanel = new PayNotifyLayout(getContext());
            ypCardSecondInfoPanel.setLeftText(context.getString(R.string.yp_vipcard_discount_renew_name));
            ypCardSecondInfoPanel.setRightText(context.getString(R.string.yp_vipcard_discount_renew_name));
            couponGroup.addView(ypCardSecondInfoPanel);
        } else if (ypCardBean.getStatus() == 3) {
            //超出折扣卡次数
            couponGroup.removeAllViews();
            PayNotifyLayout ypCardSecondInfoPanel = new PayNotifyLayout(getContext());
            ypCardSecondInfoPanel.setRightText("折扣卡已到量");
            couponGroup.addView(ypCardSecondInfoPanel);
        } else if (ypCardBean.getStatus() == 4) {
            //折扣卡使用成功
            couponGroup.removeAllViews();
            PayItemLayout pLayout = new PayItemLayout(getContext());
            couponGroup.addView(pLayout);
            // A card discount of exactly 0 shows the fixed "already discounted" text instead of an
            // amount.
            if (seatLockedInfo.getCardDiscount() == 0) {
                pLayout.setRightText(context.getString(R.string.yp_vipcard_haved_dicount));
            } else {
                // The amount is getCardDiscount() times totalPrice.
                pLayout.setRightText(context.getString(R.string.yp_vipcard_ok_tips, String.valueOf
                        (PriceCalculator.formatPrice(seatLockedInfo.getCardDiscount() * totalPrice))));
            }
        }
    }

    /**
     * Replaces all rows with one notify row. Either side may be null.
     */
    private void showLeftRightText(String m1, String m2) {
        couponGroup.removeAllViews();
        PayNotifyLayout settleLer = new PayNotifyLayout(getContext());
        settleLer.setLeftText(m1);
        settleLer.setRightText(m2);
        couponGroup.addView(settleLer);
    }


    /**
     * INVISIBLE keeps the arrow's space, unlike the GONE used elsewhere here, so the row layout
     * does not shift.
     */
    public void hideArrow() {
        arrowView.setVisibility(View.INVISIBLE);
    }


    /**
     * 赠送票根据name 和 discount分组
     */
    private Map<String, List<PayPresell>> groupPresellsByName(List<PayPresell> voucherList) {
        // The key is getName() followed directly by discount(), with no separator. Null or empty
        // input gives an empty map. Every list in the map has at least one entry.
        Map<String, List<PayPresell>> map = new HashMap<>();
        if (voucherList == null || voucherList.isEmpty()) {
            return map;
        }
        for (PayPresell presell : voucherList) {
            if (map.containsKey(presell.getName() + presell.discount())) {
                List<PayPresell> vouchers = map.get(presell.getName() + presell.discount());
                if (vouchers != null) {
                    vouchers.add(presell);
                } else {
                    vouchers = new ArrayList<>();
                    vouchers.add(presell);
                    map.put(presell.getName() + presell.discount(), vouchers);
                }
            } else {
                List<PayPresell> vouchers = new ArrayList<>();
                vouchers.add(presell);
                map.put(presell.getName() + presell.discount(), vouchers);
            }
        }
        return map;
    }

    /**
     * 根据name discount对票券分组
     */
    private Map<String, List<PayVoucher>> groupVouchersByName(List<PayVoucher> voucherList) {
        // Uses the same keying as groupPresellsByName: getName() followed directly by discount().
        Map<String, List<PayVoucher>> map = new HashMap<>();
        if (voucherList == null || voucherList.isEmpty()) {
            return map;
        }
        for (PayVoucher voucher : voucherList) {
            if (map.containsKey(voucher.getName() + voucher.discount())) {
                List<PayVoucher> vouchers = map.get(voucher.getName() + voucher.discount());
                if (vouchers != null) {
                    vouchers.add(voucher);
                } else {
                    vouchers = new ArrayList<>();
                    vouchers.add(voucher);
                    map.put(voucher.getName() + voucher.discount(), vouchers);
                }
            } else {
                List<PayVoucher> vouchers = new ArrayList<>();
                vouchers.add(voucher);
                map.put(voucher.getName() + voucher.discount(), vouchers);
            }
        }
        return map;
    }
}
