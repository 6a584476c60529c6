package com.calrevex.usercard;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

/**
 * ViewPager whose pages may draw outside their bounds, use a fixed page-scroll duration, and tilt
 * around a pivot below the page while swiping.
 */
public class CardViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private float mRot;
    private float mTrans;

    /**
     * 最大旋转角度
     */
    private static final float ROT_MAX = 5.0f;

    public CardViewPager(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c6ec51bc12a6fbbc5da37c6db1d9c664", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c6ec51bc12a6fbbc5da37c6db1d9c664", new Class[]{Context.class}, Void.TYPE);
        }
    }


    public CardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "163a59f5aa2d5869383165db73502f64", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "163a59f5aa2d5869383165db73502f64", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        //子视图绘制时不被裁剪
        setClipChildren(false);
        //设置滚动的速度
        setViewPagerScrollSpeed(200);
        //设置动画
        setPageTransformer(true, new RotatePageTransformer());
    }

    /**
     * 设置页面切换的滚动时长，通过反射将mScroller替换为FixedSpeedScroller
     *
     * @param speedTime 数值越大，滚动的越慢
     */
    public void setViewPagerScrollSpeed(int speedTime) {
        if (PatchProxy.isSupport(new Object[]{speedTime}, this, changeQuickRedirect, false, "a1ef63ee8faabd19413a1d16b9847bca", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{speedTime}, this, changeQuickRedirect, false, "a1ef63ee8faabd19413a1d16b9847bca", new Class[]{int.class}, Void.TYPE);
            return;
        }
        try {
            Field scroller;
            // The field name must match ViewPager's private scroller. If it is missing or
            // inaccessible, the exception is swallowed and the default scroller stays.
            scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            FixedSpeedScroller scroll = new FixedSpeedScroller(getContext());
            // The duration is in milliseconds and applies to every page scroll, whatever distance
            // or fling speed ViewPager asks for.
            scroll.setDuration(speedTime);

            scroller.set(this, scroll);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * Scroller that ignores requested durations. Until setDuration is called mDuration is 0, and a
     * scroll then jumps straight to its end.
     */
    public class FixedSpeedScroller extends Scroller {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int mDuration;

        public FixedSpeedScroller(Context context) {
            super(context);
            if (PatchProxy.isSupport(new Object[]{CardViewPager.this, context}, this, changeQuickRedirect, false, "12d0ce19a16afa914c0c8cf4af2d821e", 6917529027641081856L, new Class[]{CardViewPager.class, Context.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CardViewPager.this, context}, this, changeQuickRedirect, false, "12d0ce19a16afa914c0c8cf4af2d821e", new Class[]{CardViewPager.class, Context.class}, Void.TYPE);
                return;
            }
            mDuration = 0;
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
            if (PatchProxy.isSupport(new Object[]{CardViewPager.this, context, interpolator}, this, changeQuickRedirect, false, "c9b943e404a30e50818cbaa5d2084f54", 6917529027641081856L, new Class[]{CardViewPager.class, Context.class, Interpolator.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CardViewPager.this, context, interpolator}, this, changeQuickRedirect, false, "c9b943e404a30e50818cbaa5d2084f54", new Class[]{CardViewPager.class, Context.class, Interpolator.class}, Void.TYPE);
                return;
            }
            mDuration = 0;
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
            if (PatchProxy.isSupport(new Object[]{CardViewPager.this, context, interpolator, new Byte(flywheel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6c865ad0109158f2dbb96c0eb204fa25", 6917529027641081856L, new Class[]{CardViewPager.class, Context.class, Interpolator.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CardViewPager.this, context, interpolator, new Byte(flywheel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6c865ad0109158f2dbb96c0eb204fa25", new Class[]{CardViewPager.class, Context.class, Interpolator.class, Boolean.TYPE}, Void.TYPE);
                return;
            }
            mDuration = 0;
        }

        public void setDuration(int time) {
            mDuration = time;
        }


        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            if (PatchProxy.isSupport(new Object[]{startX, startY, dx, dy, new Integer(duration)}, this, changeQuickRedirect, false, "7300916943a61f5c84cfd6679de7e67c", 4611686018427387904L, new Class[]{int.class, int.class, int.class, int.class, int.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{startX, startY, dx, dy, new Integer(duration)}, this, changeQuickRedirect, false, "7300916943a61f5c84cfd6679de7e67c", new Class[]{int.class, int.class, int.class, int.class, int.class}, Void.TYPE);
                return;
            }
            // The duration ViewPager computed is discarded in favour of mDuration.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            if (PatchProxy.isSupport(new Object[]{startX, startY, dx, dy}, this, changeQuickRedirect, false, "9a51f1daace165106178db43641e49b9", 4611686018427387904L, new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{startX, startY, dx, dy}, this, changeQuickRedirect, false, "9a51f1daace165106178db43641e49b9", new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE);
                return;
            }
            // This overload would otherwise use Scroller's default duration; it also uses
            // mDuration.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

    /**
     * Tilts and lowers pages in proportion to how far they are from the centre.
     */
    public class RotatePageTransformer implements ViewPager.PageTransformer {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RotatePageTransformer() {
            if (PatchProxy.isSupport(new Object[]{CardViewPager.this}, this, changeQuickRedirect, false, "9c668924703173d9c5750ac4a1cc5b6a", 6917529027641081856L, new Class[]{CardViewPager.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CardViewPager.this}, this, changeQuickRedirect, false, "9c668924703173d9c5750ac4a1cc5b6a", new Class[]{CardViewPager.class}, Void.TYPE);
            }
        }

        @Override
        public void transformPage(View page, float position) {
            if (PatchProxy.isSupport(new Object[]{page, new Float(position)}, this, changeQuickRedirect, false, "2758218026c31902465260d16ab9d6e3", 4611686018427387904L, new Class[]{View.class, float.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{page, new Float(position)}, this, changeQuickRedirect, false, "2758218026c31902465260d16ab9d6e3", new Class[]{View.class, float.class}, Void.TYPE);
                return;
            }
            int pageWidth = page.getWidth();
            int pageHeight = page.getHeight();

            // A pivot at twice the page height sits below the page, so rotation swings it along a
            // wide arc instead of spinning it in place.
            page.setPivotX(pageWidth / 2);//设置旋转中心点x坐标
            page.setPivotY(pageHeight * 2);//设置旋转中心点y坐标

            // A page at -1 or beyond is fully off screen, so it is reset and hidden; the last
            // branch does the same at 1 or more.
            if (position <= -1) {
                page.setRotation(0);
                page.setTranslationY(0);
                page.setAlpha(0.0f);

            } else if (position < 1) {
                // For position 0.5 and pageHeight 1000 this gives 2.5 degrees and 100 px down.
                // Near -1 or 1 it approaches 5 degrees and a fifth of the height.
                mRot = ROT_MAX * position;

                // abs makes pages on both sides drop downwards instead of one side rising.
                mTrans = Math.abs(pageHeight * position / 5);

                page.setTranslationY(mTrans);
                page.setRotation(mRot);
                page.setAlpha(1.0f);

            } else {
                page.setRotation(0);
                page.setTranslationY(0);
                page.setAlpha(0);

            }

        }
    }
}
