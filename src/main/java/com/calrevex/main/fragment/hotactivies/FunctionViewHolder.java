package com.calrevex.main.fragment.hotactivies;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.base.EventTracker;
import com.calrevex.model.Advert;
import com.calrevex.model.json.ActRecommend;
import com.calrevex.net.ImageLoader2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the hot-activities block: large items in the top row, the remaining items in the bottom
 * row.
 */
public class FunctionViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;

    public ActRecommend actRecommend;
    public View actMiddleAd;

    public List<ActRecommend> oldActRecommend;

    private LinearLayout mTopLayout;
    private LinearLayout mBottomLayout;

    public FunctionViewHolder(Context context, View itemView) {
        super(itemView);
        // When the PatchProxy check reports support, accessDispatch runs instead and the
        // constructor returns before any view lookup, leaving context, oldActRecommend and both
        // rows null.
        if (PatchProxy.isSupport(new Object[]{context, itemView}, this, changeQuickRedirect, false, "f9b11fcc2475ba2624cef36ffee4d8fc", 6917529027641081856L, new Class[]{Context.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, itemView}, this, changeQuickRedirect, false, "f9b11fcc2475ba2624cef36ffee4d8fc", new Class[]{Context.class, View.class}, Void.TYPE);
            return;
        }
        // Starts as an empty list, so the first reference check in resetView never matches a
        // caller's list.
        oldActRecommend = new ArrayList<>();
        this.context = context;
        actMiddleAd = itemView.findViewById(R.id.act_middle_ad);
        mTopLayout = (LinearLayout) itemView.findViewById(R.id.hot_activies_container_top);
        mBottomLayout = (LinearLayout) itemView.findViewById(R.id.hot_activies_container_bottom);

    }

    /**
     * Fills the two rows from the list. Each rebuild clears both rows before adding the new items.
     */
    public void resetView(List<ActRecommend> mActRecommend) {
        if (PatchProxy.isSupport(new Object[]{mActRecommend}, this, changeQuickRedirect, false, "034810144651ef8ce8d39f14f637205c", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mActRecommend}, this, changeQuickRedirect, false, "034810144651ef8ce8d39f14f637205c", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Null or empty hides the whole block and returns without touching oldActRecommend.
        if (mActRecommend == null || mActRecommend.size() <= 0) {
            actMiddleAd.setVisibility(View.GONE);
            return;
        }
        actMiddleAd.setVisibility(View.VISIBLE);
        // Compares by reference. Passing the same list instance again skips the rebuild, while a
        // new list with equal contents is laid out again.
        if (oldActRecommend == mActRecommend) {
            return;
        }
        oldActRecommend = mActRecommend;
        mTopLayout.removeAllViews();
        mBottomLayout.removeAllViews();
        int size = mActRecommend.size();
        for (int i = 0; i < size; i++) {
            View view = null;
            actRecommend = mActRecommend.get(i);
            // With up to four items, all use the large layout: items 0 and 1 go on top, the rest
            // below. With five or more, only items 0 and 1 are large and the rest go small into
            // the bottom row. For example, six items give two large on top and four small below,
            // and three give two large on top and one large below.
            if (i < 2 || (i >= 2 && size <= 4)) {
                view = LayoutInflater.from(context).inflate(R.layout.hot_activities_big_item, mTopLayout, false);
                ImageView mIcon = (ImageView) view.findViewById(R.id.hot_activities_head_icon);
                TextView mTitle = (TextView) view.findViewById(R.id.hot_activities_head_title);
                TextView mInfo = (TextView) view.findViewById(R.id.hot_activities_head_desc);
                ImageLoader2.getInstance(context).loadImage(mIcon, actRecommend.url);
                mTitle.setText(actRecommend.name);
                mInfo.setText(actRecommend.info);
                // tag keys: 83886080 holds the item's name, 167772160 its link
                view.setTag(83886080, actRecommend.name);
                view.setTag(167772160, actRecommend.link);
                if (i < 2) {
                    mTopLayout.addView(view);
                } else {
                    mBottomLayout.addView(view);
                }
            } else if (i >= 2 && size > 4) {
                // Small items carry no info text, only icon and title.
                view = LayoutInflater.from(context).inflate(R.layout.hot_activities_small_item, mBottomLayout, false);
                ImageView mIcon = (ImageView) view.findViewById(R.id.hot_activities_head_icon);
                TextView mTitle = (TextView) view.findViewById(R.id.hot_activities_head_title);
                ImageLoader2.getInstance(context).loadImage(mIcon, actRecommend.url);
                mTitle.setText(actRecommend.name);
                view.setTag(83886080, actRecommend.name);
                view.setTag(167772160, actRecommend.link);

                mBottomLayout.addView(view);
            }

            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "dd823cb20076930bc290649dfabd389a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "dd823cb20076930bc290649dfabd389a", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        // Name and link are read from the view's own tags rather than from
                        // actRecommend, because after the loop that field holds the last item. The
                        // cast requires the holder's context to be an AbstractBaseActivity.
                        Advert.handleUri((AbstractBaseActivity) context, (String) v.getTag(83886080), (String) v.getTag(167772160));
                        // An empty or missing name falls back to a fixed label for the event.
                        EventTracker.onEvent(v.getContext(), "hot_activities_function_location", TextUtils.isEmpty((String) v.getTag(83886080)) ? "热门活动" : (String) v.getTag(83886080));
                    }
                });
            }

        }
    }
}
