package com.calrevex.activity.drama.adapter;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * LinearLayoutManager that catches IndexOutOfBoundsException from a layout pass and logs it
 * instead of letting it crash the app.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Defaults to a vertical list that is not reversed.
     */
    public WrapContentLinearLayoutManager(Context context) {
        this(context, OrientationHelper.VERTICAL, false);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "fc041efbc3e51419c42f104c4f12f547", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "fc041efbc3e51419c42f104c4f12f547", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(orientation), new Byte(reverseLayout ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "7063bd4a0704a5c7b7ad588c6ecbb580", 6917529027641081856L, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(orientation), new Byte(reverseLayout ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "7063bd4a0704a5c7b7ad588c6ecbb580", new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (PatchProxy.isSupport(new Object[]{recycler, state}, this, quickRedirect, false, "bf2571f48a348d7e40488f01dd2c9861", 4611686018427387904L, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recycler, state}, this, quickRedirect, false, "bf2571f48a348d7e40488f01dd2c9861", new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class}, Void.TYPE);
            return;
        }
        // RecyclerView throws IndexOutOfBoundsException ("Inconsistency detected") when adapter
        // data changed without a matching notify call. That layout pass is dropped and logged
        // under this object's toString() as the tag.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(toString(), "Recyclerview Inconsistency detected");
        }

    }

}
