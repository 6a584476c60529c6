package com.calrevex.base.pulltorefresh;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Pull-to-refresh list that sends its adapter and item-click listener straight to the inner list;
 * every method first asks Robust whether a patch should run instead.
 */
public class CalrevexPullToRefreshListView extends PullToRefreshListView {
    public static ChangeQuickRedirect quickRedirect;

    public CalrevexPullToRefreshListView(Context context) {
        super(context);
        // No else branch here, so super(context) has always run before any patched code.
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "d0ee13bef899185997c290209db89f22", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "d0ee13bef899185997c290209db89f22", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public CalrevexPullToRefreshListView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public void enablePullDownMode() {
        // With a Robust patch installed for this method, only the patch runs and the mode is not
        // changed here.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8438e7bbc433758737e27535ba2f4f65", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8438e7bbc433758737e27535ba2f4f65", new Class[0], Void.TYPE);
        } else {
            setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
    }

    public void enableBothMode() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "58794a7a1a785fdd53babd68059caec0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "58794a7a1a785fdd53babd68059caec0", new Class[0], Void.TYPE);
        } else {
            // BOTH lets a refresh start from either end of the list.
            setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    public void setAdapter(ListAdapter listAdapter) {
        if (PatchProxy.isSupport(new Object[]{listAdapter}, this, quickRedirect, false, "2fce89d76429effc987bf2b4281a17c3", 4611686018427387904L, new Class[]{ListAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listAdapter}, this, quickRedirect, false, "2fce89d76429effc987bf2b4281a17c3", new Class[]{ListAdapter.class}, Void.TYPE);
        } else {
            // Set on the list from getRefreshableView(), not on this wrapper view.
            getRefreshableView().setAdapter(listAdapter);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        if (PatchProxy.isSupport(new Object[]{onItemClickListener}, this, quickRedirect, false, "f0af143a471530b70d945f8d64407264", 4611686018427387904L, new Class[]{AdapterView.OnItemClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onItemClickListener}, this, quickRedirect, false, "f0af143a471530b70d945f8d64407264", new Class[]{AdapterView.OnItemClickListener.class}, Void.TYPE);
        } else {
            getRefreshableView().setOnItemClickListener(onItemClickListener);
        }
    }
}
