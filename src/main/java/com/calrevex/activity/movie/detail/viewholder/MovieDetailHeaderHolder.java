package com.calrevex.activity.movie.detail.viewholder;

import android.view.View;

import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.views.MovieDetailRootViewGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Header row whose content belongs to the item view itself; the header model is never read.
 */
public class MovieDetailHeaderHolder extends BaseViewHolder<MovieDetailRootViewGroup.MovieHeaderModel> {

	public static ChangeQuickRedirect changeQuickRedirect;

	public MovieDetailHeaderHolder(View itemView) {
        super(itemView);
        if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false, "0ce8d35ab6dc782c8e3ff649355a66d4", 6917529027641081856L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, false, "0ce8d35ab6dc782c8e3ff649355a66d4", new Class[]{View.class}, Void.TYPE);
            return;
        }
    }

    /**
     * Binding does nothing, so the view keeps whatever state it already has.
     */
    @Override
    public void resetView(MovieDetailRootViewGroup.MovieHeaderModel headerModel) {
    }
}
