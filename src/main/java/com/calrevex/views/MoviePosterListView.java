package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.calrevex.R;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.net.ImagePrefetcher;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.manager.NetManager;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Loads each poster child's image once, when it comes near the screen. Child 0 is a header that is
 * sized separately and never loaded here.
 */
public class MoviePosterListView extends PhotoListBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Index of the first poster child. Image loading loops start here, which skips the header at
     * index 0.
     */
    public int firstInit;

    public MoviePosterListView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "927ce0f01ba9c962d8d0baf80aaf7c4b", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "927ce0f01ba9c962d8d0baf80aaf7c4b", new Class[]{Context.class}, Void.TYPE);
        } else {
            firstInit = 1;
        }
    }

    public MoviePosterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2df25acef96279cee80a5c0ccf713eab", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2df25acef96279cee80a5c0ccf713eab", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            firstInit = 1;
        }
    }

    public MoviePosterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "543637797eabbd0b50f3e63c8fdedbda", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "543637797eabbd0b50f3e63c8fdedbda", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.firstInit = 1;
        }
    }

    //首次出现加载
    @Override
    public void firstloadPicture() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d88f3f7798ba7a3f607152f99c8b7ac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d88f3f7798ba7a3f607152f99c8b7ac", new Class[0], Void.TYPE);
            return;
        }
        // On Wi-Fi, six more children than firstLoadToIndex are loaded up front. For example, with
        // firstLoadToIndex 9, children 1 to 8 load normally and 1 to 14 on Wi-Fi.
        int moreload = NetManager.getInstance().isWifiConnected() ? 6 : 0;
        for (int i = this.firstInit; i < this.firstLoadToIndex + moreload && i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Children without this tag are skipped. A present tag must be a Boolean, and the url
            // tag must be a String.
            Object isload = view.getTag(R.id.posterview_tag_isload);
            if (isload != null) {
                if (!((Boolean) isload).booleanValue()) {
                    String pic = UrlUtils.getPosterUrl((String) view.getTag(R.id.posterview_tag_url));
                    ImageLoader2.getInstance(mContext).displayImage((ImageView) view, pic);
                    // Setting the flag means later passes never load this child again.
                    view.setTag(R.id.posterview_tag_isload, true);
                    view.setTag(R.id.posterview_tag_onlycache, offlineMode());
                    ImagePrefetcher.prefetch(pic);
                }
            }
        }
    }

    @Override
    public void updateView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9694e710a94b93ccb391c87034506b25", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9694e710a94b93ccb391c87034506b25", new Class[0], Void.TYPE);
            return;
        }
        // If nothing new is loaded, lastIndex stays at the child count and the Wi-Fi loop below
        // does nothing.
        int lastIndex = getChildCount();
        try {
            for (int i = this.firstInit; i < getChildCount(); i++) {
                View view = getChildAt(i);
                int[] location = {0, 0};
                view.getLocationOnScreen(location);
                Object isload = view.getTag(R.id.posterview_tag_isload);
                // Only the top edge is checked, so children scrolled above the screen (negative y)
                // also count as visible.
                if (location[1] < ScreenUtil.getScreenHeight(mContext)) {
                    if (isload != null) {
                        if (!((Boolean) isload).booleanValue()) {
                            String url = UrlUtils.getPosterUrl((String) view.getTag(R.id.posterview_tag_url));
                            ImageLoader2.getInstance(mContext).displayImage((ImageView) view, url);
                            view.setTag(R.id.posterview_tag_isload, true);
                            view.setTag(R.id.posterview_tag_onlycache, offlineMode());
                            // Records the last child newly loaded in this pass, which is where
                            // read-ahead starts.
                            lastIndex = i;
                        }
                    }
                }
            }
            if (NetManager.getInstance().isWifiConnected()) {
                // Reads ahead from that child. For example, lastIndex 4 covers 4 to 9; 4 itself is
                // already flagged and is skipped.
                for (int i2 = lastIndex; i2 < lastIndex + 6 && i2 < getChildCount(); i2++) {
                    View view2 = getChildAt(i2);
                    Object isload2 = view2.getTag(R.id.posterview_tag_isload);
                    if (isload2 != null) {
                        if (!((Boolean) isload2).booleanValue()) {
                            String url2 = UrlUtils.getPosterUrl((String) view2.getTag(R.id.posterview_tag_url));
                            ImageLoader2.getInstance(mContext).displayImage((ImageView) view2, url2);
                            view2.setTag(R.id.posterview_tag_isload, true);
                            view2.setTag(R.id.posterview_tag_onlycache, offlineMode());
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "2b7da424e62e07e89b6d571808a5dad1", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "2b7da424e62e07e89b6d571808a5dad1", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Child 0 is re-measured after the normal pass, at the screen width and the activity's
        // movie header height.
        if (getChildCount() > 0) {
            getChildAt(0).measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(mContext), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(getFirstChildHeight(), View.MeasureSpec.EXACTLY));
        }
    }

    /**
     * getContext() must be an AbstractBaseActivity, or the cast throws.
     */
    private int getFirstChildHeight() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b2f96ffd5cf7179a812f9019dc90af65", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b2f96ffd5cf7179a812f9019dc90af65", new Class[0], Integer.TYPE)).intValue() : ((AbstractBaseActivity) getContext()).getMovieHeaderHeight();
    }

    public void scrollViewTo(int dy) {
        if (PatchProxy.isSupport(new Object[]{new Integer(dy)}, this, changeQuickRedirect, false, "8cfa14eec9784c16b29b2017e4481b76", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(dy)}, this, changeQuickRedirect, false, "8cfa14eec9784c16b29b2017e4481b76", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // move mirrors the absolute scroll offset; it must be set with every scrollTo or the two
        // drift apart.
        scrollTo(0, dy);
        this.move = dy;
    }

    public void scrollViewBy(int dy) {
        if (PatchProxy.isSupport(new Object[]{new Integer(dy)}, this, changeQuickRedirect, false, "c22b93158fe13d63e9ab23baeba36819", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(dy)}, this, changeQuickRedirect, false, "c22b93158fe13d63e9ab23baeba36819", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Relative scroll; move is kept equal to the new offset by adding the same delta.
        scrollBy(0, dy);
        this.move += dy;
    }
}
