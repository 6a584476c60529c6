package com.calrevex.activity.movie.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.Comment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Header row meant to show the total wala count.
 */
public class WalaStatisticsHolder extends BaseViewHolder<Comment> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView tvWalaStatistics;

    public WalaStatisticsHolder(View itemView) {
        super(itemView);
        if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false, "dadc8279d361a23ef4d7f6c0f0029d63", 6917529027641081856L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, false, "dadc8279d361a23ef4d7f6c0f0029d63", new Class[]{View.class}, Void.TYPE);
            return;
        }
        tvWalaStatistics = (TextView) itemView.findViewById(R.id.tv_wala_statistics);
    }

    /**
     * Empty on purpose. Use updateView() for the count.
     */
    @Override
    public void resetView(Comment data) {

    }

    public void updateView(String walaCountStat) {
        if (PatchProxy.isSupport(new Object[]{walaCountStat}, this, changeQuickRedirect, false, "e30aba9a8a907f82c6297791b0289192", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{walaCountStat}, this, changeQuickRedirect, false, "e30aba9a8a907f82c6297791b0289192", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // For a count of "12", the text reads 全部哇啦12条.
        this.tvWalaStatistics.setText("全部哇啦" + walaCountStat + "条");
        // The label takes no space whatever text was just set.
        this.tvWalaStatistics.setVisibility(View.GONE);
    }
}
