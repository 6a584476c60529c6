package com.calrevex.main.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calrevex.R;
import com.calrevex.activity.drama.DramaDetailActivity;
import com.calrevex.activity.drama.DramaDetailFragment;
import com.calrevex.activity.movie.CommonData;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.base.BaseFragment;
import com.calrevex.base.AnimatorEndAdapter;
import com.calrevex.util.WeakHandler;
import com.calrevex.views.RealAnimView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

public class DramaTransitionHelper {
    public static final int SHADOW_HEIGHT = 20;
    public static final int REVEAL_DURATION = 500;
    private static final int ANIM_DURATION = 400;
    private static final int SHADOW_ALPHA  = 180;
    public static ChangeQuickRedirect changeQuickRedirect;
    private FragmentActivity mContext;
    private DramaDetailFragment detail;
    private RealAnimView revealMask;
    private MovieTransitionLayout tLayout;
    private MovieTransitionOverlay imgOverlay;
    private WeakHandler mHandler;
    private boolean blockClick;
    private AtomicBoolean mIsAnimating;

    /**
     * On KitKat and above this builds the detail fragment once and reuses it for every later
     * transition. Below KitKat, doTransition opens an activity instead.
     */
    public DramaTransitionHelper(FragmentActivity context, MovieTransitionLayout tLayout, MovieTransitionOverlay imgOverlay, RealAnimView revealMask) {
        if (PatchProxy.isSupport(new Object[]{context, tLayout, imgOverlay, revealMask}, this, changeQuickRedirect, false, "5581552aad63339c0f5e8d283ed6b771", 6917529027641081856L, new Class[]{FragmentActivity.class, MovieTransitionLayout.class, MovieTransitionOverlay.class, RealAnimView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tLayout, imgOverlay, revealMask}, this, changeQuickRedirect, false, "5581552aad63339c0f5e8d283ed6b771", new Class[]{FragmentActivity.class, MovieTransitionLayout.class, MovieTransitionOverlay.class, RealAnimView.class}, Void.TYPE);
            return;
        }
        blockClick = false;
        mIsAnimating = new AtomicBoolean(false);
        mContext = context;
        this.tLayout = tLayout;
        this.imgOverlay = imgOverlay;
        this.revealMask = revealMask;
        mHandler = new WeakHandler();

        if (this.tLayout != null) {
            this.tLayout.setOnOnDramaSwipeListener(new MovieTransitionLayout.OnDramaSwipeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onOver() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "876ca33df6bf85fb8e5242f93d544fa9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "876ca33df6bf85fb8e5242f93d544fa9", new Class[0], Void.TYPE);
                        return;
                    }
                    // Any exception while tearing down is printed and ignored, so blockClick below
                    // is reset either way.
                    try {
                        detail.prepareHide();
                        mContext.getSupportFragmentManager()
                                .beginTransaction()
                                .remove(detail)
                                .commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    blockClick = false;
                }
            });
        }

        // detail is still null at this point, so only the SDK level decides whether the fragment
        // is pre-built.
        if (detail == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            tLayout.setVisibility(View.INVISIBLE);
            detail = new DramaDetailFragment();
            FragmentTransaction ft = mContext.getSupportFragmentManager().beginTransaction();
            ft.add(R.id.container_swipe_frame, detail, "drama_detail_fragment_tag");
            ft.show(detail);
            ft.commit();
            // preload the detail fragment, then take it away again after a delay
            mHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f0377e5dff82d8e732734c879d967e8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f0377e5dff82d8e732734c879d967e8", new Class[0], Void.TYPE);
                        return;
                    }
                    try {
                        detail.prepareHide();
                        mContext.getSupportFragmentManager()
                                .beginTransaction()
                                .remove(detail)
                                .commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }
    }

    public void doTransition(ImageView img, int actionBarOffsetHeight, Bundle args) {
        if (PatchProxy.isSupport(new Object[]{img, new Integer(actionBarOffsetHeight), args}, this, changeQuickRedirect, false, "fc5dc4d6f7aafee7ab3eac870043c582", 4611686018427387904L, new Class[]{ImageView.class, Integer.TYPE, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{img, new Integer(actionBarOffsetHeight), args}, this, changeQuickRedirect, false, "fc5dc4d6f7aafee7ab3eac870043c582", new Class[]{ImageView.class, Integer.TYPE, Bundle.class}, Void.TYPE);
            return;
        }
        // Below KitKat no detail fragment is ever created, so this early return keeps the later
        // detail calls from running on those versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(mContext, DramaDetailActivity.class);
            intent.putExtras(args);
            mContext.startActivity(intent);
            return;
        }
        CommonData.requstThemePic(mContext);
        setAnimating(true);
        blockClick = true;
        int img_wth = mContext.getResources().getDimensionPixelOffset(R.dimen.movie_poster_width);
        int img_hth = mContext.getResources().getDimensionPixelOffset(R.dimen.movie_poster_height);
        final String imgUrl = (String) img.getTag();
        int[] screenLoc = new int[2];
        if (img != null) {
            img.getLocationOnScreen(screenLoc); // img提供了screenLoc
        }
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        // 设置overlay
        imgOverlay.reset(screenLoc[0], screenLoc[1] - actionBarOffsetHeight, img.getWidth(), img.getHeight(), imgUrl, img.getDrawable());

        // 各项位置
        int toLeft = mContext.getResources().getDimensionPixelOffset(R.dimen.movie_poster_left_space) + 1; // 多移动1个像素
        // mContext must be an AbstractBaseActivity or this cast throws. The extra 1 px matches the
        // +1 on toLeft.
        int toTop = ((AbstractBaseActivity) mContext).getMovieHeaderHeight() + mContext.getResources().getDimensionPixelOffset(R.dimen.movie_poster_top_space) + 1;
        // The middle frame is the poster size or the thumbnail size, whichever is larger, plus 20
        // px wide and 30 px tall.
        int relWidth = img_wth + 20;
        if (img.getWidth() > img_wth) {
            relWidth = img.getWidth() + 20;
        }
        int relHeight = img_hth + 30;
        if (img.getHeight() > img_hth) {
            relHeight = img.getHeight() + 30;
        }
        // This centres the enlarged frame on the final slot. Example: img_wth 200 and a 180 px
        // thumbnail give relWidth 220 and relLeft = toLeft - 10. The height works the same way
        // with 30: relTop = toTop - 15.
        int relLeft = toLeft - (relWidth-img_wth)/2;
        int relTop = toTop - (relHeight-img_hth)/2;

        // 生成动画组
        AnimatorSet animatorSet = new AnimatorSet();
        // 立即执行：显示遮罩动画
        revealMask.setVisible(View.VISIBLE);
        // The mask fades in over the first 400 ms, alongside the first move.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(revealMask, "alpha", 0, 1);
        alphaAnim.setDuration(ANIM_DURATION);
        // 立即执行：动画一
        ObjectAnimator imgToPoint = ObjectAnimator.ofObject(this, "buttonLoc", new PointEvaluator(),
                new SimplePoint(screenLoc[0], screenLoc[1] - actionBarOffsetHeight, img.getWidth(), img.getHeight(), 0, 0),
                new SimplePoint(relLeft, relTop, relWidth, relHeight, SHADOW_ALPHA, SHADOW_HEIGHT));
        imgToPoint.setDuration(ANIM_DURATION);
        // 延迟，持续执行：动画二
        ObjectAnimator scaleDownFull = ObjectAnimator.ofObject(this, "buttonLoc", new PointEvaluator(),
                new SimplePoint(relLeft, relTop, relWidth, relHeight, SHADOW_ALPHA, SHADOW_HEIGHT),
                new SimplePoint(toLeft, toTop, img_wth, img_hth, 0, 0));
        scaleDownFull.setDuration(REVEAL_DURATION);
        // Step two starts when step one ends (400 ms) and shrinks to the exact poster slot in 500
        // ms. It ends at 900 ms.
        scaleDownFull.setStartDelay(ANIM_DURATION);
        // 各项动画监听
        scaleDownFull.addListener(new AnimatorEndAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "dfd1a9995c68f0b0a3c2ebab22c89bfd", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "dfd1a9995c68f0b0a3c2ebab22c89bfd", new Class[]{Animator.class}, Void.TYPE);
                } else {
                    // The reveal circle is centred on the middle of the final poster slot.
                    revealMask.anim(toLeft + img_wth / 2, toTop + img_hth / 2, imgOverlay, DramaTransitionHelper.this);
                    tLayout.setAlpha(1f);
                }
            }
        });

        // playTogether starts all three at once. Only the start delay on scaleDownFull makes the
        // two moves run one after the other.
        animatorSet.playTogether(alphaAnim, imgToPoint, scaleDownFull);
        animatorSet.start();

        tLayout.setVisibility(View.VISIBLE);
        tLayout.setCanPull(true);
        // The fragment is attached at 400 ms, the moment the shrink-and-reveal step begins.
        mHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3eed11a673e86af29107452b5d09246b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3eed11a673e86af29107452b5d09246b", new Class[0], Void.TYPE);
                } else {
                    addFragment(args, img.getDrawable());
                }
            }
        }, ANIM_DURATION);
        detail.prepareShow();
        // 900 ms is ANIM_DURATION + REVEAL_DURATION, the end of the second move. Changing either
        // constant means changing this delay too.
        mHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f98afd2622b1b8ff49bacf98dc7c3d93", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f98afd2622b1b8ff49bacf98dc7c3d93", new Class[0], Void.TYPE);
                    return;
                }
                detail.onTransitionEnd();
                detail.afterTransitionEnd();
            }
        }, 900);
    }

    /**
     * This returns false when a new fragment had to be created and true when the existing one was
     * reused with fresh arguments and poster.
     */
    private boolean addFragment(Bundle args, Drawable resultDrawable) {
        if (PatchProxy.isSupport(new Object[]{args, resultDrawable}, this, changeQuickRedirect, false, "1c5880956ba4855f8595738a2cc58338", 4611686018427387904L, new Class[]{Bundle.class, Drawable.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{args, resultDrawable}, this, changeQuickRedirect, false, "1c5880956ba4855f8595738a2cc58338", new Class[]{Bundle.class, Drawable.class}, Boolean.TYPE)).booleanValue();
        }
        FragmentTransaction ft = mContext.getSupportFragmentManager().beginTransaction();
        // This writes into the caller's bundle, so the flag stays in args after this call.
        args.putBoolean("MovieFromMain", true);
        if (detail == null) {
            detail = new DramaDetailFragment();
            detail.setArguments(args);
            ft.add(R.id.container_swipe_frame, detail);
            ft.commit();
            return false;
        } else { // 重用
            detail.updateArguments(args);
            detail.setPosterDrawable(resultDrawable);
            if (!detail.isAdded()) {
                ft.add(R.id.container_swipe_frame, detail, "drama_detail_fragment_tag");
            }
            ft.show(detail);
            ft.commit();
            return true;
        }
    }

    public boolean onKeyDown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "422bea882a0c16280523c3980dfc20b3", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "422bea882a0c16280523c3980dfc20b3", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Back is consumed only while the transition layout is visible. Otherwise it returns false
        // so the caller handles it.
        if (tLayout.getVisibility() == View.VISIBLE) {
            // 隐藏合成的放大动画
            if (imgOverlay != null && imgOverlay.getVisibility() == View.VISIBLE) {
                imgOverlay.setVisibility(View.GONE);
            }
            tLayout.onDestroy();
            return true;
        }
        return false;
    }

    ///////////监听点位变化
    public class SimplePoint {
        public int x;
        public int y;
        public int width;
        public int height;
        public int shaderAlpha;
        public int shaderWidth;

        public SimplePoint(int x, int y, int width, int height, int shaderAlpha, int shaderWidth) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.shaderAlpha = shaderAlpha;
            this.shaderWidth = shaderWidth;
        }

        /**
         * The evaluator's float results are cut to int here. For example, 89.9 becomes 89, not 90.
         */
        public SimplePoint(float x, float y, float width, float height, float shaderAlpha, float shaderWidth) {
            this.x = (int) x;
            this.y = (int) y;
            this.width = (int) width;
            this.height = (int) height;
            this.shaderAlpha = (int) shaderAlpha;
            this.shaderWidth = (int) shaderWidth;
        }
    }
    /**
     * Interpolates every field of SimplePoint linearly between the start and end frames.
     */
    public class PointEvaluator implements TypeEvaluator<SimplePoint> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PointEvaluator() {
            if (PatchProxy.isSupport(new Object[]{DramaTransitionHelper.this}, this, changeQuickRedirect, false, "981dab017a530ad00940bcab892161ce", 6917529027641081856L, new Class[]{DramaTransitionHelper.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{DramaTransitionHelper.this}, this, changeQuickRedirect, false, "981dab017a530ad00940bcab892161ce", new Class[]{DramaTransitionHelper.class}, Void.TYPE);
            }
        }

        @Override
        public SimplePoint evaluate(float fraction, SimplePoint startValue, SimplePoint endValue) {
            if (PatchProxy.isSupport(new Object[]{new Float(fraction), startValue, endValue}, this, changeQuickRedirect, false, "bbffeda8fbc6af29ce16531b367c0b8a", 4611686018427387904L, new Class[]{Float.TYPE, SimplePoint.class, SimplePoint.class}, SimplePoint.class)) {
                return (SimplePoint) PatchProxy.accessDispatch(new Object[]{new Float(fraction), startValue, endValue}, this, changeQuickRedirect, false, "bbffeda8fbc6af29ce16531b367c0b8a", new Class[]{Float.TYPE, SimplePoint.class, SimplePoint.class}, SimplePoint.class);
            }
            // Example: x from 100 to 60 at fraction 0.25 gives 100 + (-40 × 0.25) = 90.
            // shaderAlpha from 0 to 180 at 0.5 gives 90.
            float x = startValue.x + (endValue.x - startValue.x) * fraction;
            float y = startValue.y + (endValue.y - startValue.y) * fraction;
            float width = startValue.width + (endValue.width - startValue.width) * fraction;
            float height = startValue.height + (endValue.height - startValue.height) * fraction;
            float shaderAlpha = startValue.shaderAlpha + (endValue.shaderAlpha - startValue.shaderAlpha) * fraction;
            float shaderWidth = startValue.shaderWidth + (endValue.shaderWidth - startValue.shaderWidth) * fraction;
            SimplePoint point =  new SimplePoint(x, y, width, height, shaderAlpha, shaderWidth);
            return point;
        }
    }

    /**
     * ObjectAnimator finds this setter by reflection from the property name "buttonLoc". Renaming
     * it silently stops both moves.
     */
    public void setButtonLoc(SimplePoint point) {
        if (PatchProxy.isSupport(new Object[]{point}, this, changeQuickRedirect, false, "ba61b270ac90e54f1417390c151c10c7", 4611686018427387904L, new Class[]{SimplePoint.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{point}, this, changeQuickRedirect, false, "ba61b270ac90e54f1417390c151c10c7", new Class[]{SimplePoint.class}, Void.TYPE);
            return;
        }

        // Each frame moves the poster overlay and redraws the mask's shadow with the same rect, so
        // the two stay aligned.
        imgOverlay.animChild(point.x, point.y, point.width, point.height, point.shaderWidth);
        revealMask.drawShader(point.shaderAlpha, point.x, point.y, point.width, point.height, point.shaderWidth);
    }
    ///////////end

    public BaseFragment getDetailFragment() {
        return detail;
    }

    public boolean isAnimating() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c34cf4715ad0a01c136396a1883d9b0a", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c34cf4715ad0a01c136396a1883d9b0a", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return mIsAnimating.get();
    }

    public void setAnimating(boolean animating) {
        if (PatchProxy.isSupport(new Object[]{new Byte(animating ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6f81307d4a91f7ce1e96a58cacba6831", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(animating ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6f81307d4a91f7ce1e96a58cacba6831", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        mIsAnimating.set(animating);
    }
}
