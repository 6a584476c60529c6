package com.zalnovan.show.chooseseat.lock;

import com.android.volley.n;
import com.android.volley.s;
import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.show.network.YPShowSeatsLockRecordResponse;

/**
 * Listener for the seat lock record request of YPShowLockSeatFragment. Each method first checks
 * for a Robust patch. If one applies, the patched code runs and the body here is skipped.
 */
public class YPShowLockSeatFragment$4 implements n.a<YPShowSeatsLockRecordResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final YPShowLockSeatFragment fragment;

    public YPShowLockSeatFragment$4(YPShowLockSeatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(YPShowSeatsLockRecordResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "84a4cd6ff1387578b761e605d7a4a03e", 4611686018427387904L, new Class[]{YPShowSeatsLockRecordResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "84a4cd6ff1387578b761e605d7a4a03e", new Class[]{YPShowSeatsLockRecordResponse.class}, Void.TYPE);
        } else if (!this.fragment.isFinishing()) {
            this.fragment.mCommonLoadView.loadSuccess();
            if (response != null && response.data != null) {
                // list is built in afterAnalyze only from a non-empty tpSeatIdList, so it can
                // still be null here even when data is present.
                this.fragment.invalidateLockedSeats(response == null ? null : response.list);
            }
        }
    }

    @Override
    public void onErrorResponse(s error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "1c8d9064b4b22d9df797963677aee176", 4611686018427387904L, new Class[]{s.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "1c8d9064b4b22d9df797963677aee176", new Class[]{s.class}, Void.TYPE);
        } else if (!this.fragment.isFinishing()) {
            // The load view is marked failed before showDialog is given the network error string
            // and a callback built from this listener.
            this.fragment.mCommonLoadView.loadFail();
            this.fragment.showDialog(R.string.yp_show_seat_network_wrong_back, YPShowLockSeatFragment$4$$Lambda$1.lambdaFactory$(this));
        }
    }

    final void _lambda$onErrorResponse$445(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "dd565fe971307c76d08b0753fe5286bc", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "dd565fe971307c76d08b0753fe5286bc", new Class[]{Object.class}, Void.TYPE);
        } else {
            this.fragment.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b2b175c01f34f5aad47232dfbe1d8ad1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b2b175c01f34f5aad47232dfbe1d8ad1", new Class[0], Void.TYPE);
        }
    }
}
