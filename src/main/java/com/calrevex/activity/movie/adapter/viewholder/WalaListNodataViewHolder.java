package com.calrevex.activity.movie.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.model.Comment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Placeholder row for an empty list. It only offers a button to post a new wala.
 */
public class WalaListNodataViewHolder extends BaseViewHolder<Comment> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView sendWala;

    public WalaListNodataViewHolder(View itemView, final BaseWalaAdapter adapter) {
        super(itemView);
        if (PatchProxy.isSupport(new Object[]{itemView, adapter}, this, changeQuickRedirect, false, "6821d82358e56712a20c7f277f8686af", 6917529027641081856L, new Class[]{View.class, BaseWalaAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView, adapter}, this, changeQuickRedirect, false, "6821d82358e56712a20c7f277f8686af", new Class[]{View.class, BaseWalaAdapter.class}, Void.TYPE);
            return;
        }
        sendWala = (TextView) itemView.findViewById(R.id.send_wala);
        sendWala.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "5bedad123aff77cd337fe3e4bc680c65", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "5bedad123aff77cd337fe3e4bc680c65", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Position -1 tells the adapter that no comment backs this click.
                adapter.onClick(v, -1);
            }
        });
    }

    /**
     * Empty on purpose, because the placeholder has nothing to bind.
     */
    @Override
    public void resetView(Comment data) {

    }
}
