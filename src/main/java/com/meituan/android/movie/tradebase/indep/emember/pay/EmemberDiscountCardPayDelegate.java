package com.meituan.android.movie.tradebase.indep.emember.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ActivityDelegate;
import com.meituan.android.movie.tradebase.common.Host;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.util.UriQueryUtils;

/**
 * Opened with a URI carrying order ids and payment data. Goes straight to the result page when
 * already paid, otherwise opens the cashier.
 */
public class EmemberDiscountCardPayDelegate extends ActivityDelegate<Host> {

    public long discountCardPageId;
    public long applyOrderId;
    public long ememberCardId;
    public long seatOrderId;

    public EmemberDiscountCardPayDelegate(Activity activity) {
        super(activity, null);
    }

    @Override
    public void applyRouteRules(Bundle bundle) {
        super.applyRouteRules(bundle);
        activity.setContentView(R.layout.movie_activity_buy_discount_card);
        // The layout is set first so the activity has content even when handlePayIntent finishes
        // immediately.
        handlePayIntent();
    }

    public final void handlePayIntent() {
        Uri uri = getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }
        String tradeNumber = UriQueryUtils.getString(uri, "trade_number");
        String payToken = UriQueryUtils.getString(uri, "pay_token");
        applyOrderId = UriQueryUtils.getLong(uri, "applyOrderId");
        ememberCardId = UriQueryUtils.getLong(uri, "ememberCardId");
        seatOrderId = UriQueryUtils.getLong(uri, "seatOrderId");
        discountCardPageId = UriQueryUtils.getLong(uri, "openDiscountCardPageId");
        // A missing paid parameter defaults to 0, which is treated as unpaid.
        boolean paid = UriQueryUtils.getInt(uri, "paid", 0) == 1;
        if (paid) {
            startActivitySafely(RouteIntents.discountCardPayResultIntent(applyOrderId, ememberCardId, seatOrderId, discountCardPageId));
        } else {
            // Request code 1025 must match the check in onActivityResult.
            RouteIntents.cashier2(getActivity(), tradeNumber, payToken, 1025);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cashier result closes this page. The result page opens only on RESULT_OK, so a
        // cancel just returns.
        if (requestCode == 1025) {
            if (resultCode == Activity.RESULT_OK) {
                startActivitySafely(RouteIntents.discountCardPayResultIntent(applyOrderId, ememberCardId, seatOrderId, discountCardPageId));
            }
            finish();
        }
    }
}
