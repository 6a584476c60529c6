package com.calrevex.activity.movie.detail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.model.MovieDetailItemTitle;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MovieDetailTitleHolder extends BaseViewHolder<MovieDetailItemTitle> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView title;
    private TextView tip;
    private ImageView icon;
    private ImageView arrow;

    private Context mContext;

    public MovieDetailTitleHolder(View itemView, Context context) {
        super(itemView);
        if (PatchProxy.isSupport(new Object[]{itemView, context}, this, changeQuickRedirect, false, "82bcfd8a8e43a5eac3a80fc1f74d798a", 6917529027641081856L, new Class[]{View.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView, context}, this, changeQuickRedirect, false, "82bcfd8a8e43a5eac3a80fc1f74d798a", new Class[]{View.class, Context.class}, Void.TYPE);
        } else {
            mContext = context;
            title = itemView.findViewById(R.id.title);
            tip = itemView.findViewById(R.id.tip);
            icon = itemView.findViewById(R.id.icon);
            arrow = itemView.findViewById(R.id.arrow);
        }

    }

    @Override
    public void resetView(MovieDetailItemTitle movieDetailItemTitle) {
        if (PatchProxy.isSupport(new Object[]{movieDetailItemTitle}, this, changeQuickRedirect, false, "ce3c2af454e2cac9b248133b0d4ede6f", 4611686018427387904L, new Class[]{MovieDetailItemTitle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{movieDetailItemTitle}, this, changeQuickRedirect, false, "ce3c2af454e2cac9b248133b0d4ede6f", new Class[]{MovieDetailItemTitle.class}, Void.TYPE);
            return;
        }
        // An empty title keeps whatever text the view already had.
        if (!TextUtils.isEmpty(movieDetailItemTitle.title)) {
            title.setText(movieDetailItemTitle.title);
        }

        if (!TextUtils.isEmpty(movieDetailItemTitle.tip)) {
            tip.setVisibility(View.VISIBLE);
            tip.setText(movieDetailItemTitle.tip);
        } else {
            tip.setVisibility(View.GONE);
        }

        // INVISIBLE keeps the arrow's space, so the row layout does not shift. The tip and icon
        // collapse with GONE instead.
        if (movieDetailItemTitle.isShowArrow) {
            arrow.setVisibility(View.VISIBLE);
        } else {
            arrow.setVisibility(View.INVISIBLE);
        }

        // iconRes 0 or below means no icon.
        if (movieDetailItemTitle.iconRes > 0) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(movieDetailItemTitle.iconRes);
        } else {
            icon.setVisibility(View.GONE);
        }

        // One listener on all four views makes the whole title row act as one target. The null
        // branch clears listeners left from an earlier bind.
        if (movieDetailItemTitle.titleOnClickListener != null) {
            title.setOnClickListener(movieDetailItemTitle.titleOnClickListener);
            tip.setOnClickListener(movieDetailItemTitle.titleOnClickListener);
            icon.setOnClickListener(movieDetailItemTitle.titleOnClickListener);
            arrow.setOnClickListener(movieDetailItemTitle.titleOnClickListener);
        } else {
            title.setOnClickListener(null);
            tip.setOnClickListener(null);
            icon.setOnClickListener(null);
            arrow.setOnClickListener(null);
        }

        int left = itemView.getPaddingLeft();
        int right = itemView.getPaddingRight();
        int top = itemView.getPaddingTop();
        int bottom = itemView.getPaddingBottom();
        // Only the bottom padding comes from the item, and setPadding is called only when it
        // differs. For example, bottomPadding 0 removes the bottom padding and keeps the other
        // three sides.
        if (bottom != movieDetailItemTitle.bottomPadding) {
            itemView.setPadding(left, top, right, movieDetailItemTitle.bottomPadding);
        }
    }

}
