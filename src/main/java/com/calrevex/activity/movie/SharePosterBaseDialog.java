/*
 * Shows a bottom-anchored dialog with four share buttons, a poster button and a cancel text; each
 * reports to an onShareListener and then dismisses the dialog. Every constructor sets mShowWeibo
 * first and then calls init. init inflates the layout, pins the window to the bottom at full
 * width, binds the buttons, resizes their top icons and wires the clicks. Constructors that change
 * visibility do so only after init, because the views are not bound until then. Methods first ask
 * PatchProxy whether changeQuickRedirect holds a replacement; if it does, they dispatch to it and
 * skip their own body.
 */
package com.calrevex.activity.movie;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SharePosterBaseDialog extends Dialog {
    /**
     * Consulted by PatchProxy at the top of each method; when it supplies a replacement, the
     * method's own body is bypassed.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives the click callbacks; it may be null, in which case a click only dismisses the
     * dialog.
     */
    private onShareListener shareListener;
    private Button btnWeixin;
    private Button btnFriend;
    private Button btnQQ;
    private Button btnSina;
    private TextView cancelTV;
    private Button btnPoster;
    /**
     * init reads this to decide whether btnSina starts hidden, so every constructor assigns it
     * before calling init.
     */
    private boolean mShowWeibo;

    /**
     * Exactly one callback fires per click, always before the dismiss. onCancel fires only for the
     * cancel text, not for back presses or outside touches, which close the dialog without any
     * callback.
     */
    public interface onShareListener {
        void onCancel();

        void onShareWeixin();

        void onShareFriend();

        void onShareSina();

        void onShareQQ();

        void onPoster();
    }

    public SharePosterBaseDialog(Context context, int themeResId, onShareListener shareListener) {
        super(context, themeResId);
        // super has to come first as Java requires; when a replacement is dispatched, init is
        // skipped and no views are bound.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(themeResId), shareListener}, this, changeQuickRedirect, false, "53b4d67713607058ac61fc346da7ba96", 6917529027641081856L, new Class[]{Context.class, Integer.TYPE, onShareListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(themeResId), shareListener}, this, changeQuickRedirect, false, "53b4d67713607058ac61fc346da7ba96", new Class[]{Context.class, Integer.TYPE, onShareListener.class}, Void.TYPE);
        } else {
            // The default keeps btnSina visible.
            mShowWeibo = true;
            init(context, shareListener);
        }
    }

    /**
     * @param showfriend    是否显示微博
     */
    public SharePosterBaseDialog(Context context, int themeResId, onShareListener shareListener, boolean showfriend) {
        super(context, themeResId);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(themeResId), shareListener, new Byte(showfriend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0718a2db11da7b208becab65dea7b73c", 6917529027641081856L, new Class[]{Context.class, Integer.TYPE, onShareListener.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(themeResId), shareListener, new Byte(showfriend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0718a2db11da7b208becab65dea7b73c", new Class[]{Context.class, Integer.TYPE, onShareListener.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // The flag only governs btnSina, through the check in init.
            mShowWeibo = showfriend;
            init(context, shareListener);
        }

    }

    /**
     * 各分享按钮的可见性（View.VISIBLE / View.GONE 等）
     */
    public SharePosterBaseDialog(Context context, int themeResId, onShareListener shareListener, int weixin, int friend, int sina, int qqzone) {
        super(context, themeResId);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(themeResId), shareListener, new Integer(weixin), new Integer(friend), new Integer(sina), new Integer(qqzone)}, this, changeQuickRedirect, false, "84e8bfa2b00e0e14567f5ff1f1d23a19", 6917529027641081856L, new Class[]{Context.class, Integer.TYPE, onShareListener.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(themeResId), shareListener, new Integer(weixin), new Integer(friend), new Integer(sina), new Integer(qqzone)}, this, changeQuickRedirect, false, "84e8bfa2b00e0e14567f5ff1f1d23a19", new Class[]{Context.class, Integer.TYPE, onShareListener.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // init leaves btnSina visible here; the four explicit values below then set every
            // share button, Sina included, so the callers decide all four.
            mShowWeibo = true;
            init(context, shareListener);
            // The values go straight to setVisibility, so callers pass View.VISIBLE,
            // View.INVISIBLE or View.GONE.
            btnWeixin.setVisibility(weixin);
            btnFriend.setVisibility(friend);
            btnSina.setVisibility(sina);
            btnQQ.setVisibility(qqzone);
        }
    }

    /**
     * @param showfriend    是否显示微博
     */
    public SharePosterBaseDialog(Context context, int themeResId, onShareListener shareListener, boolean showfriend, int posterVisibility) {
        super(context, themeResId);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(themeResId), shareListener, new Byte(showfriend ? (byte) 1 : (byte) 0), new Integer(posterVisibility)}, this, changeQuickRedirect, false, "9cbd051ba3f8be5df91af8bb15c9f89c", 6917529027641081856L, new Class[]{Context.class, Integer.TYPE, onShareListener.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(themeResId), shareListener, new Byte(showfriend ? (byte) 1 : (byte) 0), new Integer(posterVisibility)}, this, changeQuickRedirect, false, "9cbd051ba3f8be5df91af8bb15c9f89c", new Class[]{Context.class, Integer.TYPE, onShareListener.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            mShowWeibo = showfriend;
            init(context, shareListener);
            // This acts on the whole poster container rather than only btnPoster; the lookup works
            // only after init has set the content view.
            findViewById(R.id.baseshare_poster_container).setVisibility(posterVisibility);
        }

    }

    /**
     * Requires mShowWeibo to be set already. The content view is set before the window is sized;
     * the window then fills the width, wraps its content height and sits at the bottom, and a
     * touch outside cancels it.
     */
    private void init(Context context, onShareListener shareListener) {
        if (PatchProxy.isSupport(new Object[]{context, shareListener}, this, changeQuickRedirect, false, "80f36b7a90118a402225bf1dc359361b", 4611686018427387904L, new Class[]{Context.class, onShareListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, shareListener}, this, changeQuickRedirect, false, "80f36b7a90118a402225bf1dc359361b", new Class[]{Context.class, onShareListener.class}, Void.TYPE);
            return;
        }
        this.shareListener = shareListener;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with no parent means the root's XML layout params are ignored, so the window
        // size set below decides the dialog's size.
        View shareView = inflater.inflate(R.layout.dialog_wala_share_poster_layout, null);
        setContentView(shareView);

        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        this.setCanceledOnTouchOutside(true);
        btnWeixin = (Button) shareView.findViewById(R.id.baseshare_weixin);
        btnFriend = (Button) shareView.findViewById(R.id.baseshare_friend);
        btnSina = (Button) shareView.findViewById(R.id.baseshare_sina);
        // The Sina button is hidden only here; a later setVisibility in the seven-argument
        // constructor can show it again.
        if (!mShowWeibo) {
            btnSina.setVisibility(View.GONE);
        }
        btnQQ = (Button) shareView.findViewById(R.id.baseshare_qqzone);
        cancelTV = (TextView) shareView.findViewById(R.id.baseshare_cancel);
        // Icon edge length in pixels, taken from a dimension resource and applied to all five
        // buttons below.
        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.dialog_share_icon_size);

        btnPoster = (Button) shareView.findViewById(R.id.baseshare_poster);
        // The same pattern serves every button below: notify the listener if one is set, then
        // dismiss.
        btnPoster.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "98017b9f144631dd85224d9f3f24f0fe", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "98017b9f144631dd85224d9f3f24f0fe", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (shareListener != null) {
                    shareListener.onPoster();
                }
                dismiss();
            }
        });
        // btnPoster must already be bound when this array is built, otherwise its entry would be
        // null and resizing would fail.
        Button[] buttons = new Button[]{btnWeixin, btnFriend, btnSina, btnQQ, btnPoster};
        setShareDialogIconSize(buttons, iconSize);
        btnWeixin.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f3f4c630d90529c818b8eab349b2f227", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f3f4c630d90529c818b8eab349b2f227", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (shareListener != null) {
                    shareListener.onShareWeixin();
                }
                dismiss();
            }
        });
        btnFriend.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7f556b6c45136c235217bbc20d438054", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7f556b6c45136c235217bbc20d438054", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (shareListener != null) {
                    shareListener.onShareFriend();
                }
                dismiss();
            }
        });
        btnSina.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "093ce2ed227f5f6cfac84c7a35017e18", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "093ce2ed227f5f6cfac84c7a35017e18", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (shareListener != null) {
                    shareListener.onShareSina();
                }
                dismiss();
            }
        });
        btnQQ.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "45ec831b03218b374a71a753e9d6b2d9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "45ec831b03218b374a71a753e9d6b2d9", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (shareListener != null) {
                    shareListener.onShareQQ();
                }
                dismiss();
            }
        });
        cancelTV.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "721a7fcbcfcd3b704abe5bdd67ae34b9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "721a7fcbcfcd3b704abe5bdd67ae34b9", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (shareListener != null) {
                    shareListener.onCancel();
                }
                dismiss();
            }
        });
    }

    /**
     * Resizes each button's top compound drawable to an iconSize square and reinstalls it as the
     * only drawable, so any left, right or bottom drawable is dropped. setCompoundDrawables uses
     * the bounds as given, which is why setBounds is called first. Every button must have a top
     * drawable; otherwise drawables[1] is null and setBounds throws a NullPointerException.
     */
    private void setShareDialogIconSize(Button[] buttons, int iconSize) {
        if (PatchProxy.isSupport(new Object[]{buttons, new Integer(iconSize)}, this, changeQuickRedirect, false, "fe03804b0679b12c799386f61aad5ca2", 4611686018427387904L, new Class[]{Button[].class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buttons, new Integer(iconSize)}, this, changeQuickRedirect, false, "fe03804b0679b12c799386f61aad5ca2", new Class[]{Button[].class, Integer.TYPE}, Void.TYPE);
            return;
        }
        for (Button button : buttons) {
            Drawable[] drawables = button.getCompoundDrawables();
            drawables[1].setBounds(0, 0, iconSize, iconSize);
            button.setCompoundDrawables(null, drawables[1], null, null);
        }
    }
}
