package com.zalnovan.show.chooseseat.lock;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.show.YPShowSeat;
import com.zalnovan.show.network.YPShowSeatsResponse;

import java.util.Collections;

/**
 * Volley listener for a show's seat data. It fills the fragment's seat list and row map, then
 * draws the seats.
 */
public class YPShowLockSeatFragment$3 implements n.a<YPShowSeatsResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final YPShowLockSeatFragment fragment;

    public YPShowLockSeatFragment$3(YPShowLockSeatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fee9b58cc5b8df3ac49aacf855be6d05", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fee9b58cc5b8df3ac49aacf855be6d05", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onResponse(YPShowSeatsResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "65c3e871c5763a9f6defcc365d1bd289", 4611686018427387904L, new Class[]{YPShowSeatsResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "65c3e871c5763a9f6defcc365d1bd289", new Class[]{YPShowSeatsResponse.class}, Void.TYPE);
        } else if (!this.fragment.isFinishing()) {
            // The load view is marked successful before data is checked. A response without
            // data.list therefore leaves it in success state with nothing drawn.
            this.fragment.mCommonLoadView.loadSuccess();
            if (response.data != null && response.data.list != null) {
                // The seat list is replaced rather than merged, so a reload never duplicates
                // seats.
                this.fragment.mAllSeats.clear();
                this.fragment.mAllSeats.addAll(response.data.list);
                this.fragment.mOptimalPriceResultList = response.data.optimalPriceResultList;
                this.fragment.mRowMaps.clear();
                for (YPShowSeat seat : this.fragment.mAllSeats) {
                    // The row map is keyed by zero-based row, pr - 1, so pr 5 becomes key 4. The
                    // first seat seen for a row sets its dr, and later seats in that row are
                    // ignored.
                    if (!this.fragment.mRowMaps.containsKey(seat.pr - 1)) {
                        this.fragment.mRowMaps.put(seat.pr - 1, seat.dr);
                    }
                    // mMaxRow is set only while it is 0. It takes pr from the first seat in server
                    // order, before sorting.
                    if (this.fragment.mMaxRow == 0) {
                        this.fragment.mMaxRow = seat.pr;
                    }
                }
                // Sorting comes after the row map is built. The price list, seat view and sell-out
                // check then work on the sorted list.
                Collections.sort(this.fragment.mAllSeats, this.fragment.new SeatComparator());
                this.fragment.displayPriceList();
                this.fragment.initSeatView();
                this.fragment.checkSellOut(this.fragment.mAllSeats);
                // In this method, the lock record is requested only after the seat view exists.
                this.fragment.requestSeatsLockRecord();
            }
        }
    }

    /**
     * Click target of the error dialog. It leaves the screen instead of retrying.
     */
    final void _lambda$onErrorResponse$444(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "f7e544637241205f4f4712288994092d", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "f7e544637241205f4f4712288994092d", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        this.fragment.onBackPressed();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "c732820d0d5096ac2909f16737e44933", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "c732820d0d5096ac2909f16737e44933", new Class[]{VolleyError.class}, Void.TYPE);
        } else if (!this.fragment.isFinishing()) {
            // The load view shows failure, and the dialog's button goes back.
            this.fragment.mCommonLoadView.loadFail();
            this.fragment.showDialog(R.string.yp_show_seat_network_wrong_back, YPShowLockSeatFragment$3$$Lambda$1.lambdaFactory$(this));
        }
    }
}
