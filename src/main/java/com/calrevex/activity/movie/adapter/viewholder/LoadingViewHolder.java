package com.calrevex.activity.movie.adapter.viewholder;

import android.view.View;

import com.calrevex.R;
import com.calrevex.model.Comment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 加载更多的view
 */
public class LoadingViewHolder extends BaseViewHolder<Comment> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View foot;
    private View musicMargin;


    public LoadingViewHolder(View contentView) {
        super(contentView);
        if (PatchProxy.isSupport(new Object[]{contentView}, this, changeQuickRedirect, false, "98aa99857e0eb3b8c86465e33dcca921", 6917529027641081856L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{contentView}, this, changeQuickRedirect, false, "98aa99857e0eb3b8c86465e33dcca921", new Class[]{View.class}, Void.TYPE);
        } else {
            foot = contentView.findViewById(R.id.wala_list_foot_layout);
            musicMargin = contentView.findViewById(R.id.mucis_margin);
        }
    }

    /**
     * The footer carries no per-item data. Its state changes only through the methods below.
     */
    @Override
    public void resetView(Comment data) {

    }

    /**
     * 是否提高播放音频的底部
     */
    public void toggleMusicMarginShow(boolean needShowMargin) {
        // The flag is boxed as a Byte, 1 for true and 0 for false, for the PatchProxy argument
        // list.
        if (PatchProxy.isSupport(new Object[]{new Byte(needShowMargin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5e72f5ba59d5659490b9cbb552ae88a8", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(needShowMargin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5e72f5ba59d5659490b9cbb552ae88a8", new Class[]{boolean.class}, Void.TYPE);
        } else if (needShowMargin && musicMargin.getVisibility() != View.VISIBLE) {
            // Visibility is written only when it differs from the current state. Hiding uses GONE,
            // so the margin takes no space.
            musicMargin.setVisibility(View.VISIBLE);
        } else if (!needShowMargin && musicMargin.getVisibility() != View.GONE) {
            musicMargin.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏loading
     */
    public void hide(boolean b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e56bde02dd0100f31f4e86f83abddc7d", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e56bde02dd0100f31f4e86f83abddc7d", new Class[]{boolean.class}, Void.TYPE);
        } else {
            // true uses INVISIBLE, so the footer keeps its height and the end of the list does not
            // jump. false shows it.
            foot.setVisibility(b ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void setVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{visibility}, this, changeQuickRedirect, false, "9de1897719568dfeaded75451304ff14", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{visibility}, this, changeQuickRedirect, false, "9de1897719568dfeaded75451304ff14", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Unlike hide, this passes any View visibility constant through, including GONE.
            foot.setVisibility(visibility);
        }
    }

}
