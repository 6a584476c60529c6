package com.calrevex.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.DetailActFeed;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Horizontally scrolling row of star items. Each child of mContent is one inflated item that
 * carries its StarInfo as its tag, and this view handles all of their clicks.
 */
public class ActivityStarView extends HorizontalScrollView implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LinearLayout mContent;

    private LayoutInflater mInflater;

    private OnStarClickListener mClickListener;

    public ActivityStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If PatchProxy reports a replacement for this constructor, that replacement runs and the
        // setup below is skipped, leaving mContent and mInflater null.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "661fadb72a3c7dd9fbc03c0ff86280b3", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "661fadb72a3c7dd9fbc03c0ff86280b3", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        mInflater = LayoutInflater.from(context);
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView may hold only one direct child, so items go into this row. The
        // row fills the width (-1) and wraps its height (-2).
        addView(mContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public View addStar(DetailActFeed.StarInfo star) {
        if (PatchProxy.isSupport(new Object[]{star}, this, changeQuickRedirect, false, "dc8d8c37e6f13d4dfbb1e9c27c2fffc4", 4611686018427387904L, new Class[]{DetailActFeed.StarInfo.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{star}, this, changeQuickRedirect, false, "dc8d8c37e6f13d4dfbb1e9c27c2fffc4", new Class[]{DetailActFeed.StarInfo.class}, View.class);
        }
        // A null star adds nothing and returns null, which addStars uses to skip that entry.
        if (star == null) {
            return null;
        }
        // Inflated without attaching, so the item gets LinearLayout params from mContent and is
        // added only after it is bound.
        View view = mInflater.inflate(R.layout.item_activity_star, mContent, false);
        ImageView mStarImage = (ImageView) view.findViewById(R.id.movie_detail_header_actor_headpic);
        TextView mStarName = (TextView) view.findViewById(R.id.movie_detail_header_actor_name);
        TextView mStarDesc = (TextView) view.findViewById(R.id.movie_detail_header_actor_des);
        ImageLoader2.getInstance(getContext()).displayImage(mStarImage, UrlUtils.formatImageUrl(star.mHeadPicUrl));
        // The English name is shown only when the Chinese name is null or empty.
        if (!TextUtils.isEmpty(star.mChineseName)) {
            mStarName.setText(star.mChineseName);
        } else {
            mStarName.setText(star.mEnglishName);
        }
        mStarDesc.setText(star.mRoleName);
        mContent.addView(view);
        view.setOnClickListener(this);
        // onClick reads this tag back, so it must stay the StarInfo.
        view.setTag(star);
        return view;
    }

    public void addStars(List<DetailActFeed.StarInfo> stars) {
        if (PatchProxy.isSupport(new Object[]{stars}, this, changeQuickRedirect, false, "c44a0bcf4196bc6bf3268e064bd308fc", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stars}, this, changeQuickRedirect, false, "c44a0bcf4196bc6bf3268e064bd308fc", new Class[]{List.class}, Void.TYPE);
        } else {
            View view = null;
            // Replaces any previous items instead of appending to them. A null list throws in the
            // loop below.
            mContent.removeAllViews();
            for (DetailActFeed.StarInfo info : stars) {
                View v = addStar(info);
                if (null != v) {
                    view = v;
                }
            }
            // Only the last non-null item loses its right margin, so the row has no trailing gap.
            // The cast holds because every item was inflated against mContent.
            if (null != view) {
                ((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin = 0;
            }
        }
    }

    public void setOnStarClickListener(OnStarClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "598dc66f868298ffa89509358536c2d2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "598dc66f868298ffa89509358536c2d2", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Clicks on views without a StarInfo tag, or made while no listener is set, are ignored.
        if (null != v.getTag() && v.getTag() instanceof DetailActFeed.StarInfo && null != mClickListener) {
            mClickListener.onStartClick((DetailActFeed.StarInfo) v.getTag());
        }
    }

    public interface OnStarClickListener {
        public void onStartClick(DetailActFeed.StarInfo info);
    }
}
