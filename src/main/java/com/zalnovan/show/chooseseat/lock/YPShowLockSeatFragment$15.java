package com.zalnovan.show.chooseseat.lock;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.show.YPShowSeat;
import com.zalnovan.show.network.YPShowTicketsResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley listener for the tickets response. Both the malformed-response dialog and the error
 * dialog send their button press to requestDeleteTickets.
 */
public class YPShowLockSeatFragment$15 implements n.a<YPShowTicketsResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final YPShowLockSeatFragment fragment;

    public YPShowLockSeatFragment$15(YPShowLockSeatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // onStart does nothing unless a Robust patch supplies a body.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "423c199758876faf16119a13ab839c0d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "423c199758876faf16119a13ab839c0d", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onResponse(YPShowTicketsResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "6d110b894b6a440c56defc8f41e640f7", 4611686018427387904L, new Class[]{YPShowTicketsResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "6d110b894b6a440c56defc8f41e640f7", new Class[]{YPShowTicketsResponse.class}, Void.TYPE);
        } else if (!this.fragment.isFinishing()) {
            // This runs only while the fragment is not finishing, so no dialog or toast appears on
            // a closing screen. The progress dialog is dismissed on every outcome, including a
            // null response.
            this.fragment.dismissProgressiveDialog();
            if (response != null) {
                // When both code and msg are set, the response is treated as a server message and
                // shown as a long toast. Otherwise the body is read as tickets.
                if (TextUtils.isEmpty(response.code) || TextUtils.isEmpty(response.msg)) {
                    // Every level down to the first area of the first ticket's show must be
                    // present and non-empty. Any gap shows the network error dialog, whose button
                    // deletes the tickets.
                    if (response.list == null || response.list.isEmpty() || response.list.get(0) == null || response.list.get(0).show == null || response.list.get(0).show.areas == null || response.list.get(0).show.areas.isEmpty() || response.list.get(0).show.areas.get(0) == null) {
                        this.fragment.showDialog(R.string.yp_show_seat_network_wrong, YPShowLockSeatFragment$15$$Lambda$1.lambdaFactory$(this));
                        return;
                    }
                    // Without an attached activity, nothing further happens.
                    if (this.fragment.getActivity() != null) {
                        if (response.list.get(0).number == 0) {
                            this.fragment.showDialog("页面过期啦，请重试", new YPShowLockSeatFragment$15$1(this));
                        }
                        // The amount goes into the event labels as text, so 380 becomes "380".
                        long amount = response.list.get(0).amount;
                        ArrayList seatList = new ArrayList<>();
                        for (YPShowSeat seat : response.list.get(0).show.areas.get(0).seats) {
                            seatList.add(seat.n);
                        }
                        Map labelMap = new HashMap<>();
                        labelMap.put("项目名称", this.fragment.mShowsItem.name);
                        labelMap.put("场次类型", "选座分区");
                        labelMap.put("票价", amount + "");
                        // This analytics event reports the next-step button, labelled with the
                        // show name, a fixed session type and the price.
                        this.fragment.doUmengCustomEvent("PlayItemList_NextStepButtonClick", labelMap);
                        return;
                    }
                    return;
                }
                Toast.makeText(this.fragment.getContext(), response.msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Click target of the network error dialog from onResponse. It deletes the tickets.
     */
    final void _lambda$onResponse$446(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "0a6c5709efa4d6365c52a5fb5f04f0fd", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "0a6c5709efa4d6365c52a5fb5f04f0fd", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        this.fragment.requestDeleteTickets();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "93dd4df2655d592a430f022b3a67641e", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "93dd4df2655d592a430f022b3a67641e", new Class[]{VolleyError.class}, Void.TYPE);
        } else if (!this.fragment.isFinishing()) {
            this.fragment.dismissProgressiveDialog();
            // Any Volley error shows the same dialog as a malformed response, and its button also
            // deletes the tickets.
            this.fragment.showDialog(R.string.yp_show_seat_network_wrong, YPShowLockSeatFragment$15$$Lambda$2.lambdaFactory$(this));
        }
    }

    final void _lambda$onErrorResponse$447(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "a8c194325d7989e490f64e5e458e4d96", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "a8c194325d7989e490f64e5e458e4d96", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        this.fragment.requestDeleteTickets();
    }
}
