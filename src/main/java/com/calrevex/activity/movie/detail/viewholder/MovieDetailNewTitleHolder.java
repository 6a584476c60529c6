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

/**
 * Section title row with a title, an optional tip, an arrow, an icon, a clickable panel and a
 * per-item bottom padding.
 */
public class MovieDetailNewTitleHolder extends BaseViewHolder<MovieDetailItemTitle> {


    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView icon;
    private TextView title;
    private ImageView arrow;
    private TextView tip;
    private View panel;
    private Context mContext;

    public MovieDetailNewTitleHolder(View view, Context context) {
        super(view);
        if (PatchProxy.isSupport(new Object[]{view, context}, this, changeQuickRedirect, false, "34d9424ac167e13817ec354f6a54f8b5", 6917529027641081856L, new Class[]{View.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, context}, this, changeQuickRedirect, false, "34d9424ac167e13817ec354f6a54f8b5", new Class[]{View.class, Context.class}, Void.TYPE);
        } else {
            this.mContext = context;
            title = (TextView) itemView.findViewById(R.id.tv_otherinfo_title);
            tip = (TextView) itemView.findViewById(R.id.tv_otherinfo_count);
            icon = (ImageView) itemView.findViewById(R.id.tv_otherinfo_title_icon);
            arrow = (ImageView) itemView.findViewById(R.id.iv_otherinfo_next);
            panel = view.findViewById(R.id.tv_otherinfo_panel);
        }
    }

    @Override
    public void resetView(MovieDetailItemTitle data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "f0c215553cac8b02288ac0af25fca0ba", 4611686018427387904L, new Class[]{MovieDetailItemTitle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "f0c215553cac8b02288ac0af25fca0ba", new Class[]{MovieDetailItemTitle.class}, Void.TYPE);
            return;
        }

        // An empty title leaves the previous text in place, so a reused holder can keep an older
        // title.
        if (!TextUtils.isEmpty(data.title)) {
            title.setText(data.title);
        }
        if (!TextUtils.isEmpty(data.tip)) {
            tip.setVisibility(View.VISIBLE);
            tip.setText(data.tip);
        } else {
            tip.setVisibility(View.GONE);
        }
        // INVISIBLE keeps the arrow's space so the row does not shift. The tip and the icon use
        // GONE and collapse instead.
        if (data.isShowArrow) {
            arrow.setVisibility(View.VISIBLE);
        } else {
            arrow.setVisibility(View.INVISIBLE);
        }
        if (data.iconRes > 0) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(data.iconRes);
        } else {
            icon.setVisibility(View.GONE);
        }
        // The listener is cleared explicitly, because a reused holder would otherwise keep an
        // earlier item's listener.
        if (data.titleOnClickListener != null) {
            panel.setOnClickListener(data.titleOnClickListener);
        } else {
            panel.setOnClickListener(null);
        }
        int pLeft = itemView.getPaddingLeft();
        int pRight = itemView.getPaddingRight();
        int pTop = itemView.getPaddingTop();
        // Only the bottom padding comes from the data; the other three sides are kept. Padding is
        // set only when it differs from the current value.
        if (itemView.getPaddingBottom() != data.bottomPadding) {
            itemView.setPadding(pLeft, pTop, pRight, data.bottomPadding);
        }
    }
}
