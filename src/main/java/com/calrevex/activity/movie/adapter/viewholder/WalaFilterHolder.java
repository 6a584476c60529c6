package com.calrevex.activity.movie.adapter.viewholder;

import android.view.View;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.activity.wala.WalaFilterHelper;
import com.calrevex.model.Comment;
import com.calrevex.model.WalaScreen;
import com.calrevex.views.WalaFilterLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Row that shows the wala filter bar. Its data comes through the List overloads, not through the
 * Comment bind.
 */
public class WalaFilterHolder extends BaseViewHolder<Comment> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WalaFilterLayout filterLayout;
    private BaseWalaAdapter mWalaAdapter;

    public WalaFilterHolder(View itemView, BaseWalaAdapter adapter) {
        super(itemView);
        if (PatchProxy.isSupport(new Object[]{itemView, adapter}, this, changeQuickRedirect, false, "a57cc531b4cb9e3836a3f8210c7b6aeb", 6917529027641081856L, new Class[]{View.class, BaseWalaAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView, adapter}, this, changeQuickRedirect, false, "a57cc531b4cb9e3836a3f8210c7b6aeb", new Class[]{View.class, BaseWalaAdapter.class}, Void.TYPE);
            return;
        }
        this.mWalaAdapter = adapter;
        filterLayout = (WalaFilterLayout) itemView.findViewById(R.id.detail_wala_list_filter_layout);
    }

    /**
     * Empty on purpose, because this row has no comment of its own.
     */
    @Override
    public void resetView(Comment data) {

    }


    /**
     * Uses the default screen type "1". It only matters when updateScreenSelected is true.
     */
    public void resetView(List<WalaScreen> data, WalaFilterHelper.FilterListener listener, boolean updateScreenSelected) {
        if (PatchProxy.isSupport(new Object[]{data, listener, new Byte(updateScreenSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e54b7731cee58c348ce3deb9be3d4e73", 4611686018427387904L, new Class[]{List.class, WalaFilterHelper.FilterListener.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, listener, new Byte(updateScreenSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e54b7731cee58c348ce3deb9be3d4e73", new Class[]{List.class, WalaFilterHelper.FilterListener.class, Boolean.TYPE}, Void.TYPE);
        } else {
            resetView(data, listener, updateScreenSelected, "1");
        }
    }

    /**
     * When updateScreenSelected is true, the current type is set before the lookup below, so the
     * description matches the new selection. When false, the type already in the layout is kept.
     */
    public void resetView(List<WalaScreen> data, WalaFilterHelper.FilterListener listener, boolean updateScreenSelected, String screenType) {
        if (PatchProxy.isSupport(new Object[]{data, listener, new Byte(updateScreenSelected ? (byte) 1 : (byte) 0), screenType}, this, changeQuickRedirect, false, "1f189db93e8b7f284dca0291813a5fde", 4611686018427387904L, new Class[]{List.class, WalaFilterHelper.FilterListener.class, Boolean.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, listener, new Byte(updateScreenSelected ? (byte) 1 : (byte) 0), screenType}, this, changeQuickRedirect, false, "1f189db93e8b7f284dca0291813a5fde", new Class[]{List.class, WalaFilterHelper.FilterListener.class, Boolean.TYPE, String.class}, Void.TYPE);
            return;
        }
        if (updateScreenSelected) {
            filterLayout.setCurrentScreenType(screenType);
        }
        // The first entry whose type matches (any case) supplies the description. With no match or
        // an empty list, the description already shown stays as it was.
        for (WalaScreen e : data) {
            if (e.screenType.equalsIgnoreCase(filterLayout.getCurrentScreenType())) {
                filterLayout.setFilterDes(e.screenDes);
                break;
            }
        }
        // The full list and the listener are set on every call, even when no entry matched.
        filterLayout.setScreenTypes(data);
        filterLayout.setFilterListener(listener);
    }

}
