package com.calrevex.activity.movie.detail.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.drama.DramaDetailActivity;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.base.EventTracker;
import com.calrevex.model.json.UserCardShowFeed;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Row that shows a horizontal list of drama cards. Tapping a card opens that drama's detail
 * screen.
 */
public class MovieDetailWonderfulDramaHolder extends BaseViewHolder<UserCardShowFeed> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private LinearLayout layout;
    private List<UserCardShowFeed.DramaBean> mDramas;

    public MovieDetailWonderfulDramaHolder(final View itemView, Context context) {
        super(itemView);
        // If a patch is installed, the patched constructor runs and layout is left unset.
        if (PatchProxy.isSupport(new Object[]{itemView, context}, this, changeQuickRedirect, false, "c1c424a6e678eb93a6bc6a84b0790376", 6917529027641081856L, new Class[]{View.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView, context}, this, changeQuickRedirect, false, "c1c424a6e678eb93a6bc6a84b0790376", new Class[]{View.class, Context.class}, Void.TYPE);
            return;
        }

        this.mContext = context;
        layout = (LinearLayout) itemView.findViewById(R.id.movie_detail_item_layout);
    }

    @Override
    public void resetView(UserCardShowFeed data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "a81c865263b6809d5dc95f46326856a6", 4611686018427387904L, new Class[]{UserCardShowFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "a81c865263b6809d5dc95f46326856a6", new Class[]{UserCardShowFeed.class}, Void.TYPE);
            return;
        }
        // Compared by reference, so only a different list instance rebuilds the cards. Rebinding
        // the same list keeps the existing views.
        if (mDramas != data.drama) {
            mDramas = data.drama;
            addMovies(data.drama);
        }
    }

    private void addMovies(List<UserCardShowFeed.DramaBean> drama) {
        if (PatchProxy.isSupport(new Object[]{drama}, this, changeQuickRedirect, false, "b6e8cc26d44d7328ef7ecbd0e2a95e03", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drama}, this, changeQuickRedirect, false, "b6e8cc26d44d7328ef7ecbd0e2a95e03", new Class[]{List.class}, Void.TYPE);
            return;
        }

        // Cleared first so that rebuilding does not append duplicate cards.
        layout.removeAllViews();
        for (int i = 0; i < drama.size(); i++) {
            // Copy of i so the click listener can capture it.
            final int position = i;
            Viewhelper helper = new Viewhelper();
            // Inflated against layout without attaching, so the card gets
            // LinearLayout.LayoutParams. The margin cast below relies on this.
            final View view = LayoutInflater.from(mContext).inflate(R.layout.item_layout_discovery_hot_drama_item, layout, false);
            helper.mLogo = (ImageView) view.findViewById(R.id.drama_logo);
            helper.mTitle = (TextView) view.findViewById(R.id.drama_name);
            helper.mDate = (TextView) view.findViewById(R.id.drama_date);

            //设置数据
            final UserCardShowFeed.DramaBean bean = drama.get(i);
            ImageLoader2.getInstance(mContext).displayImage(helper.mLogo, UrlUtils.getImageUrl(bean.logo));
            helper.mTitle.setText(bean.dramaname);
            helper.mDate.setText(DensityUtil.formatDateRange(bean.releasedate, bean.enddate));
            // Opens the detail screen with the "dramaid" extra, then logs the card index and the
            // drama name.
            view.setOnClickListener(v -> {
                if (PatchProxy.isSupport(new Object[]{bean, new Integer(position), v}, this, changeQuickRedirect, false, "8cf3a22c6d35599c8b933385952b5ece", 4611686018427387904L, new Class[]{UserCardShowFeed.DramaBean.class, int.class, View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{bean, new Integer(position), v}, this, changeQuickRedirect, false, "8cf3a22c6d35599c8b933385952b5ece", new Class[]{UserCardShowFeed.DramaBean.class, int.class, View.class}, Void.TYPE);
                    return;
                }
                Intent intent = new Intent(mContext, DramaDetailActivity.class);
                intent.putExtra("dramaid", bean.dramaid);
                mContext.startActivity(intent);
                EventTracker.onEvent(v.getContext(), "movie_detail_wonderful_drama_index", "" + position);
                EventTracker.onEvent(v.getContext(), "movie_detail_wonderful_drama_title", "" + bean.dramaname);
            });

            // The first card gets the leading margin, and later cards get the gap between cards.
            if (i == 0) {
                ((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = view.getResources().getDimensionPixelSize(R.dimen.movie_detail_wonderful_drama_left_padding);
            } else {
                ((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = view.getResources().getDimensionPixelSize(R.dimen.movie_detail_wonderful_drama_padding);
            }

            layout.addView(view);
        }
    }

    /**
     * Holds one card's views while that card is being filled.
     */
    public class Viewhelper {
        public ImageView mLogo;
        public TextView mTitle;
        public TextView mDate;

        private Viewhelper() {}
    }
}
