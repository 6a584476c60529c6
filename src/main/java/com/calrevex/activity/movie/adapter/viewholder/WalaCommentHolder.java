package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.actor.ActorDetailActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Row whose write_comment text is wired, at bind time, to a send callback passed in as the bound
 * object.
 */
public class WalaCommentHolder extends BaseViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView writeWalaTxt;
    private Context context;

    public WalaCommentHolder(View itemView) {
        super(itemView);
        if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false, "dff05bd080ada5acd40b5c94533d2b5f", 6917529027641081856L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, false, "dff05bd080ada5acd40b5c94533d2b5f", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The context comes from the item view, not from a constructor argument.
        this.context = itemView.getContext();
        writeWalaTxt = (TextView) findViewById(R.id.write_comment);
    }

    @Override
    public void resetView(final Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "afc49323dcb1f3b34f149964a3b52fcd", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "afc49323dcb1f3b34f149964a3b52fcd", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Only a WalaSendCallback wires the click. Any other object leaves the current
            // listener unchanged, so a recycled row keeps the callback from its last such bind.
            if (object instanceof ActorDetailActivity.WalaSendCallback) {
                writeWalaTxt.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "03138288a921f9821c44689708c2ff15", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "03138288a921f9821c44689708c2ff15", new Class[]{View.class}, Void.TYPE);
                        } else {
                            ((ActorDetailActivity.WalaSendCallback) object).onWalaClicked();
                        }
                    }
                });
            }
        }
    }
}
