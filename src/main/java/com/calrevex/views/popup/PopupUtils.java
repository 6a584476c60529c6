package com.calrevex.views.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.base.view.popup.BaseButtonDialog;
import com.calrevex.base.view.popup.PopupDialog;
import com.calrevex.model.drama.SeatPrice;
import com.calrevex.util.StringUtils;
import com.calrevex.views.SeatTypeView;
import com.calrevex.views.flowlayout.FlowLayout;
import com.calrevex.views.flowlayout.TagAdapter;
import com.calrevex.views.flowlayout.TagFlowLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.calbefen.view.popup.CustomProcessDialog;

public class PopupUtils {
    // Robust hotfix hook: when a patch is loaded, each call is dispatched to the patched implementation.
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Context mContext;
    private static final String TAG;
    /**
     * The single waiting dialog this class tracks. showWaitingDialog replaces it, and
     * dismissWaitingDialog clears it.
     */
    private static WaitingDialog sWaitingDialog;
    private static Toast mToast;

    static {
        // Robust hook on the static initializer. When a patch takes it over, TAG is set to null on
        // that branch, because a static final field must be assigned on every path out of the
        // block.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "486a2f637c4d1868037f689d835c258e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "486a2f637c4d1868037f689d835c258e", new Class[0], Void.TYPE);
            TAG = null;
        } else {
            TAG = PopupUtils.class.getSimpleName();
        }
    }

    /**
     * Holds only the patch hook. Every member is static, so instances carry no state.
     */
    public PopupUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "46df9ba93a832e2f3a7a56fabe3861ad", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "46df9ba93a832e2f3a7a56fabe3861ad", new Class[0], Void.TYPE);
        }
    }

    /**
     * Holds the given context statically for every later toast. A null argument falls back to the
     * application context. mContext is assigned only here, so this must run before any showToast.
     */
    public static void init(Context context) {
        // Every method opens with this same hook. The Object array and the Class array list the
        // parameters in declaration order; booleans are boxed as Byte 1 or 0 while the Class array
        // still names Boolean.TYPE. Each method passes its own distinct key string. When a
        // signature changes, both arrays and the return-type argument must change with it.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "5b0f40403c01cc3dcb094c8fd7404162", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "5b0f40403c01cc3dcb094c8fd7404162", new Class[]{Context.class}, Void.TYPE);
        } else if (context == null) {
            mContext = CalrevexApp.getAppContext();
        } else {
            mContext = context;
        }
    }

    public static void showToast(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, null, changeQuickRedirect, true, "7b0cae87cbbbef95ca2dc02f93e2f95d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, null, changeQuickRedirect, true, "7b0cae87cbbbef95ca2dc02f93e2f95d", new Class[]{String.class}, Void.TYPE);
        } else {
            showToast(msg, Toast.LENGTH_SHORT);
        }
    }

    public static void showToast(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, "a1fff29072411dae94210f74ff6e7c5e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, "a1fff29072411dae94210f74ff6e7c5e", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            showToast(resId, Toast.LENGTH_SHORT);
        }
    }

    public static void showToast(String msg, int duration) {
        if (PatchProxy.isSupport(new Object[]{msg, new Integer(duration)}, null, changeQuickRedirect, true, "ef2be46ad284c9a1add6c9fea14b1dd3", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg, new Integer(duration)}, null, changeQuickRedirect, true, "ef2be46ad284c9a1add6c9fea14b1dd3", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A new toast is made on each call and replaces mToast. The earlier toast is not
        // cancelled, so rapid calls queue one after another instead of replacing the visible one.
        mToast = Toast.makeText(mContext, msg, duration);
        mToast.show();
    }

    public static void showToast(int resId, int duration) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId), new Integer(duration)}, null, changeQuickRedirect, true, "144169f2921288262997a5b36fa39d9d", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId), new Integer(duration)}, null, changeQuickRedirect, true, "144169f2921288262997a5b36fa39d9d", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // mContext is dereferenced directly to resolve resId, so init must have run first or this
        // throws NullPointerException.
        mToast = Toast.makeText(mContext, mContext.getString(resId), duration);
        mToast.show();
    }

    public static synchronized void showWaitingDialog(Context context, int msg) {
        // The static synchronized modifier already holds the PopupUtils.class monitor; this block
        // takes the same monitor again. Java monitors are reentrant, so the overloads below can
        // call one another without blocking themselves.
        synchronized (PopupUtils.class) {
            if (PatchProxy.isSupport(new Object[]{context, new Integer(msg)}, null, changeQuickRedirect, true, "87d97e7211c610ad7601866cd39105f2", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, new Integer(msg)}, null, changeQuickRedirect, true, "87d97e7211c610ad7601866cd39105f2", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            } else if (context != null) {
                // The string is resolved only after the null check, so a null context is ignored
                // rather than dereferenced.
                String show = context.getResources().getString(msg);
                showWaitingDialog(context, show, true);
            }
        }
    }

    public static synchronized void showWaitingDialog(Context context, String msg) {
        synchronized (PopupUtils.class) {
            if (PatchProxy.isSupport(new Object[]{context, msg}, null, changeQuickRedirect, true, "678efd2baffa3591f7d57597fb791b48", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, msg}, null, changeQuickRedirect, true, "678efd2baffa3591f7d57597fb791b48", new Class[]{Context.class, String.class}, Void.TYPE);
            } else if (context != null) {
                showWaitingDialog(context, msg, true, true);
            }
        }
    }

    public static synchronized void showWaitingDialog(Context context, int msg, boolean cancelable) {
        synchronized (PopupUtils.class) {
            if (PatchProxy.isSupport(new Object[]{context, new Integer(msg), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "f125f23a2542e87d70d571e1d860f19a", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, new Integer(msg), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "f125f23a2542e87d70d571e1d860f19a", new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            } else if (context != null) {
                String show = context.getResources().getString(msg);
                showWaitingDialog(context, show, cancelable, true);
            }
        }
    }

    public static synchronized void showWaitingDialog(Context context, String msg, boolean cancelable) {
        synchronized (PopupUtils.class) {
            if (PatchProxy.isSupport(new Object[]{context, msg, new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "e184718e0bc949537a033c6f4dd6101e", 4611686018427387904L, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, msg, new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "e184718e0bc949537a033c6f4dd6101e", new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE);
            } else if (context != null) {
                showWaitingDialog(context, msg, cancelable, true);
            }
        }
    }

    public static synchronized void showWaitingDialog(Context context, int msg, boolean cancelable, boolean cancelableOfKeyBack) {
        synchronized (PopupUtils.class) {
            if (PatchProxy.isSupport(new Object[]{context, new Integer(msg), new Byte(cancelable ? (byte) 1 : 0), new Byte(cancelableOfKeyBack ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "b83fdd5c983e4506a73c1d0c4ad0c055", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, new Integer(msg), new Byte(cancelable ? (byte) 1 : 0), new Byte(cancelableOfKeyBack ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "b83fdd5c983e4506a73c1d0c4ad0c055", new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            } else if (context != null) {
                // context.getString and getResources().getString resolve the same resource, so the
                // int overloads differ only in their default flags.
                showWaitingDialog(context, context.getString(msg), cancelable, cancelableOfKeyBack);
            }
        }
    }

    /**
     * All showWaitingDialog overloads end here. The names do not line up with the calls:
     * cancelable controls only touch-outside dismissal, and cancelableOfKeyBack controls the back
     * key. The other overloads pass true for whichever flag they omit. A null context does
     * nothing.
     */
    public static synchronized void showWaitingDialog(Context context, String msg, boolean cancelable, boolean cancelableOfKeyBack) {
        synchronized (PopupUtils.class) {
            if (PatchProxy.isSupport(new Object[]{context, msg, new Byte(cancelable ? (byte) 1 : 0), new Byte(cancelableOfKeyBack ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "81bb4efde224371f9286057aef7e3186", 4611686018427387904L, new Class[]{Context.class, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, msg, new Byte(cancelable ? (byte) 1 : 0), new Byte(cancelableOfKeyBack ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "81bb4efde224371f9286057aef7e3186", new Class[]{Context.class, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            } else if (context != null) {
                // A previous dialog that is still showing is dismissed before it is replaced, so
                // two spinners never stack. An instance that is already hidden is simply dropped
                // when the field is reassigned.
                if (sWaitingDialog != null && sWaitingDialog.isShowing()) {
                    sWaitingDialog.dismiss();
                    sWaitingDialog = null;
                }
                // Each call creates a fresh instance, so a dismiss listener set on the earlier one
                // does not carry over.
                sWaitingDialog = new WaitingDialog(context);
                sWaitingDialog.setCanceledOnTouchOutside(cancelable);
                sWaitingDialog.setCancelable(cancelableOfKeyBack);
                sWaitingDialog.setMessage(msg);
                sWaitingDialog.show();
            }
        }
    }

    /**
     * Only a dialog that is showing gets dismissed and cleared. An instance that exists but is
     * hidden stays referenced until the next showWaitingDialog replaces it.
     */
    public static void dismissWaitingDialog() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d27fd3bba91768b8dba81c4d6199e24c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d27fd3bba91768b8dba81c4d6199e24c", new Class[0], Void.TYPE);
        } else if (sWaitingDialog != null && sWaitingDialog.isShowing()) {
            sWaitingDialog.dismiss();
            sWaitingDialog = null;
        }
    }

    /**
     * Reports only on the tracked instance. Waiting dialogs created elsewhere are not seen.
     */
    public static boolean isWaitingDialogShowing() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ec82a79523ab559b0cc2b3e0ce43a065", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ec82a79523ab559b0cc2b3e0ce43a065", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return sWaitingDialog != null && sWaitingDialog.isShowing();
    }

    /**
     * This applies to the current instance only, so call it after showWaitingDialog; the next show
     * creates a dialog without the listener. A null listener is ignored, so this cannot clear a
     * listener once it is set. With no current dialog, nothing happens.
     */
    public static void setWaitingDialogDismissListener(DialogInterface.OnDismissListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "103bc2754a9974959890465944428314", 4611686018427387904L, new Class[]{DialogInterface.OnDismissListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "103bc2754a9974959890465944428314", new Class[]{DialogInterface.OnDismissListener.class}, Void.TYPE);
        } else if (sWaitingDialog != null && listener != null) {
            sWaitingDialog.setOnDismissListener(listener);
        }
    }

    /**
     * Defaults: an OK label, and both touch-outside and back-key cancelling on.
     */
    public static void showNoTitleDialog(Context context, int msgId, BaseButtonDialog.ButtonClickListener positiveClickListener) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(msgId), positiveClickListener}, null, changeQuickRedirect, true, "616f3b2f13b0d251d22f12e433c5794d", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(msgId), positiveClickListener}, null, changeQuickRedirect, true, "616f3b2f13b0d251d22f12e433c5794d", new Class[]{Context.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE);
        } else {
            showNoTitleDialog(context, msgId, R.string.ok, positiveClickListener, true);
        }
    }

    public static void showNoTitleDialog(Context context, int msgId, int positiveButtonId, BaseButtonDialog.ButtonClickListener positiveClickListener) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(msgId), new Integer(positiveButtonId), positiveClickListener}, null, changeQuickRedirect, true, "a17b3d3d85c4b42faf37eb76de668172", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(msgId), new Integer(positiveButtonId), positiveClickListener}, null, changeQuickRedirect, true, "a17b3d3d85c4b42faf37eb76de668172", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE);
        } else {
            showNoTitleDialog(context, msgId, positiveButtonId, positiveClickListener, true);
        }
    }

    public static void showNoTitleDialog(Context context, int msgId, int positiveButtonId, BaseButtonDialog.ButtonClickListener positiveClickListener, boolean canceledOnTouchOutside) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(msgId), new Integer(positiveButtonId), positiveClickListener, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "8350938af900f83b22cbd83b4f52c92c", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(msgId), new Integer(positiveButtonId), positiveClickListener, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "8350938af900f83b22cbd83b4f52c92c", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE);
        } else {
            showNoTitleDialog(context, msgId, positiveButtonId, positiveClickListener, canceledOnTouchOutside, true);
        }
    }

    public static void showNoTitleDialog(Context context, int msgId, int positiveButtonId, BaseButtonDialog.ButtonClickListener positiveClickListener, boolean canceledOnTouchOutside, boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(msgId), new Integer(positiveButtonId), positiveClickListener, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "9a0e8fd344984948f98e433c8ea5444e", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(msgId), new Integer(positiveButtonId), positiveClickListener, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "9a0e8fd344984948f98e433c8ea5444e", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else {
            // msgId is resolved here, ahead of the null check in the CharSequence overload, so
            // context must be non-null on this path.
            showNoTitleDialog(context, context.getString(msgId), positiveButtonId, positiveClickListener, canceledOnTouchOutside, cancelable);
        }
    }

    public static void showNoTitleDialog(Context context, CharSequence message, BaseButtonDialog.ButtonClickListener positiveClickListener) {
        if (PatchProxy.isSupport(new Object[]{context, message, positiveClickListener}, null, changeQuickRedirect, true, "d4fe4080f1ca854ed88849a66226bdd7", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message, positiveClickListener}, null, changeQuickRedirect, true, "d4fe4080f1ca854ed88849a66226bdd7", new Class[]{Context.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE);
        } else {
            // Defaults: an OK label, and both cancel flags true.
            showNoTitleDialog(context, message, R.string.ok, positiveClickListener, true, true);
        }
    }

    public static void showNoTitleDialog(Context context, CharSequence message, BaseButtonDialog.ButtonClickListener positiveClickListener, boolean canceledOnTouchOutside) {
        if (PatchProxy.isSupport(new Object[]{context, message, positiveClickListener, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "0591bbf4736dab6d10d839a0ee67014a", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message, positiveClickListener, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "0591bbf4736dab6d10d839a0ee67014a", new Class[]{Context.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // The back key still cancels; only the touch-outside behaviour is chosen by the
            // caller.
            showNoTitleDialog(context, message, R.string.ok, positiveClickListener, canceledOnTouchOutside, true);
        }
    }

    public static void showNoTitleDialog(Context context, CharSequence message, BaseButtonDialog.ButtonClickListener positiveClickListener, boolean canceledOnTouchOutside, boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{context, message, positiveClickListener, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "77551d2585c30473e76b12c4e71ed29d", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message, positiveClickListener, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "77551d2585c30473e76b12c4e71ed29d", new Class[]{Context.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else {
            showNoTitleDialog(context, message, R.string.ok, positiveClickListener, canceledOnTouchOutside, cancelable);
        }
    }

    /**
     * This is the target for every single-button, untitled dialog. It silently does nothing when
     * context or message is null.
     */
    public static void showNoTitleDialog(Context context, CharSequence message, int positiveBtnRes, BaseButtonDialog.ButtonClickListener positiveClickListener, boolean canceledOnTouchOutside, boolean cancelable) {
        int positiveBtnRes2;
        if (PatchProxy.isSupport(new Object[]{context, message, new Integer(positiveBtnRes), positiveClickListener, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "e0c23d0449cf526ee9ca067b653a90e0", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message, new Integer(positiveBtnRes), positiveClickListener, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "e0c23d0449cf526ee9ca067b653a90e0", new Class[]{Context.class, CharSequence.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (context != null && message != null) {
            // Falls back to the stock OK label whenever the label lookup yields null.
            if (context.getString(positiveBtnRes) == null) {
                positiveBtnRes2 = R.string.ok;
            } else {
                positiveBtnRes2 = positiveBtnRes;
            }
            PopupDialog dialog = new PopupDialog(context, positiveBtnRes2, positiveClickListener);
            // The header is hidden, leaving only the message and its button.
            dialog.setHeaderVisible(false);
            dialog.setMessageText(message);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            dialog.show();
        }
    }

    /**
     * Two-button defaults: OK and Cancel labels, and both cancel flags true.
     */
    public static void showNoTitleDialog(Context context, int msgId, BaseButtonDialog.ButtonClickListener positiveClickListener, BaseButtonDialog.ButtonClickListener negativeClickListener) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(msgId), positiveClickListener, negativeClickListener}, null, changeQuickRedirect, true, "ca069717893230b76b3c89a9be643ffc", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(msgId), positiveClickListener, negativeClickListener}, null, changeQuickRedirect, true, "ca069717893230b76b3c89a9be643ffc", new Class[]{Context.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE);
        } else {
            showNoTitleDialog(context, msgId, R.string.ok, R.string.cancel, positiveClickListener, negativeClickListener, true, true);
        }
    }

    public static void showNoTitleDialog(Context context, int msgId, BaseButtonDialog.ButtonClickListener positiveClickListener, BaseButtonDialog.ButtonClickListener negativeClickListener, boolean canceledOnTouchOutside) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(msgId), positiveClickListener, negativeClickListener, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "dd5c8cc93f052eeaa153057eb8433002", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(msgId), positiveClickListener, negativeClickListener, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "dd5c8cc93f052eeaa153057eb8433002", new Class[]{Context.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE);
        } else {
            showNoTitleDialog(context, msgId, R.string.ok, R.string.cancel, positiveClickListener, negativeClickListener, canceledOnTouchOutside, true);
        }
    }

    public static void showNoTitleDialog(Context context, int msgId, int positiveBtnRes, int negationBtnRes, BaseButtonDialog.ButtonClickListener positiveClickListener, BaseButtonDialog.ButtonClickListener negativeClickListener, boolean canceledOnTouchOutside, boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(msgId), new Integer(positiveBtnRes), new Integer(negationBtnRes), positiveClickListener, negativeClickListener, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "17df4ede4ec3e7dee18d2ce388eccf31", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(msgId), new Integer(positiveBtnRes), new Integer(negationBtnRes), positiveClickListener, negativeClickListener, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "17df4ede4ec3e7dee18d2ce388eccf31", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else {
            // The message is resolved before the downstream null check, so context must be
            // non-null here.
            showNoTitleDialog(context, context.getString(msgId), positiveBtnRes, negationBtnRes, positiveClickListener, negativeClickListener, canceledOnTouchOutside, cancelable);
        }
    }

    public static void showNoTitleDialog(Context context, CharSequence message, BaseButtonDialog.ButtonClickListener positiveClickListener, BaseButtonDialog.ButtonClickListener negativeClickListener) {
        if (PatchProxy.isSupport(new Object[]{context, message, positiveClickListener, negativeClickListener}, null, changeQuickRedirect, true, "6bfd0fced31d2be58808228af4e31c07", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message, positiveClickListener, negativeClickListener}, null, changeQuickRedirect, true, "6bfd0fced31d2be58808228af4e31c07", new Class[]{Context.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE);
        } else {
            showNoTitleDialog(context, message, R.string.ok, R.string.cancel, positiveClickListener, negativeClickListener, true, true);
        }
    }

    public static void showNoTitleDialog(Context context, CharSequence message, BaseButtonDialog.ButtonClickListener positiveClickListener, BaseButtonDialog.ButtonClickListener negativeClickListener, boolean canceledOnTouchOutside) {
        if (PatchProxy.isSupport(new Object[]{context, message, positiveClickListener, negativeClickListener, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "8fbf3bd27671b67138160c72a6d7b4bf", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message, positiveClickListener, negativeClickListener, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "8fbf3bd27671b67138160c72a6d7b4bf", new Class[]{Context.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE);
        } else {
            showNoTitleDialog(context, message, R.string.ok, R.string.cancel, positiveClickListener, negativeClickListener, canceledOnTouchOutside, true);
        }
    }

    /**
     * This is the target for every two-button, untitled dialog. It does nothing when context or
     * message is null.
     */
    public static void showNoTitleDialog(Context context, CharSequence message, int positiveBtnRes, int negationBtnRes, BaseButtonDialog.ButtonClickListener positiveClickListener, BaseButtonDialog.ButtonClickListener negativeClickListener, boolean canceledOnTouchOutside, boolean cancelable) {
        int positiveBtnRes2;
        int negationBtnRes2;
        if (PatchProxy.isSupport(new Object[]{context, message, new Integer(positiveBtnRes), new Integer(negationBtnRes), positiveClickListener, negativeClickListener, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "c0e59eb8ae1df7543368663a1913e679", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message, new Integer(positiveBtnRes), new Integer(negationBtnRes), positiveClickListener, negativeClickListener, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "c0e59eb8ae1df7543368663a1913e679", new Class[]{Context.class, CharSequence.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (context != null && message != null) {
            // Each label is checked on its own, so a bad positive label does not affect a valid
            // negative one.
            if (context.getString(positiveBtnRes) == null) {
                positiveBtnRes2 = R.string.ok;
            } else {
                positiveBtnRes2 = positiveBtnRes;
            }
            // The negative label falls back to the stock Cancel text.
            if (context.getString(negationBtnRes) == null) {
                negationBtnRes2 = R.string.cancel;
            } else {
                negationBtnRes2 = negationBtnRes;
            }
            // This constructor takes the labels and listeners as label-listener pairs, positive
            // first.
            PopupDialog dialog = new PopupDialog(context, positiveBtnRes2, positiveClickListener, negationBtnRes2, negativeClickListener);
            dialog.setHeaderVisible(false);
            dialog.setMessageText(message);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            dialog.show();
        }
    }

    /**
     * The title comes from R.string.dialog_title. That lookup dereferences context before any null
     * check, so context must be non-null.
     */
    public static void showDialog(Context context, CharSequence message, BaseButtonDialog.ButtonClickListener positiveButtonClick) {
        if (PatchProxy.isSupport(new Object[]{context, message, positiveButtonClick}, null, changeQuickRedirect, true, "f8e397a94d5e7b4bb82ad7258dbd9a70", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message, positiveButtonClick}, null, changeQuickRedirect, true, "f8e397a94d5e7b4bb82ad7258dbd9a70", new Class[]{Context.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE);
            return;
        }
        String tip = context.getString(R.string.dialog_title);
        showDialog(context, tip, message, positiveButtonClick);
    }

    /**
     * Same precondition: the default title is resolved before the null check downstream.
     */
    public static void showDialog(Context context, CharSequence message, BaseButtonDialog.ButtonClickListener positiveButtonClick, boolean canceledOnTouchOutside) {
        if (PatchProxy.isSupport(new Object[]{context, message, positiveButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "f48e5c729a2a573b43535292b4ea67e2", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message, positiveButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "f48e5c729a2a573b43535292b4ea67e2", new Class[]{Context.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        String tip = context.getString(R.string.dialog_title);
        showDialog(context, tip, message, positiveButtonClick, canceledOnTouchOutside);
    }

    /**
     * The int-message forms pick up the default title as a resource id, not as a string.
     */
    public static void showDialog(Context context, int msg, BaseButtonDialog.ButtonClickListener positiveButtonClick) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(msg), positiveButtonClick}, null, changeQuickRedirect, true, "19f246221c629f1e69da168d82fc769c", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(msg), positiveButtonClick}, null, changeQuickRedirect, true, "19f246221c629f1e69da168d82fc769c", new Class[]{Context.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE);
        } else {
            showDialog(context, R.string.dialog_title, msg, positiveButtonClick);
        }
    }

    public static void showDialog(Context context, int msg, BaseButtonDialog.ButtonClickListener positiveButtonClick, boolean canceledOnTouchOutside) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(msg), positiveButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "5a5b6a1d09c2359645ec7fb6bb745663", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(msg), positiveButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "5a5b6a1d09c2359645ec7fb6bb745663", new Class[]{Context.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE);
        } else {
            showDialog(context, R.string.dialog_title, msg, positiveButtonClick, canceledOnTouchOutside);
        }
    }

    public static void showDialog(Context context, CharSequence tip, CharSequence message, BaseButtonDialog.ButtonClickListener positiveButtonClick) {
        if (PatchProxy.isSupport(new Object[]{context, tip, message, positiveButtonClick}, null, changeQuickRedirect, true, "6479dbebfa5cce2e65b24b7b05273929", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tip, message, positiveButtonClick}, null, changeQuickRedirect, true, "6479dbebfa5cce2e65b24b7b05273929", new Class[]{Context.class, CharSequence.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE);
        } else {
            showDialog(context, tip, message, positiveButtonClick, true);
        }
    }

    public static void showDialog(Context context, CharSequence tip, CharSequence message, BaseButtonDialog.ButtonClickListener positiveButtonClick, boolean canceledOnTouchOutside) {
        if (PatchProxy.isSupport(new Object[]{context, tip, message, positiveButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "04d9cd09c16fcf3f1490c30827bd2275", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tip, message, positiveButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "04d9cd09c16fcf3f1490c30827bd2275", new Class[]{Context.class, CharSequence.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE);
        } else {
            showDialog(context, tip, message, positiveButtonClick, canceledOnTouchOutside, true);
        }
    }

    /**
     * This is the target for titled single-button dialogs built from text. It does nothing when
     * context or message is null. A null tip is passed through to setTitle unchanged.
     */
    public static void showDialog(Context context, CharSequence tip, CharSequence message, BaseButtonDialog.ButtonClickListener positiveButtonClick, boolean canceledOnTouchOutside, boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{context, tip, message, positiveButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "fe14a1a1f02b3dd52aeed36575983e37", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tip, message, positiveButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "fe14a1a1f02b3dd52aeed36575983e37", new Class[]{Context.class, CharSequence.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (context != null && message != null) {
            // No label is given, so the dialog's own default positive label is used.
            PopupDialog dialog = new PopupDialog(context, positiveButtonClick);
            dialog.setTitle(tip);
            dialog.setMessageText(message);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            dialog.show();
        }
    }

    public static void showDialog(Context context, int titleId, int messageId, BaseButtonDialog.ButtonClickListener positiveButtonClick) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(titleId), new Integer(messageId), positiveButtonClick}, null, changeQuickRedirect, true, "6cfc997eb637ce7996bf3bc8ff299964", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(titleId), new Integer(messageId), positiveButtonClick}, null, changeQuickRedirect, true, "6cfc997eb637ce7996bf3bc8ff299964", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE);
        } else {
            showDialog(context, titleId, messageId, positiveButtonClick, true);
        }
    }

    public static void showDialog(Context context, int titleId, int messageId, BaseButtonDialog.ButtonClickListener positiveButtonClick, boolean canceledOnTouchOutside) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(titleId), new Integer(messageId), positiveButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "4b7b06f4a17cb8a471a07e8999d4e7f2", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(titleId), new Integer(messageId), positiveButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "4b7b06f4a17cb8a471a07e8999d4e7f2", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE);
        } else {
            showDialog(context, titleId, messageId, positiveButtonClick, canceledOnTouchOutside, true);
        }
    }

    /**
     * The message resource is resolved only for the non-null test. The dialog then receives the id
     * itself, and titleId is passed through unchecked.
     */
    public static void showDialog(Context context, int titleId, int messageId, BaseButtonDialog.ButtonClickListener positiveButtonClick, boolean canceledOnTouchOutside, boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(titleId), new Integer(messageId), positiveButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "89347066e618c8a65b05dba77faa22b7", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(titleId), new Integer(messageId), positiveButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "89347066e618c8a65b05dba77faa22b7", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (context != null && context.getString(messageId) != null) {
            PopupDialog dialog = new PopupDialog(context, positiveButtonClick);
            dialog.setTitle(titleId);
            dialog.setMessageText(messageId);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            dialog.show();
        }
    }

    public static void showDialog(Context context, int titleId, int messageId, int positiveBtnRes, BaseButtonDialog.ButtonClickListener positiveButtonClick) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(titleId), new Integer(messageId), new Integer(positiveBtnRes), positiveButtonClick}, null, changeQuickRedirect, true, "4d276cdf4b614ff3d7914771d6287eb7", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(titleId), new Integer(messageId), new Integer(positiveBtnRes), positiveButtonClick}, null, changeQuickRedirect, true, "4d276cdf4b614ff3d7914771d6287eb7", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE);
        } else {
            showDialog(context, titleId, messageId, positiveBtnRes, positiveButtonClick, true);
        }
    }

    public static void showDialog(Context context, int titleId, int messageId, int positiveBtnRes, BaseButtonDialog.ButtonClickListener positiveButtonClick, boolean canceledOnTouchOutside) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(titleId), new Integer(messageId), new Integer(positiveBtnRes), positiveButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "6603187764833ccad251e0b1a2708013", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(titleId), new Integer(messageId), new Integer(positiveBtnRes), positiveButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "6603187764833ccad251e0b1a2708013", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE);
        } else {
            showDialog(context, titleId, messageId, positiveBtnRes, positiveButtonClick, canceledOnTouchOutside, true);
        }
    }

    /**
     * This is the same as the form above but with a caller-chosen positive label. The label falls
     * back to OK when its lookup yields null.
     */
    public static void showDialog(Context context, int titleId, int messageId, int positiveBtnRes, BaseButtonDialog.ButtonClickListener positiveButtonClick, boolean canceledOnTouchOutside, boolean cancelable) {
        int positiveBtnRes2;
        if (PatchProxy.isSupport(new Object[]{context, new Integer(titleId), new Integer(messageId), new Integer(positiveBtnRes), positiveButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "28d3e3988edc2c2fe4e8063f36bb2df7", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(titleId), new Integer(messageId), new Integer(positiveBtnRes), positiveButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "28d3e3988edc2c2fe4e8063f36bb2df7", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (context != null && context.getString(messageId) != null) {
            if (context.getString(positiveBtnRes) == null) {
                positiveBtnRes2 = R.string.ok;
            } else {
                positiveBtnRes2 = positiveBtnRes;
            }
            PopupDialog dialog = new PopupDialog(context, positiveBtnRes2, positiveButtonClick);
            dialog.setTitle(titleId);
            dialog.setMessageText(messageId);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            dialog.show();
        }
    }

    /**
     * Defaults: the dialog_title title, and both cancel flags true.
     */
    public static void showDialog(Context context, int messageId, BaseButtonDialog.ButtonClickListener positiveButtonClick, BaseButtonDialog.ButtonClickListener negationButtonClick) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(messageId), positiveButtonClick, negationButtonClick}, null, changeQuickRedirect, true, "b587219840feaca1ec96ef75d16fed30", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(messageId), positiveButtonClick, negationButtonClick}, null, changeQuickRedirect, true, "b587219840feaca1ec96ef75d16fed30", new Class[]{Context.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE);
        } else {
            showDialog(context, R.string.dialog_title, messageId, positiveButtonClick, negationButtonClick, true, true);
        }
    }

    public static void showDialog(Context context, int messageId, BaseButtonDialog.ButtonClickListener positiveButtonClick, BaseButtonDialog.ButtonClickListener negationButtonClick, boolean canceledOnTouchOutside) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(messageId), positiveButtonClick, negationButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "67e4ce6810c351c1c58bd7381e7ad56b", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(messageId), positiveButtonClick, negationButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "67e4ce6810c351c1c58bd7381e7ad56b", new Class[]{Context.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE);
        } else {
            showDialog(context, R.string.dialog_title, messageId, positiveButtonClick, negationButtonClick, canceledOnTouchOutside, true);
        }
    }

    public static void showDialog(Context context, int titleId, int messageId, BaseButtonDialog.ButtonClickListener positiveButtonClick, BaseButtonDialog.ButtonClickListener negationButtonClick) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(titleId), new Integer(messageId), positiveButtonClick, negationButtonClick}, null, changeQuickRedirect, true, "469df95e3eecd13b7e9ae72ec4a4c099", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(titleId), new Integer(messageId), positiveButtonClick, negationButtonClick}, null, changeQuickRedirect, true, "469df95e3eecd13b7e9ae72ec4a4c099", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE);
        } else {
            showDialog(context, titleId, messageId, positiveButtonClick, negationButtonClick, true, true);
        }
    }

    public static void showDialog(Context context, int titleId, int messageId, BaseButtonDialog.ButtonClickListener positiveButtonClick, BaseButtonDialog.ButtonClickListener negationButtonClick, boolean canceledOnTouchOutside) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(titleId), new Integer(messageId), positiveButtonClick, negationButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "1b6b0ca457087e097eb11c82b7a0a40e", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(titleId), new Integer(messageId), positiveButtonClick, negationButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "1b6b0ca457087e097eb11c82b7a0a40e", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE);
        } else {
            showDialog(context, titleId, messageId, positiveButtonClick, negationButtonClick, canceledOnTouchOutside, true);
        }
    }

    /**
     * This is the target for titled two-button dialogs built from resource ids. Both labels come
     * from the dialog's own defaults.
     */
    public static void showDialog(Context context, int titleId, int messageId, BaseButtonDialog.ButtonClickListener positiveButtonClick, BaseButtonDialog.ButtonClickListener negationButtonClick, boolean canceledOnTouchOutside, boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(titleId), new Integer(messageId), positiveButtonClick, negationButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "57d4ed7ed9a80274e729010c03e3e30d", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(titleId), new Integer(messageId), positiveButtonClick, negationButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "57d4ed7ed9a80274e729010c03e3e30d", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (context != null && context.getString(messageId) != null) {
            PopupDialog dialog = new PopupDialog(context, positiveButtonClick, negationButtonClick);
            dialog.setTitle(titleId);
            dialog.setMessageText(messageId);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            dialog.show();
        }
    }

    public static void showDialog(Context context, CharSequence tip, CharSequence message, BaseButtonDialog.ButtonClickListener positiveButtonClick, BaseButtonDialog.ButtonClickListener negationButtonClick) {
        if (PatchProxy.isSupport(new Object[]{context, tip, message, positiveButtonClick, negationButtonClick}, null, changeQuickRedirect, true, "bac647101c9075b3eeb3b62824702cf8", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tip, message, positiveButtonClick, negationButtonClick}, null, changeQuickRedirect, true, "bac647101c9075b3eeb3b62824702cf8", new Class[]{Context.class, CharSequence.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE);
        } else {
            showDialog(context, tip, message, positiveButtonClick, negationButtonClick, true, true);
        }
    }

    public static void showDialog(Context context, CharSequence message, BaseButtonDialog.ButtonClickListener positiveButtonClick, BaseButtonDialog.ButtonClickListener negationButtonClick) {
        if (PatchProxy.isSupport(new Object[]{context, message, positiveButtonClick, negationButtonClick}, null, changeQuickRedirect, true, "6df3fa61bddea2024825739aeac450e0", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message, positiveButtonClick, negationButtonClick}, null, changeQuickRedirect, true, "6df3fa61bddea2024825739aeac450e0", new Class[]{Context.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE);
            return;
        }
        // The default title is resolved before any null check, so context must be non-null here.
        String tip = context.getString(R.string.dialog_title);
        showDialog(context, tip, message, positiveButtonClick, negationButtonClick, true, true);
    }

    public static void showDialog(Context context, CharSequence message, BaseButtonDialog.ButtonClickListener positiveButtonClick, BaseButtonDialog.ButtonClickListener negationButtonClick, boolean canceledOnTouchOutside) {
        if (PatchProxy.isSupport(new Object[]{context, message, positiveButtonClick, negationButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "095d545d0ec8ba18cb73f8fc4402b43a", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message, positiveButtonClick, negationButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "095d545d0ec8ba18cb73f8fc4402b43a", new Class[]{Context.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        String tip = context.getString(R.string.dialog_title);
        showDialog(context, tip, message, positiveButtonClick, negationButtonClick, canceledOnTouchOutside, true);
    }

    public static void showDialog(Context context, CharSequence tip, CharSequence message, BaseButtonDialog.ButtonClickListener positiveButtonClick, BaseButtonDialog.ButtonClickListener negationButtonClick, boolean canceledOnTouchOutside) {
        if (PatchProxy.isSupport(new Object[]{context, tip, message, positiveButtonClick, negationButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "f3f388b36be0baa7cfe70d9bae44dd56", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tip, message, positiveButtonClick, negationButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "f3f388b36be0baa7cfe70d9bae44dd56", new Class[]{Context.class, CharSequence.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE);
        } else {
            showDialog(context, tip, message, positiveButtonClick, negationButtonClick, canceledOnTouchOutside, true);
        }
    }

    /**
     * This is the target for titled two-button dialogs built from text. It does nothing when
     * context or message is null.
     */
    public static void showDialog(Context context, CharSequence tip, CharSequence message, BaseButtonDialog.ButtonClickListener positiveButtonClick, BaseButtonDialog.ButtonClickListener negationButtonClick, boolean canceledOnTouchOutside, boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{context, tip, message, positiveButtonClick, negationButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "f8fc3e347539ea925a357aad6d75bedb", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tip, message, positiveButtonClick, negationButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "f8fc3e347539ea925a357aad6d75bedb", new Class[]{Context.class, CharSequence.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (context != null && message != null) {
            PopupDialog dialog = new PopupDialog(context, positiveButtonClick, negationButtonClick);
            dialog.setTitle(tip);
            dialog.setMessageText(message);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            dialog.show();
        }
    }

    /**
     * This form uses the default title and custom labels. canceledOnTouchOutside is true here, and
     * the next overload sets cancelable to true.
     */
    public static void showDialog(Context context, CharSequence message, int positiveBtnRes, int negativeBtnRes, BaseButtonDialog.ButtonClickListener positiveButtonClick, BaseButtonDialog.ButtonClickListener negationButtonClick) {
        if (PatchProxy.isSupport(new Object[]{context, message, new Integer(positiveBtnRes), new Integer(negativeBtnRes), positiveButtonClick, negationButtonClick}, null, changeQuickRedirect, true, "ad026d007355b35c28cb14c1ecf15243", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message, new Integer(positiveBtnRes), new Integer(negativeBtnRes), positiveButtonClick, negationButtonClick}, null, changeQuickRedirect, true, "ad026d007355b35c28cb14c1ecf15243", new Class[]{Context.class, CharSequence.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE);
            return;
        }
        String tip = context.getString(R.string.dialog_title);
        showDialog(context, tip, message, positiveBtnRes, negativeBtnRes, positiveButtonClick, negationButtonClick, true);
    }

    public static void showDialog(Context context, CharSequence tip, CharSequence message, int positiveBtnRes, int negativeBtnRes, BaseButtonDialog.ButtonClickListener positiveButtonClick, BaseButtonDialog.ButtonClickListener negationButtonClick, boolean canceledOnTouchOutside) {
        if (PatchProxy.isSupport(new Object[]{context, tip, message, new Integer(positiveBtnRes), new Integer(negativeBtnRes), positiveButtonClick, negationButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "dd69e9f787a126206aef859ecb8fcbaa", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, CharSequence.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tip, message, new Integer(positiveBtnRes), new Integer(negativeBtnRes), positiveButtonClick, negationButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "dd69e9f787a126206aef859ecb8fcbaa", new Class[]{Context.class, CharSequence.class, CharSequence.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE}, Void.TYPE);
        } else {
            showDialog(context, tip, message, positiveBtnRes, negativeBtnRes, positiveButtonClick, negationButtonClick, canceledOnTouchOutside, true);
        }
    }

    /**
     * This is the titled two-button target with custom labels. Each label falls back to OK or
     * Cancel separately.
     */
    public static void showDialog(Context context, CharSequence tip, CharSequence message, int positiveBtnRes, int negativeBtnRes, BaseButtonDialog.ButtonClickListener positiveButtonClick, BaseButtonDialog.ButtonClickListener negationButtonClick, boolean canceledOnTouchOutside, boolean cancelable) {
        int positiveBtnRes2;
        int negativeBtnRes2;
        if (PatchProxy.isSupport(new Object[]{context, tip, message, new Integer(positiveBtnRes), new Integer(negativeBtnRes), positiveButtonClick, negationButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "43302a6e4e43033fef9c23f432ec9a73", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, CharSequence.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tip, message, new Integer(positiveBtnRes), new Integer(negativeBtnRes), positiveButtonClick, negationButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "43302a6e4e43033fef9c23f432ec9a73", new Class[]{Context.class, CharSequence.class, CharSequence.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (context != null && message != null) {
            if (context.getString(positiveBtnRes) == null) {
                positiveBtnRes2 = R.string.ok;
            } else {
                positiveBtnRes2 = positiveBtnRes;
            }
            if (context.getString(negativeBtnRes) == null) {
                negativeBtnRes2 = R.string.cancel;
            } else {
                negativeBtnRes2 = negativeBtnRes;
            }
            PopupDialog dialog = new PopupDialog(context, positiveBtnRes2, positiveButtonClick, negativeBtnRes2, negationButtonClick);
            dialog.setTitle(tip);
            dialog.setMessageText(message);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            dialog.show();
        }
    }

    /**
     * The icon is set before the title text. There is no fallback title here: a null tip is passed
     * through as is.
     */
    public static void showDialogWithIcon(Context context, CharSequence tip, CharSequence message, int iconId, BaseButtonDialog.ButtonClickListener positiveButtonClick, boolean canceledOnTouchOutside, boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{context, tip, message, new Integer(iconId), positiveButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "7b246e3a33aa1d095f269cc06f82dcd9", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, CharSequence.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tip, message, new Integer(iconId), positiveButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "7b246e3a33aa1d095f269cc06f82dcd9", new Class[]{Context.class, CharSequence.class, CharSequence.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (context != null && message != null) {
            PopupDialog dialog = new PopupDialog(context, positiveButtonClick);
            dialog.setTitleIcon(iconId);
            dialog.setTitle(tip);
            dialog.setMessageText(message);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            dialog.show();
        }
    }

    /**
     * Uses the default title. It is resolved before any null check, so context must be non-null.
     */
    public static void showEditDialog(Context context, BaseButtonDialog.ButtonClickListener positiveButtonClick, BaseButtonDialog.ButtonClickListener negationButtonClick) {
        if (PatchProxy.isSupport(new Object[]{context, positiveButtonClick, negationButtonClick}, null, changeQuickRedirect, true, "ba204ed811546a1c4b9ddaa7171033e6", 4611686018427387904L, new Class[]{Context.class, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, positiveButtonClick, negationButtonClick}, null, changeQuickRedirect, true, "ba204ed811546a1c4b9ddaa7171033e6", new Class[]{Context.class, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE);
            return;
        }
        String tip = context.getString(R.string.dialog_title);
        showEditDialog(context, tip, positiveButtonClick, negationButtonClick);
    }

    /**
     * msg is a resource id for the title, not for body text.
     */
    public static void showEditDialog(Context context, int msg, BaseButtonDialog.ButtonClickListener positiveButtonClick, BaseButtonDialog.ButtonClickListener negationButtonClick) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(msg), positiveButtonClick, negationButtonClick}, null, changeQuickRedirect, true, "790af9f875f81e94c45094fc79715402", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(msg), positiveButtonClick, negationButtonClick}, null, changeQuickRedirect, true, "790af9f875f81e94c45094fc79715402", new Class[]{Context.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE);
            return;
        }
        String tip = context.getString(msg);
        showEditDialog(context, tip, positiveButtonClick, negationButtonClick);
    }

    public static void showEditDialog(Context context, CharSequence tip, BaseButtonDialog.ButtonClickListener positiveButtonClick, BaseButtonDialog.ButtonClickListener negationButtonClick) {
        if (PatchProxy.isSupport(new Object[]{context, tip, positiveButtonClick, negationButtonClick}, null, changeQuickRedirect, true, "43cb49f47e80f968ce33c314a7c8010e", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tip, positiveButtonClick, negationButtonClick}, null, changeQuickRedirect, true, "43cb49f47e80f968ce33c314a7c8010e", new Class[]{Context.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE);
        } else {
            showEditDialog(context, tip, positiveButtonClick, negationButtonClick, true, true);
        }
    }

    public static void showEditDialog(Context context, int msg, BaseButtonDialog.ButtonClickListener positiveButtonClick, BaseButtonDialog.ButtonClickListener negationButtonClick, boolean canceledOnTouchOutside, boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(msg), positiveButtonClick, negationButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "6406a4322c24f2b510eecd17d053f6cc", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(msg), positiveButtonClick, negationButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "6406a4322c24f2b510eecd17d053f6cc", new Class[]{Context.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        String tip = context.getString(msg);
        showEditDialog(context, tip, positiveButtonClick, negationButtonClick, canceledOnTouchOutside, cancelable);
    }

    /**
     * This is the target for the plain edit dialog. A null tip falls back to the default title.
     * The labels are fixed to OK and Cancel. Both helper lines are hidden, leaving the title, the
     * edit field and the buttons.
     */
    public static void showEditDialog(Context context, CharSequence tip, BaseButtonDialog.ButtonClickListener positiveButtonClick, BaseButtonDialog.ButtonClickListener negationButtonClick, boolean canceledOnTouchOutside, boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{context, tip, positiveButtonClick, negationButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "93fed335726558673d01835ae4ebdda2", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tip, positiveButtonClick, negationButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "93fed335726558673d01835ae4ebdda2", new Class[]{Context.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (context != null) {
            if (tip == null) {
                tip = context.getString(R.string.dialog_title);
            }
            EditableDialog dialog = new EditableDialog(context, R.string.ok, positiveButtonClick, R.string.cancel, negationButtonClick);
            dialog.setTitle(tip);
            dialog.hideUpText();
            dialog.hideDownText();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            dialog.show();
        }
    }

    public static void showEditPasswordDialog(Context context, int title, int text, BaseButtonDialog.ButtonClickListener positiveButtonClick, BaseButtonDialog.ButtonClickListener negationButtonClick) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(title), new Integer(text), positiveButtonClick, negationButtonClick}, null, changeQuickRedirect, true, "9c4f2dfa4dbc6727bd8afdbc2a98f3e1", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(title), new Integer(text), positiveButtonClick, negationButtonClick}, null, changeQuickRedirect, true, "9c4f2dfa4dbc6727bd8afdbc2a98f3e1", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE);
        } else {
            showEditPasswordDialog(context, title, text, positiveButtonClick, negationButtonClick, true, true);
        }
    }

    public static void showEditPasswordDialog(Context context, int title, int text, BaseButtonDialog.ButtonClickListener positiveButtonClick, BaseButtonDialog.ButtonClickListener negationButtonClick, boolean canceledOnTouchOutside, boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(title), new Integer(text), positiveButtonClick, negationButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "9ceb0537b51a34b7b058d030d510c7e9", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(title), new Integer(text), positiveButtonClick, negationButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "9ceb0537b51a34b7b058d030d510c7e9", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else {
            // Both resource ids are resolved here, before any null check, so context must be
            // non-null on this overload.
            showEditPasswordDialog(context, context.getString(title), context.getString(text), positiveButtonClick, negationButtonClick, canceledOnTouchOutside, cancelable);
        }
    }

    public static void showEditPasswordDialog(Context context, CharSequence tip, CharSequence upText, BaseButtonDialog.ButtonClickListener positiveButtonClick, BaseButtonDialog.ButtonClickListener negationButtonClick) {
        if (PatchProxy.isSupport(new Object[]{context, tip, upText, positiveButtonClick, negationButtonClick}, null, changeQuickRedirect, true, "7c2c7ebe6062bb2385dcb817dcf68dff", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tip, upText, positiveButtonClick, negationButtonClick}, null, changeQuickRedirect, true, "7c2c7ebe6062bb2385dcb817dcf68dff", new Class[]{Context.class, CharSequence.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class}, Void.TYPE);
        } else {
            showEditPasswordDialog(context, tip, upText, positiveButtonClick, negationButtonClick, true, true);
        }
    }

    /**
     * upText must be non-null because toString is called on it. Empty text hides the upper line
     * instead of showing a blank row. A null tip falls back to the default dialog title. The lower
     * helper text is always hidden.
     */
    public static void showEditPasswordDialog(Context context, CharSequence tip, CharSequence upText, BaseButtonDialog.ButtonClickListener positiveButtonClick, BaseButtonDialog.ButtonClickListener negationButtonClick, boolean canceledOnTouchOutside, boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{context, tip, upText, positiveButtonClick, negationButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "9dcc060f558f7a133ea400361d2f8e9b", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tip, upText, positiveButtonClick, negationButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "9dcc060f558f7a133ea400361d2f8e9b", new Class[]{Context.class, CharSequence.class, CharSequence.class, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (context != null) {
            if (tip == null) {
                tip = context.getString(R.string.dialog_title);
            }
            EditableDialog dialog = new EditableDialog(context, R.string.ok, positiveButtonClick, R.string.cancel, negationButtonClick);
            dialog.setTitle(tip);
            // StringUtils.isEmpty runs on the converted string, so a CharSequence whose text is
            // empty counts as empty.
            if (StringUtils.isEmpty(upText.toString())) {
                dialog.hideUpText();
            } else {
                dialog.setUpText(upText);
            }
            EditText editText = dialog.getEditText();
            // Keep setSingleLine before setInputType. setSingleLine installs its own
            // transformation method, which would replace the password masking if it ran second.
            editText.setSingleLine();
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            dialog.hideDownText();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            dialog.show();
        }
    }

    /**
     * Unlike showEditDialog, a null tip is not replaced with a default title, and the upper and
     * lower helper lines are left as the dialog builds them. Each label falls back to OK or Cancel
     * separately.
     */
    public static void showDialogWithEdit(Context context, CharSequence tip, int positiveBtnRes, int negativeBtnRes, BaseButtonDialog.ButtonClickListener positiveButtonClick, BaseButtonDialog.ButtonClickListener negationButtonClick, boolean canceledOnTouchOutside, boolean cancelable) {
        int positiveBtnRes2;
        int negativeBtnRes2;
        if (PatchProxy.isSupport(new Object[]{context, tip, new Integer(positiveBtnRes), new Integer(negativeBtnRes), positiveButtonClick, negationButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "0fe1afb6a7304a86d8649b922af6b84e", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tip, new Integer(positiveBtnRes), new Integer(negativeBtnRes), positiveButtonClick, negationButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "0fe1afb6a7304a86d8649b922af6b84e", new Class[]{Context.class, CharSequence.class, Integer.TYPE, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (context != null) {
            if (context.getString(positiveBtnRes) == null) {
                positiveBtnRes2 = R.string.ok;
            } else {
                positiveBtnRes2 = positiveBtnRes;
            }
            if (context.getString(negativeBtnRes) == null) {
                negativeBtnRes2 = R.string.cancel;
            } else {
                negativeBtnRes2 = negativeBtnRes;
            }
            EditableDialog dialog = new EditableDialog(context, positiveBtnRes2, positiveButtonClick, negativeBtnRes2, negationButtonClick);
            dialog.setTitle(tip);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            dialog.show();
        }
    }

    /**
     * Returns the shown dialog so the caller can dismiss it later; nothing here keeps a reference
     * to it. A null context returns null. message must be non-null because toString is called on
     * it.
     */
    public static CustomProcessDialog showDialogWithProgress(Context context, CharSequence message, boolean canceledOnTouchOutside, boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{context, message, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "c5adcdd343c6e5bcf3cd74582fe3777e", 4611686018427387904L, new Class[]{Context.class, CharSequence.class, Boolean.TYPE, Boolean.TYPE}, CustomProcessDialog.class)) {
            return (CustomProcessDialog) PatchProxy.accessDispatch(new Object[]{context, message, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "c5adcdd343c6e5bcf3cd74582fe3777e", new Class[]{Context.class, CharSequence.class, Boolean.TYPE, Boolean.TYPE}, CustomProcessDialog.class);
        } else if (context == null) {
            return null;
        } else {
            // Theme_TranslucentDialog is passed as the dialog's theme at construction, since a
            // dialog's theme is fixed when it is created.
            CustomProcessDialog dialog = new CustomProcessDialog(context, R.style.Theme_TranslucentDialog);
            dialog.setContentMessage(message.toString());
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            dialog.show();
            return dialog;
        }
    }

    /**
     * Builds one tag per SeatPrice key and stamps a seat-count remark onto each key. The dialog is
     * shown only when priceList has entries. For an empty map it is still built and returned, but
     * it is never shown and none of the header or cancel flags are applied, so callers must not
     * assume the returned dialog is visible. A null context returns null before anything is built.
     */
    public static SelectSeatDialog showSelectSeatDialog(Context context, HashMap<SeatPrice, List<Integer>> priceList, int nRate, BaseButtonDialog.ButtonClickListener positiveButtonClick, boolean canceledOnTouchOutside, boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{context, priceList, new Integer(nRate), positiveButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "1ff190e6995871a4429b2a8b045fb859", 4611686018427387904L, new Class[]{Context.class, HashMap.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, SelectSeatDialog.class)) {
            return (SelectSeatDialog) PatchProxy.accessDispatch(new Object[]{context, priceList, new Integer(nRate), positiveButtonClick, new Byte(canceledOnTouchOutside ? (byte) 1 : 0), new Byte(cancelable ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "1ff190e6995871a4429b2a8b045fb859", new Class[]{Context.class, HashMap.class, Integer.TYPE, BaseButtonDialog.ButtonClickListener.class, Boolean.TYPE, Boolean.TYPE}, SelectSeatDialog.class);
        } else if (context == null) {
            return null;
        } else {
            SelectSeatDialog dialog = new SelectSeatDialog(context, nRate, positiveButtonClick);
            TagFlowLayout tagFlowLayout = dialog.getBodyView();
            // HashMap iteration order is unspecified, so the tag order on screen need not match
            // the order in which the caller filled priceList.
            Iterator<Map.Entry<SeatPrice, List<Integer>>> iter = priceList.entrySet().iterator();
            List<SeatPrice> seatPrices = new ArrayList<>();
            while (iter.hasNext()) {
                Map.Entry<SeatPrice, List<Integer>> entry = iter.next();
                // A new builder per entry keeps one price's counts out of the next price's remark.
                StringBuilder seats = new StringBuilder();
                List<Integer> values = entry.getValue();
                if (values.size() != 0) {
                    // The remark is built as the prefix, then each count followed by the
                    // two-character separator, then the suffix. For counts [2, 4] this gives
                    // prefix "2" sep "4" sep; the last separator is then cut, leaving prefix "2"
                    // sep "4" suffix. A single count [3] gives prefix "3" suffix.
                    seats.append("\u5ea7\u4f4d");
                    for (int i = 0; i < values.size(); i++) {
                        seats.append(values.get(i) + "\u5f20\u6216");
                    }
                    // The counts print as digits only, so the last match of the separator is the
                    // one appended after the final count. The list is non-empty on this branch, so
                    // at least one separator exists and index is never -1.
                    int index = seats.lastIndexOf("\u5f20\u6216");
                    // The separator is exactly two characters long, hence index + 2. If the
                    // separator text ever changes length, this offset must change with it.
                    seats.delete(index, index + 2);
                    // The suffix carries a trailing space, and that space becomes part of the
                    // stored remark.
                    seats.append("\u5f20\u6210\u5957\u51fa\u552e ");
                    // This writes into the caller's SeatPrice objects. The remark stays on them
                    // after the dialog closes and is overwritten on the next call. The map is only
                    // iterated here and never looked up by key afterwards.
                    entry.getKey().remark = seats.toString();
                } else {
                    // An empty count list gets an empty remark rather than keeping an older one.
                    // getView below reads an empty remark as "show no remark text and no seat
                    // color".
                    entry.getKey().remark = "";
                }
                // seatPrices holds the very objects that are the map keys, so the adapter sees the
                // remarks written just above.
                seatPrices.add(entry.getKey());
            }
            tagFlowLayout.setAdapter(new TagAdapter<SeatPrice>(seatPrices) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public View getView(FlowLayout parent, int position, SeatPrice seatPrice) {
                    if (PatchProxy.isSupport(new Object[]{parent, new Integer(position), seatPrice}, this, changeQuickRedirect, false, "f04b9b0facc02e0dfa6220b25d79c946", 4611686018427387904L, new Class[]{FlowLayout.class, Integer.TYPE, SeatPrice.class}, View.class)) {
                        return (View) PatchProxy.accessDispatch(new Object[]{parent, new Integer(position), seatPrice}, this, changeQuickRedirect, false, "f04b9b0facc02e0dfa6220b25d79c946", new Class[]{FlowLayout.class, Integer.TYPE, SeatPrice.class}, View.class);
                    }
                    // The item is inflated with the application context instead of the dialog's,
                    // so it takes the application theme. Passing a null parent means the inflater
                    // drops the item root's own layout_* attributes.
                    View inflate = LayoutInflater.from(CalrevexApp.getAppContext()).inflate(R.layout.select_seat_dialog_item, null);
                    SeatTypeView seatTypeView = (SeatTypeView) inflate.findViewById(R.id.seat_type_view);
                    TextView disRemarkView = (TextView) inflate.findViewById(R.id.dis_remark_item);
                    // Color and remark are applied together, and only when a remark exists. Items
                    // whose count list was empty keep the layout's default look.
                    if (StringUtils.isNotEmpty(seatPrice.remark)) {
                        if (StringUtils.isNotEmpty(seatPrice.color)) {
                            // Color.parseColor throws IllegalArgumentException on text it cannot
                            // parse, so a non-empty color must be in a form it accepts, such as
                            // "#RRGGBB".
                            seatTypeView.setPaintColor(Color.parseColor(seatPrice.color));
                        }
                        disRemarkView.setText(seatPrice.remark);
                    }
                    return inflate;
                }
            });
            // The header and the two cancel flags are applied only on the path that shows the
            // dialog.
            if (!priceList.isEmpty()) {
                dialog.setHeaderVisible(false);
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                dialog.setCancelable(cancelable);
                dialog.show();
                return dialog;
            }
            return dialog;
        }
    }

    /**
     * A loading dialog ignores touches outside it but can still be closed with the back key.
     */
    public static CustomProcessDialog showLoadingDialog(Context context, String message) {
        if (PatchProxy.isSupport(new Object[]{context, message}, null, changeQuickRedirect, true, "c81e50ac672e8b814ae2aff2439166c9", 4611686018427387904L, new Class[]{Context.class, String.class}, CustomProcessDialog.class)) {
            return (CustomProcessDialog) PatchProxy.accessDispatch(new Object[]{context, message}, null, changeQuickRedirect, true, "c81e50ac672e8b814ae2aff2439166c9", new Class[]{Context.class, String.class}, CustomProcessDialog.class);
        }
        return showDialogWithProgress(context, message, false, true);
    }

    /**
     * Both cancel flags default to true.
     */
    public static void showTimeOverDialog(Context context, int messageId, int progressLeftSeconds, int positiveBtnRes, TimerOverDialog.OnViewClickListener positiveButtonClick, TimerOverDialog.OnViewClickListener negationButtonClick) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(messageId), new Integer(progressLeftSeconds), new Integer(positiveBtnRes), positiveButtonClick, negationButtonClick}, null, changeQuickRedirect, true, "c66e09a370e268f2901f0148711474dd", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, TimerOverDialog.OnViewClickListener.class, TimerOverDialog.OnViewClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(messageId), new Integer(progressLeftSeconds), new Integer(positiveBtnRes), positiveButtonClick, negationButtonClick}, null, changeQuickRedirect, true, "c66e09a370e268f2901f0148711474dd", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, TimerOverDialog.OnViewClickListener.class, TimerOverDialog.OnViewClickListener.class}, Void.TYPE);
        } else {
            showTimeOverDialog(context, messageId, progressLeftSeconds, positiveBtnRes, positiveButtonClick, negationButtonClick, true, true);
        }
    }

    /**
     * The flag order here is cancelable then canceledOnTouchOutside, the reverse of most methods
     * in this class. Swapping the arguments at a call site compiles silently.
     */
    public static void showTimeOverDialog(Context context, int messageId, int progressLeftSeconds, int positiveBtnRes, TimerOverDialog.OnViewClickListener positiveButtonClick, TimerOverDialog.OnViewClickListener negationButtonClick, boolean cancelable, boolean canceledOnTouchOutside) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(messageId), new Integer(progressLeftSeconds), new Integer(positiveBtnRes), positiveButtonClick, negationButtonClick, new Byte(cancelable ? (byte) 1 : 0), new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "c7c58da7ccf6be2994cf5bf48939c183", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, TimerOverDialog.OnViewClickListener.class, TimerOverDialog.OnViewClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(messageId), new Integer(progressLeftSeconds), new Integer(positiveBtnRes), positiveButtonClick, negationButtonClick, new Byte(cancelable ? (byte) 1 : 0), new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "c7c58da7ccf6be2994cf5bf48939c183", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, TimerOverDialog.OnViewClickListener.class, TimerOverDialog.OnViewClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (context != null) {
            TimerOverDialog timerOverDialog = new TimerOverDialog(context);
            // The content and both buttons are set up before the flags and before show.
            timerOverDialog.showTimeOverDialog(messageId, progressLeftSeconds, positiveBtnRes, positiveButtonClick, negationButtonClick);
            timerOverDialog.setCancelable(cancelable);
            timerOverDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            timerOverDialog.show();
        }
    }

    /**
     * Both cancel flags default to true.
     */
    public static void showTimeOverDialog(Context context, int messageId, int progressLeftSeconds, TimerOverDialog.OnViewClickListener positiveButtonClick) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(messageId), new Integer(progressLeftSeconds), positiveButtonClick}, null, changeQuickRedirect, true, "51c977f64fc3566b526a78692428b464", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, TimerOverDialog.OnViewClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(messageId), new Integer(progressLeftSeconds), positiveButtonClick}, null, changeQuickRedirect, true, "51c977f64fc3566b526a78692428b464", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, TimerOverDialog.OnViewClickListener.class}, Void.TYPE);
        } else {
            showTimeOverDialog(context, messageId, progressLeftSeconds, positiveButtonClick, true, true);
        }
    }

    /**
     * This is the one-button form of the timer dialog. Its flag order also puts cancelable first.
     */
    public static void showTimeOverDialog(Context context, int messageId, int progressLeftSeconds, TimerOverDialog.OnViewClickListener positiveButtonClick, boolean cancelable, boolean canceledOnTouchOutside) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(messageId), new Integer(progressLeftSeconds), positiveButtonClick, new Byte(cancelable ? (byte) 1 : 0), new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "134cbcee19a898f0ed02134fbad894ec", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, TimerOverDialog.OnViewClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(messageId), new Integer(progressLeftSeconds), positiveButtonClick, new Byte(cancelable ? (byte) 1 : 0), new Byte(canceledOnTouchOutside ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "134cbcee19a898f0ed02134fbad894ec", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, TimerOverDialog.OnViewClickListener.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (context != null) {
            TimerOverDialog timerOverDialog = new TimerOverDialog(context);
            // Only the positive listener is wired on this form.
            timerOverDialog.showTimeOneButtonDialog(messageId, progressLeftSeconds, positiveButtonClick);
            timerOverDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            timerOverDialog.setCancelable(cancelable);
            timerOverDialog.show();
        }
    }
}
