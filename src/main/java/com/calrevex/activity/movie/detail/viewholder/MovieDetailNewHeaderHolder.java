package com.calrevex.activity.movie.detail.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.viewholder.BaseSubHolder;
import com.calrevex.model.Comment;
import com.calrevex.util.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Date;

/**
 * Sub-holder that shows only the publish time of a comment.
 */
public class MovieDetailNewHeaderHolder extends BaseSubHolder<Comment> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView time;

    public MovieDetailNewHeaderHolder(View itemView, Context context) {
        super(itemView, context);
        if (PatchProxy.isSupport(new Object[]{itemView, context}, this, changeQuickRedirect, false, "c1adf0cb7d56790a0600a301435d8a63", 6917529027641081856L, new Class[]{View.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView, context}, this, changeQuickRedirect, false, "c1adf0cb7d56790a0600a301435d8a63", new Class[]{View.class, Context.class}, Void.TYPE);
        } else {
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }


    @Override
    public boolean setViewData(Comment item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "025e03d19872d5e644e72bbd19a666f6", 4611686018427387904L, new Class[]{Comment.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "025e03d19872d5e644e72bbd19a666f6", new Class[]{Comment.class}, Boolean.TYPE)).booleanValue();
        }
        // addtime is read as seconds and scaled to milliseconds in long arithmetic, so 1500000000
        // becomes 1500000000000. Zero or negative clears the text, so a reused view shows no old
        // time.
        if (item.addtime > 0) {
            time.setText(String.format("%s发布", DateUtils.formatDate(new Date(item.addtime * 1000L))));
        } else {
            time.setText("");
        }
        // Always reports true.
        return true;
    }
}
