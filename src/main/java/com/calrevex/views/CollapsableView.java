package com.calrevex.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.DetailActFeed;
import com.calrevex.net.ImageLoader2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 支持展开的View
 */
public class CollapsableView extends FrameLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout mContent;
    private ImageView mArrow;

    private boolean mExpanded;

    /**
     * Nothing is built here. The children only exist after onFinishInflate, so this view works
     * only when inflated from XML.
     */
    public CollapsableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c1c45b092cbf259a30435042da2a85e8", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c1c45b092cbf259a30435042da2a85e8", new Class[]{Context.class, AttributeSet.class}, void.class);
            return;
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "86dc4cafb7881fd80713e13b7afb43b4", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "86dc4cafb7881fd80713e13b7afb43b4", new Class[0], void.class);
            return;
        }
        super.onFinishInflate();
        // The collapsable layout is added as children of this frame, after any children declared
        // in XML.
        inflate(getContext(), R.layout.collapsable_layout, this);
        mContent = (LinearLayout) findViewById(R.id.content);
        mArrow = (ImageView) findViewById(R.id.arrow);
        // The whole view is the toggle target, not just the arrow.
        setOnClickListener(this);
    }

    public void addRuleInfo(String icon, String info) {
        if (PatchProxy.isSupport(new Object[]{icon, info}, this, changeQuickRedirect, false, "6bc1a49fc3845e0c89c61faf42760ba6", 4611686018427387904L, new Class[]{String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{icon, info}, this, changeQuickRedirect, false, "6bc1a49fc3845e0c89c61faf42760ba6", new Class[]{String.class, String.class}, void.class);
            return;
        }
        // An entry is skipped only when both the icon and the text are empty. An icon-only entry
        // is still added, with an empty title.
        if (TextUtils.isEmpty(icon) && TextUtils.isEmpty(info)) return;
        View item = inflate(getContext(), R.layout.item_collapsable_layout, null);
        TextView tv = (TextView) item.findViewById(R.id.title);
        tv.setText(info);
        if (!TextUtils.isEmpty(icon)) {
            ImageView icon1 = (ImageView) item.findViewById(R.id.icon);
            ImageLoader2.getInstance(getContext()).loadImage(icon1, icon, 0, 0);
        }
        mContent.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // only the first two entries stay visible while collapsed
        if (mContent.getChildCount() > 2) {
            item.setVisibility(GONE);
            // The arrow is shown only once a third entry exists.
            mArrow.setVisibility(VISIBLE);
        }
    }

    public void bindRuleInfo(List<DetailActFeed.BaseInfo> actFeed) {
        if (PatchProxy.isSupport(new Object[]{actFeed}, this, changeQuickRedirect, false, "69712e05728370ecbae66d9f6d3e34b3", 4611686018427387904L, new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{actFeed}, this, changeQuickRedirect, false, "69712e05728370ecbae66d9f6d3e34b3", new Class[]{List.class}, void.class);
            return;
        }
        // The order matters: the state and arrow go back to collapsed before the entries are
        // rebuilt. A null list leaves the view empty.
        mExpanded = false;
        mContent.removeAllViews();
        roundIndicator(mExpanded);
        if (actFeed != null) {
            for (int i = 0; i < actFeed.size(); i++) {
                addRuleInfo(actFeed.get(i).mIconInfo, actFeed.get(i).mTextInfo);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "0711858fa697d35547afa51bc13100a3", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "0711858fa697d35547afa51bc13100a3", new Class[]{View.class}, void.class);
            return;
        }
        // The flag flips before the count check. With two or fewer entries, a click changes only
        // the flag and nothing on screen.
        mExpanded = !mExpanded;
        if (mContent.getChildCount() <= 2) return;
        expandAll(mExpanded);
        roundIndicator(mExpanded);
    }

    /**
     * Children 0 and 1 are never touched, so they stay visible. With 5 entries, only children 2, 3
     * and 4 are toggled.
     */
    private void expandAll(boolean expand) {
        if (PatchProxy.isSupport(new Object[]{new Byte(expand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "013857f54d20e7094e496efa6d938172", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(expand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "013857f54d20e7094e496efa6d938172", new Class[]{boolean.class}, void.class);
            return;
        }
        int count = mContent.getChildCount();
        for (int i = 2; i < count; i++) {
            mContent.getChildAt(i).setVisibility(expand ? VISIBLE : GONE);
        }
    }

    /**
     * Rotations are absolute, so repeating a call with the same value has no visible effect: 180
     * while expanded, 0 while collapsed.
     */
    private void roundIndicator(boolean expanded) {
        if (PatchProxy.isSupport(new Object[]{new Byte(expanded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b12c8cf1a8e8bf2b0ffddb0090857f3d", 4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(expanded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b12c8cf1a8e8bf2b0ffddb0090857f3d", new Class[]{boolean.class}, void.class);
            return;
        }
        if (expanded) {
            mArrow.animate().rotation(180).setInterpolator(new AccelerateInterpolator()).start();
        } else {
            mArrow.animate().rotation(0).setInterpolator(new AccelerateInterpolator()).start();
        }
    }


}
