package com.calrevex.main.circle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.IntRange;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.calrevex.R;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * LinearLayout inside an AppBarLayout that paints a scrim over its top once the bar is fully
 * collapsed, and shows the circle indicator only for logged-in users.
 */
public class CirclePinLayout extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private AppBarLayout.OnOffsetChangedListener offsetListener;

    private int scrimAlpha;

    private int scrimHeight;

    private ValueAnimator scrimAnimator;

    private Drawable scrim;

    private int scrimTop;

    private boolean scrimsShown;

    private View indicator;

    private boolean loggedIn;

    public CirclePinLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f65df59cd87f72027500edb5274be056", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f65df59cd87f72027500edb5274be056", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
    }

    public CirclePinLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A registered redirect takes the call and the body is skipped; every method here opens
        // this way.
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "870a08264bc134de9c08dad35fe698d7", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "870a08264bc134de9c08dad35fe698d7", new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE);
            return;
        }
        scrimHeight = ScreenUtil.getToolbarHeight(context);
        // The scrim is read from the CollapsingToolbarLayout attributes, so it is set through that
        // widget's attributes in XML.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CollapsingToolbarLayout, defStyleAttr, 0);
        scrim = a.getDrawable(9);
        a.recycle();
        // Read once; a login or logout after construction does not change the indicator or the
        // minimum height.
        loggedIn = UserManager.isLoggedIn();
        // With drawing off, the framework can skip draw(), so the scrim would never paint; drawing
        // is turned on only when a scrim can be drawn.
        setWillNotDraw(!shouldDrawScrim());
    }

    private boolean shouldDrawScrim() {
        // Below API 19, or without a toolbar height or scrim drawable, nothing is drawn.
        return scrimHeight > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && scrim != null;
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "6ca2506887b7ae0b322a62a876fd5b2d", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "6ca2506887b7ae0b322a62a876fd5b2d", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.draw(canvas);
        if (scrim != null && scrimAlpha > 0 && scrimHeight > 0) {
            // scrimTop is the AppBarLayout offset, 0 or negative. With scrimHeight 168 and offset
            // -40, the bounds run from -40 to 208.
            scrim.setBounds(0, scrimTop, getWidth(), scrimHeight - scrimTop);
            // mutate() keeps the alpha change off other users of the same drawable's shared state.
            scrim.mutate().setAlpha(scrimAlpha);
            scrim.draw(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "eaf39fa30d68cd2b568742b1708e35a7", 4611686018427387904L, new Class[]{boolean.class, int.class, int.class, int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "eaf39fa30d68cd2b568742b1708e35a7", new Class[]{boolean.class, int.class, int.class, int.class, int.class}, Void.TYPE);
            return;
        }
        super.onLayout(changed, l, t, r, b);
        // When logged in, the minimum height adds the status bar: toolbar 168 plus status bar 72
        // gives 240. The cast requires the context to be an AbstractBaseActivity.
        if (loggedIn) {
            int minimumHeight = scrimHeight;
            int statusBarHeight = ((AbstractBaseActivity) getContext()).getStatusBarHeight();
            minimumHeight = minimumHeight + statusBarHeight;
            setMinimumHeight(minimumHeight);
        } else
            setMinimumHeight(scrimHeight);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (PatchProxy.isSupport(new Object[]{child, new Integer(index), params}, this, changeQuickRedirect, false, "0569181c2528e18c2f3d07795fd8e989", 4611686018427387904L, new Class[]{View.class, int.class, ViewGroup.LayoutParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{child, new Integer(index), params}, this, changeQuickRedirect, false, "0569181c2528e18c2f3d07795fd8e989", new Class[]{View.class, int.class, ViewGroup.LayoutParams.class}, Void.TYPE);
            return;
        }
        // Visibility is set before super.addView, so a logged-out indicator never appears. Only
        // the last child with this id is tracked.
        if (R.id.movie_circle_indicator == child.getId()) {
            indicator = child;
            indicator.setVisibility(loggedIn ? VISIBLE : GONE);
        }
        super.addView(child, index, params);
    }


    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "59bae28e5e36d2baeda735359ac886af", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "59bae28e5e36d2baeda735359ac886af", new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        // The listener hooks only to a direct AppBarLayout parent. One instance is kept so detach
        // removes the same object it added.
        if (parent instanceof AppBarLayout) {
            if (offsetListener == null)
                offsetListener = new OffsetChangedListener();
            ((AppBarLayout) parent).addOnOffsetChangedListener(offsetListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a1df0df64867ee79f5c66cfb05a99655", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a1df0df64867ee79f5c66cfb05a99655", new Class[0], Void.TYPE);
            return;
        }
        // Removed before super while the parent is still set, so the AppBarLayout does not keep
        // calling a detached view.
        ViewParent parent = getParent();
        if (offsetListener != null && parent instanceof AppBarLayout) {
            ((AppBarLayout) parent).removeOnOffsetChangedListener(offsetListener);
        }
        super.onDetachedFromWindow();
    }

    private void setScrimsShown(boolean shown) {
        if (PatchProxy.isSupport(new Object[]{new Byte(shown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "56a9c9f48d15bffb8c29d72a7d3852b5", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(shown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "56a9c9f48d15bffb8c29d72a7d3852b5", new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        // No animation in the layout editor preview.
        setScrimsShown(shown, ViewCompat.isLaidOut(this) && !isInEditMode());
    }

    private void setScrimsShown(boolean shown, boolean animate) {
        if (PatchProxy.isSupport(new Object[]{new Byte(shown ? (byte) 1 : (byte) 0), new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "71e9f354c470b71903106ec47618b31c", 4611686018427387904L, new Class[]{boolean.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(shown ? (byte) 1 : (byte) 0), new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "71e9f354c470b71903106ec47618b31c", new Class[]{boolean.class, boolean.class}, Void.TYPE);
            return;
        }
        // Acts only on a change of state. The flag flips right away, even while an animation runs,
        // so a quick reverse restarts from the current alpha.
        if (scrimsShown != shown) {
            if (animate)
                animateScrimAlpha(shown ? 0xFF : 0x0);
            else setScrimAlpha(shown ? 0xFF : 0x0);
            scrimsShown = shown;
        }
    }

    public class OffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OffsetChangedListener() {
            if (PatchProxy.isSupport(new Object[]{CirclePinLayout.this}, this, changeQuickRedirect, false, "86e97c568fe4b3797cbedfe700ba4529", 6917529027641081856L, new Class[]{CirclePinLayout.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CirclePinLayout.this}, this, changeQuickRedirect, false, "86e97c568fe4b3797cbedfe700ba4529", new Class[]{CirclePinLayout.class}, Void.TYPE);
            }
        }

        @Override
        public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
            if (PatchProxy.isSupport(new Object[]{layout, new Integer(verticalOffset)}, this, changeQuickRedirect, false, "385241e3b6b34ed06aa5899e86309e56", 4611686018427387904L, new Class[]{AppBarLayout.class, int.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{layout, new Integer(verticalOffset)}, this, changeQuickRedirect, false, "385241e3b6b34ed06aa5899e86309e56", new Class[]{AppBarLayout.class, int.class}, Void.TYPE);
                return;
            }
            scrimTop = verticalOffset;
            if (scrimHeight > 0 && scrim != null) {
                // Shown only at full collapse: with a scroll range of 300, offset -300 shows it
                // and -299 hides it.
                setScrimsShown(Math.abs(verticalOffset) == layout.getTotalScrollRange());
            }
        }
    }

    private void animateScrimAlpha(int alpha) {
        if (PatchProxy.isSupport(new Object[]{new Integer(alpha)}, this, changeQuickRedirect, false, "8fe3ed8a59ec9d8f5cc0672ffbf8b0f5", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(alpha)}, this, changeQuickRedirect, false, "8fe3ed8a59ec9d8f5cc0672ffbf8b0f5", new Class[]{int.class}, Void.TYPE);
            return;
        }
        // One animator is reused; a running one is cancelled and restarted from the current alpha,
        // so the scrim never jumps.
        if (scrimAnimator == null) {
            scrimAnimator = ValueAnimator.ofInt(scrimAlpha, alpha);
            scrimAnimator.setDuration(600);
            scrimAnimator.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
            scrimAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, "496c643d0e9518b73f1241e342ede01c", 4611686018427387904L, new Class[]{ValueAnimator.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, "496c643d0e9518b73f1241e342ede01c", new Class[]{ValueAnimator.class}, Void.TYPE);
                        return;
                    }
                    setScrimAlpha((Integer) animator.getAnimatedValue());
                }
            });
        } else if (scrimAnimator.isRunning())
            scrimAnimator.cancel();
        scrimAnimator.setIntValues(scrimAlpha, alpha);
        scrimAnimator.start();
    }

    private void setScrimAlpha(@IntRange int alpha) {
        if (PatchProxy.isSupport(new Object[]{new Integer(alpha)}, this, changeQuickRedirect, false, "2559579ab121350115214b09ab22ee0d", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(alpha)}, this, changeQuickRedirect, false, "2559579ab121350115214b09ab22ee0d", new Class[]{int.class}, Void.TYPE);
            return;
        }
        // Equal values return early, so repeated frames with the same value do no work.
        if (alpha != scrimAlpha) {
            scrimAlpha = alpha;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
