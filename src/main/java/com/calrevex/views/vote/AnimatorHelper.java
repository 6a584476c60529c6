package com.calrevex.views.vote;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shows an image in a popup centered on the left or right end of a view and pulses it, hiding the
 * view meanwhile.
 */
public class AnimatorHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int DURATION = 300;

    /**
     * Relies on the view having been laid out. With zero height, squareWidth and size come out
     * zero or negative.
     */
    public static void voteAnimator(final View view, int resid, boolean isLeftSide) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(resid), new Byte(isLeftSide ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "ff7c284d59a2579916cda3b282648db5", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(resid), new Byte(isLeftSide ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "ff7c284d59a2579916cda3b282648db5", new Class[]{View.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        // This is the height minus twice the left padding, a square slot at each end. A height of
        // 100 with left padding 10 gives 80, so size is 120.
        int squareWidth = view.getHeight() - (view.getPaddingLeft() * 2);
        int width = (view.getWidth() - paddingLeft) - view.getPaddingRight();
        int height = (view.getHeight() - paddingTop) - view.getPaddingBottom();
        int size = (int) (squareWidth * 1.5f);
        Context context = view.getContext();
        FrameLayout frameLayout = new FrameLayout(context);
        final ImageView imageView = new ImageView(context);
        // Keeps the icon centered in the popup as it scales.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.addView(imageView, layoutParams);
        imageView.setImageResource(resid);
        final PopupWindow popupWindow = new PopupWindow(frameLayout, size, size);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int contentLeft = location[0] + paddingLeft;
        // Gravity 0 takes x and y as screen coordinates. With contentLeft 50, squareWidth 80 and
        // size 120, the left-side x is 50 + 40 - 60 = 30. The y value centers the popup on the
        // content's vertical middle.
        popupWindow.showAtLocation(view, 0, (isLeftSide ? squareWidth / 2 : width - (squareWidth / 2)) + contentLeft - (size / 2), (paddingTop + location[1] + (height / 2)) - (size / 2));
        // The image grows to 1.5x and then shrinks back. The shrink pair waits 150 ms before it
        // starts.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f, 1.5f);
        ofFloat.setDuration(150L);
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f, 1.5f);
        ofFloat2.setDuration(150L);
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(imageView, "scaleX", 1.5f, 1.0f);
        ofFloat3.setDuration(150L);
        ofFloat3.setStartDelay(150L);
        ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(imageView, "scaleY", 1.5f, 1.0f);
        ofFloat4.setDuration(150L);
        ofFloat4.setStartDelay(150L);
        AnimatorSet animatorSet = new AnimatorSet();
        // The set's duration is applied to every child, so each of the four animators runs 300 ms.
        animatorSet.setDuration(300L);
        animatorSet.playTogether(ofFloat, ofFloat2, ofFloat3, ofFloat4);
        animatorSet.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
                if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, "a55aee28cbb995e14793fe51688778fe", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, "a55aee28cbb995e14793fe51688778fe", new Class[]{Animator.class}, Void.TYPE);
                } else {
                    // The view stays hidden while the popup stands in for it.
                    view.setVisibility(View.INVISIBLE);
                }
            }

            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, "5595ad3a19fd38cb3afc7f60f782a657", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, "5595ad3a19fd38cb3afc7f60f782a657", new Class[]{Animator.class}, Void.TYPE);
                    return;
                }
                // End and cancel both restore the view and dismiss the popup, so neither is left
                // behind when the set is cancelled.
                view.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
            }

            public void onAnimationCancel(Animator animator) {
                if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, "c489159cb54b03d226af5b0e38687089", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, "c489159cb54b03d226af5b0e38687089", new Class[]{Animator.class}, Void.TYPE);
                    return;
                }
                view.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
            }
        });
        animatorSet.start();
    }

    public AnimatorHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b81332e4a6a98e55548037bcc6d944d6", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b81332e4a6a98e55548037bcc6d944d6", new Class[0], Void.TYPE);
        }
    }
}
