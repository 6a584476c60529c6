package com.calrevex.activity.movie.adapter.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.model.MarginInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MarginViewHolder extends BaseViewHolder<MarginInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MarginViewHolder(View contentView) {
        super(contentView);
        if (PatchProxy.isSupport(new Object[]{contentView}, this, changeQuickRedirect, false, "47d56173335f061614bcaf71a40ab2c7", 6917529027641081856L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{contentView}, this, changeQuickRedirect, false, "47d56173335f061614bcaf71a40ab2c7", new Class[]{View.class}, Void.TYPE);
        }
    }

    @Override
    public void resetView(MarginInfo data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "e866ec8b18358160f009e47451509657", 4611686018427387904L, new Class[]{MarginInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "e866ec8b18358160f009e47451509657", new Class[]{MarginInfo.class}, Void.TYPE);
        } else {
            // data must be non-null. Existing params are reused; otherwise new ones fill the
            // width. Height is in pixels, so margin 24 gives a 24-pixel spacer.
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            if (lp != null) {
                lp.height = data.margin;
                itemView.setLayoutParams(lp);
            } else {
                // WRAP_CONTENT is only a starting height; the margin overwrites it on the next
                // line.
                lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((RecyclerView.LayoutParams) lp).height = data.margin;
                itemView.setLayoutParams(lp);
            }
            // The color is applied on every bind, so a recycled spacer never keeps the previous
            // item's color.
            itemView.setBackgroundColor(data.color);
        }
    }
}
