package com.calrevex.main.fragment.drama;

import android.view.View;

import com.android.volley.n;
import com.android.volley.s;
import com.calrevex.base.statistic.StatisticConstants;
import com.calrevex.base.statistic.StatisticManager;
import com.calrevex.util.CityUtil;
import com.calrevex.util.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.show.model.MYSalesPlanPrice;
import com.jaldaria.show.network.MYUnSeatSalesPlanPriceListResponse;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Callback for the unseated price-list request. It shows loading on start, fills the channel and
 * count views on success, and shows the error message as a toast on failure.
 */
public class MYUnSeatCommonFragment$7 implements n.a<MYUnSeatSalesPlanPriceListResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MYUnSeatCommonFragment this$0;

    public MYUnSeatCommonFragment$7(MYUnSeatCommonFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onResponse(MYUnSeatSalesPlanPriceListResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "3b05fe93415cabf9c0b4c7bf37ea6dd5", 4611686018427387904L, new Class[]{MYUnSeatSalesPlanPriceListResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "3b05fe93415cabf9c0b4c7bf37ea6dd5", new Class[]{MYUnSeatSalesPlanPriceListResponse.class}, Void.TYPE);
            return;
        }
        // Loading is ended before the null check, so the indicator stops even when the response
        // carries no prices.
        if (this.this$0.mLoadView != null) {
            this.this$0.mLoadView.loadSuccess();
        }
        if (response != null && response.salesPlanPrices != null) {
            // Select the first price still in stock; when all are sold out, fall back to the first one.
            boolean sellOut = true;
            Iterator<MYSalesPlanPrice> it = response.salesPlanPrices.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                MYSalesPlanPrice next = it.next();
                if (next.currentAmount > 0) {
                    this.this$0.mSelectedSalePrice = next;
                    sellOut = false;
                    break;
                }
            }
            // Amounts of 0, 3, 5 select the second entry with mSellOut false; amounts of 0, 0
            // select the first entry with mSellOut true.
            this.this$0.mSellOut = sellOut;
            if (sellOut) {
                // An empty salesPlanPrices list reaches here with sellOut still true and leaves no
                // price selected.
                this.this$0.mSelectedSalePrice = response.salesPlanPrices.isEmpty() ? null : response.salesPlanPrices.get(0);
            }
            this.this$0.mChannelView.updatePrices(response.salesPlanPrices, this.this$0.mLastSelectedPrice, this.this$0.mSelectedSalePrice);
            // The click listener is attached after updatePrices and is replaced on every response.
            this.this$0.mChannelView.setIChannelClickListener(MYUnSeatCommonFragment$7$$Lambda$1.lambdaFactory$(this));
            this.this$0.mChannelView.setVisibility(View.VISIBLE);
            // The count view is initialised from mLastSelectedPrice and the sold-out flag, not
            // from the price picked above.
            this.this$0.initCountView(this.this$0.mLastSelectedPrice, sellOut);
        }
    }

    final void _lambda$onResponse$332(MYSalesPlanPrice price, boolean selected) {
        if (PatchProxy.isSupport(new Object[]{price, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c57e4304a8ad7e76147f9dff103acce3", 4611686018427387904L, new Class[]{MYSalesPlanPrice.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{price, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c57e4304a8ad7e76147f9dff103acce3", new Class[]{MYSalesPlanPrice.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The click is logged before the selection changes, including clicks that deselect a
        // channel.
        HashMap hashMap = new HashMap();
        hashMap.put("city_id", CityUtil.getCityId());
        // price is dereferenced here whatever selected is, so it must be non-null.
        hashMap.put("tpid", "" + price.salesPlanId);
        StatisticManager.logEvent(new YPUnSeatFragment(), StatisticConstants.UNSEAT_EVENT_GROUP, StatisticConstants.UNSEAT_CHANNEL_CLICK, hashMap);
        // selected false means the channel was deselected, so the selection is cleared to null
        // before the count view and the total are refreshed.
        if (!selected) {
            price = null;
        }
        this.this$0.mSelectedSalePrice = price;
        this.this$0.mCountView.setSaleChannelPrice(this.this$0.mSelectedSalePrice);
        this.this$0.calculateTotalPrice();
    }

    @Override
    public void onErrorResponse(s volleyError) {
        if (PatchProxy.isSupport(new Object[]{volleyError}, this, changeQuickRedirect, false, "09c60840f6fc0be2cb53c215828201e3", 4611686018427387904L, new Class[]{s.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{volleyError}, this, changeQuickRedirect, false, "09c60840f6fc0be2cb53c215828201e3", new Class[]{s.class}, Void.TYPE);
            return;
        }
        // loadSuccess also runs on failure so the loading view is dismissed; the error is shown
        // only as a toast.
        if (this.this$0.mLoadView != null) {
            this.this$0.mLoadView.loadSuccess();
        }
        ToastUtil.show(this.this$0.getActivity(), volleyError.getMessage());
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fc1ad6431467f7afc0d2d409df087a4d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fc1ad6431467f7afc0d2d409df087a4d", new Class[0], Void.TYPE);
        } else if (this.this$0.mLoadView != null) {
            this.this$0.mLoadView.startLoad();
        }
    }
}
