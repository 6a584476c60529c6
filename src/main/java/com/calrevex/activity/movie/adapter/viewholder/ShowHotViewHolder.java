package com.calrevex.activity.movie.adapter.viewholder;

import android.view.View;

import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.model.Comment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShowHotViewHolder extends BaseViewHolder<Comment> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ShowHotViewHolder(View itemView, BaseWalaAdapter adapter) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            // When a Robust patch is registered for this click, PatchProxy runs it instead of the
            // default body below.
            if (PatchProxy.isSupport(new Object[]{adapter,v}, this, changeQuickRedirect, false, "79e71107291b8680bfe5256ef2afdb59", 4611686018427387904L, new Class[]{BaseWalaAdapter.class,View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{adapter,v}, this, changeQuickRedirect, false, "79e71107291b8680bfe5256ef2afdb59", new Class[]{BaseWalaAdapter.class,View.class}, Void.TYPE);
            } else {
                adapter.onClick(v, getPosition());
            }
        });
    }

    @Override
    public void resetView(Comment data) {

    }
}
