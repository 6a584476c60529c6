package com.calrevex.activity.hotact.holder;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.R;
import com.calrevex.activity.wala.WalaFilterHelper;
import com.calrevex.model.WalaScreen;
import com.calrevex.util.DensityUtil;
import com.calrevex.views.WalaFilterLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Header row holding the wala filter bar. It is filled from the first non-empty screen list and
 * ignores all later binds.
 */
public class ActDetailWalaHeader extends RecyclerView.ViewHolder implements ViewBinder<List<WalaScreen>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WalaFilterLayout mFilterView;
    private WalaFilterHelper.FilterListener mFilterListener;

    private int mPaddingHorizontal;
    private int mPaddingVertical;
    /**
     * resetFilter is true only until the first successful bind. mBinded makes onBind take effect
     * once per holder.
     */
    private boolean resetFilter;
    private boolean mBinded;

    public static ActDetailWalaHeader create(ViewGroup parent, Context context, WalaFilterHelper.FilterListener listener) {
        if (PatchProxy.isSupport(new Object[]{parent, context, listener}, null, changeQuickRedirect, true, "4e95f9008bf6e4d2a4475c0e6ee7ab79", 4611686018427387904L, new Class[]{ViewGroup.class, Context.class, WalaFilterHelper.FilterListener.class}, ActDetailWalaHeader.class)) {
            return (ActDetailWalaHeader) PatchProxy.accessDispatch(new Object[]{parent, context, listener}, null, changeQuickRedirect, true, "4e95f9008bf6e4d2a4475c0e6ee7ab79", new Class[]{ViewGroup.class, Context.class, WalaFilterHelper.FilterListener.class}, ActDetailWalaHeader.class);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_wala_filter, parent, false);
        return new ActDetailWalaHeader(view, listener);
    }

    public ActDetailWalaHeader(View itemView, WalaFilterHelper.FilterListener listener) {
        super(itemView);
        if (PatchProxy.isSupport(new Object[]{itemView, listener}, this, changeQuickRedirect, false, "316a5938c6853ae330ebb95e4010ea57", 6917529027641081856L, new Class[]{View.class, WalaFilterHelper.FilterListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView, listener}, this, changeQuickRedirect, false, "316a5938c6853ae330ebb95e4010ea57", new Class[]{View.class, WalaFilterHelper.FilterListener.class}, Void.TYPE);
            return;
        }
        // Starts true so the first bind sets the current screen type.
        resetFilter = true;
        mFilterListener = listener;
        mFilterView = (WalaFilterLayout) itemView;
        // 10dp horizontal and 5dp vertical padding, applied to the filter layout, which is the
        // item view itself.
        mPaddingHorizontal = DensityUtil.dip2px(itemView.getContext(), 10f);
        mPaddingVertical = DensityUtil.dip2px(itemView.getContext(), 5f);
        mFilterView.setPadding(mPaddingHorizontal, mPaddingVertical, mPaddingHorizontal, mPaddingVertical);
    }

    @Override
    public void onBind(List<WalaScreen> screens) {
        if (PatchProxy.isSupport(new Object[]{screens}, this, changeQuickRedirect, false, "30ec63b57c8aa40ecebff8f148a11f40", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{screens}, this, changeQuickRedirect, false, "30ec63b57c8aa40ecebff8f148a11f40", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A null or empty list leaves mBinded false, so a later non-empty list still binds. After
        // one bind, new lists are ignored.
        if (mBinded || screens == null || screens.isEmpty()) {
            return;
        }
        if (screens != null) {
            // "2" becomes the current screen type on the first bind.
            resetView(screens, mFilterListener, resetFilter, "2");
            resetFilter = false;
        }
        mBinded = true;
    }

    /**
     * actId is used as the screen type, and only when resetFilter is true. Each screenType in the
     * list must be non-null or the match throws.
     */
    public void resetView(List<WalaScreen> screenList, WalaFilterHelper.FilterListener mFilterListener, boolean resetFilter, String actId) {
        if (PatchProxy.isSupport(new Object[]{screenList, mFilterListener, new Byte(resetFilter ? (byte) 1 : (byte) 0), actId}, this, changeQuickRedirect, false, "75a5474f2514b8038f98fb4a3ee67a94", 4611686018427387904L, new Class[]{List.class, WalaFilterHelper.FilterListener.class, boolean.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{screenList, mFilterListener, new Byte(resetFilter ? (byte) 1 : (byte) 0), actId}, this, changeQuickRedirect, false, "75a5474f2514b8038f98fb4a3ee67a94", new Class[]{List.class, WalaFilterHelper.FilterListener.class, boolean.class, String.class}, Void.TYPE);
            return;
        }
        if (resetFilter) {
            mFilterView.setCurrentScreenType(actId);
        }
        // The first case-insensitive match supplies the description. If nothing matches, the
        // current description stays.
        for (WalaScreen screen : screenList) {
            if (screen.screenType.equalsIgnoreCase(mFilterView.getCurrentScreenType())) {
                mFilterView.setFilterDes(screen.screenDes);
                break;
            }
        }
        // The types and listener are set on every call, whether or not a description matched.
        mFilterView.setScreenTypes(screenList);
        mFilterView.setFilterListener(mFilterListener);
    }
}
