package com.calrevex.activity.hotact;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Drives a detail title bar over scrolling content. The background, title and divider appear when
 * the scroll fraction reaches 1.0 and hide below it, with the back and share icons swapped to
 * match.
 */
public class ActTitleHelper implements View.OnClickListener, HeadOffsetComputer.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isScroll;
    private boolean mShown;
    private TextView mTitleTV;
    private Finishable mActivity;
    private ImageView mBackBtn;
    private View mBtnMusicIndicator;
    private View mDivider;
    private View mRootView;
    private ImageView shareBtn;
    private int mTopHeight;
    private View mTopTitleBackground;

    public interface Finishable {
        void finish();
    }

    public void setShareBtn(ImageView imageView) {
        this.shareBtn = imageView;
    }

    /**
     * Scroll-driven mode starts on, and mShown starts false, so the bar is treated as hidden until
     * the first scroll reports a fraction of 1.0 or more.
     */
    public ActTitleHelper(View view, Finishable finishable) {
        if (PatchProxy.isSupport(new Object[]{view, finishable}, this, changeQuickRedirect, false, "c5f2b8a3bb7da9ebb1cbc982b7b4ac52", 6917529027641081856L, new Class[]{View.class, Finishable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, finishable}, this, changeQuickRedirect, false, "c5f2b8a3bb7da9ebb1cbc982b7b4ac52", new Class[]{View.class, Finishable.class}, Void.TYPE);
            return;
        }
        this.isScroll = true;
        this.mRootView = view;
        this.mActivity = finishable;
        this.mBackBtn = (ImageView) this.mRootView.findViewById(R.id.detail_title_back);
        this.mTitleTV = (TextView) this.mRootView.findViewById(R.id.detail_title_title);
        this.mTopTitleBackground = this.mRootView.findViewById(R.id.detail_header_title_background);
        this.mBtnMusicIndicator = this.mRootView.findViewById(R.id.music_indicator_btn);
        this.mDivider = this.mRootView.findViewById(R.id.divider);
        // The music indicator is wired here, but onClick gives it an empty branch.
        this.mBtnMusicIndicator.setOnClickListener(this);
        this.mBackBtn.setOnClickListener(this);
        initTitleSize(this.mRootView.getContext());
    }

    public void setTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "1246f9bb70439aed171e07353f103f3e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "1246f9bb70439aed171e07353f103f3e", new Class[]{String.class}, Void.TYPE);
        } else {
            this.mTitleTV.setText(title);
        }
    }

    /**
     * The context must be an AbstractBaseActivity, or the cast throws ClassCastException. Both
     * views must already carry layout params.
     */
    private void initTitleSize(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "703daf776489ab48b74ce08e26221966", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "703daf776489ab48b74ce08e26221966", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Height covers the status bar plus the action bar. For example, 24 + 56 gives 80 px for
        // both the background and the root.
        this.mTopHeight = ScreenUtil.getStatusBarHeight(context) + ((AbstractBaseActivity) context).getActionBarHeight();
        this.mTopTitleBackground.getLayoutParams().height = this.mTopHeight;
        this.mRootView.getLayoutParams().height = this.mTopHeight;
    }

    public void setBackBtnImg(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "4c43d0e8f3ec7ac3475fa91f44db3310", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "4c43d0e8f3ec7ac3475fa91f44db3310", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.mBackBtn != null) {
            this.mBackBtn.setBackgroundResource(resId);
        }
    }

    /**
     * Passing false pins the bar fully shown and stops onScrolled from animating it. The alpha
     * reset undoes any earlier fade. mShown is left unchanged, so after re-enabling, only a
     * crossing that disagrees with it animates.
     */
    public void setScroll(boolean scroll) {
        if (PatchProxy.isSupport(new Object[]{new Byte(scroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7dad23e36053d62e6ea586a20bfdc27c", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(scroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7dad23e36053d62e6ea586a20bfdc27c", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.isScroll = scroll;
        if (!this.isScroll) {
            this.mTopTitleBackground.setVisibility(View.VISIBLE);
            this.mTitleTV.setVisibility(View.VISIBLE);
            this.mDivider.setVisibility(View.VISIBLE);
            this.mTopTitleBackground.setAlpha(1.0f);
        }
    }

    public void manageTitleAnim(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "43918edd602cb970ca4505defc1741c0", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "43918edd602cb970ca4505defc1741c0", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The background and title keep
        // their space when hidden, while the divider gives its space up.
        if (show) {
            Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(200L);
            // The fade waits 100 ms and then runs 200 ms, ending at 300 ms. The title scale runs
            // from 0 to 200 ms.
            alphaAnimation.setStartOffset(100L);
            this.mTopTitleBackground.setVisibility(View.VISIBLE);
            this.mTopTitleBackground.startAnimation(alphaAnimation);
            this.mBackBtn.setImageResource(R.drawable.icon_backgrey);
            // The pivot scales the title about its own centre.
            Animation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200L);
            this.mTitleTV.setVisibility(View.VISIBLE);
            this.mTitleTV.startAnimation(scaleAnimation);
            this.mDivider.setVisibility(View.VISIBLE);
        } else {
            Animation alphaAnimation2 = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation2.setDuration(200L);
            alphaAnimation2.setStartOffset(100L);
            this.mTopTitleBackground.setVisibility(View.INVISIBLE);
            this.mTopTitleBackground.startAnimation(alphaAnimation2);
            Animation scaleAnimation2 = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation2.setDuration(200L);
            this.mTitleTV.setVisibility(View.INVISIBLE);
            this.mTitleTV.startAnimation(scaleAnimation2);
            this.mBackBtn.setImageResource(R.drawable.icon_movie_back_6_3);
            this.mDivider.setVisibility(View.GONE);
        }
        setShareBtnBg(show);
    }

    private void setShareBtnBg(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "161dcd1781cf671e95bdf3ee3bd535fd", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "161dcd1781cf671e95bdf3ee3bd535fd", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.shareBtn != null) {
            this.shareBtn.setImageResource(show ? R.drawable.share_orange_bg : R.drawable.cinema_detail_title_share);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, float fraction) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, new Float(fraction)}, this, changeQuickRedirect, false, "e1a5c8634914ca396699499f269e58fa", 4611686018427387904L, new Class[]{RecyclerView.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, new Float(fraction)}, this, changeQuickRedirect, false, "e1a5c8634914ca396699499f269e58fa", new Class[]{RecyclerView.class, Float.TYPE}, Void.TYPE);
        } else if (this.isScroll) {
            // Edge-triggered: the animation runs only when the fraction crosses 1.0 against the
            // mShown state. Repeated scroll events on the same side do not restart it.
            if (fraction < 1.0f && this.mShown) {
                this.mShown = false;
                manageTitleAnim(this.mShown);
            } else if (fraction >= 1.0f && !this.mShown) {
                this.mShown = true;
                manageTitleAnim(this.mShown);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "15828f299ad5164453a800a817231a37", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "15828f299ad5164453a800a817231a37", new Class[]{View.class}, Void.TYPE);
        } else if (view.getId() == R.id.detail_title_back) {
            // The back button closes the host through the Finishable passed to the constructor.
            this.mActivity.finish();
        } else if (view.getId() == R.id.music_indicator_btn) {
        }
    }
}
