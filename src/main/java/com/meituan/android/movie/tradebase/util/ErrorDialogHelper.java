package com.meituan.android.movie.tradebase.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.meituan.android.movie.tradebase.ApiException;
import com.meituan.android.movie.tradebase.ErrorUtils;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;

/**
 * Holds the values copied from a Builder when the helper is built; later changes to that Builder
 * do not reach it.
 */
public final class ErrorDialogHelper {
    public ConfirmListener confirmListener;
    public CancelListener cancelListener;
    public PreShowListener preShowListener;
    public Throwable error;
    public Activity activity;
    public Context context;

    public ErrorDialogHelper(Builder builder) {
        confirmListener = Builder.getConfirmListener(builder);
        cancelListener = Builder.getCancelListener(builder);
        preShowListener = Builder.getPreShowListener(builder);
        error = Builder.getError(builder);
        activity = Builder.getActivity(builder);
        context = Builder.getContext(builder);
    }

    /**
     * Does nothing when no error was set. Without an ApiException in the cause chain, it shows the
     * network-error text and leaves the activity open. Other API codes show the server message and
     * finish the activity on dismiss.
     */
    public void show() {
        if (error == null) {
            return;
        }
        ApiException apiException = ErrorUtils.findCause(error, ApiException.class);
        if (apiException == null) {
            buildDialog(ErrorUtils.getNetworkErrorMessage(activity, error), false)
                    .show();
            return;
        }
        int code = apiException.getCode();
        // Login-related codes get a confirm/cancel dialog instead of the plain one
        if (code != 401 && code != 10010101) {
            buildDialog(apiException.getMessage(), true).show();
        } else {
            // An explicitly set context takes precedence over the activity for this dialog only.
            // This branch never calls buildDialog, so preShowListener is not invoked here.
            AlertDialog.Builder builder = new AlertDialog.Builder(context == null ? activity : context);
            builder.setMessage(ErrorUtils.getNetworkErrorMessage(activity, error));
            builder.setTitle(CopyWriterStore.getInstance().getStringRes(R.string.movie_dialog_title));
            builder.setPositiveButton(CopyWriterStore.getInstance().getStringRes(R.string.movie_dialog_confirm), (dialog, which) -> {
                // The dialog is dismissed before the listener runs, so the listener may start a
                // new screen or dialog.
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            });
            builder.setNegativeButton(CopyWriterStore.getInstance().getStringRes(R.string.movie_dialog_cancle), (dialog, which) -> {
                dialog.cancel();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            });
            builder.create().show();
        }
    }


    /**
     * The pre-show hook fires when the dialog is built, before show() is called by the caller.
     */
    public final Dialog buildDialog(String message, boolean finishOnDismiss) {
        if (preShowListener != null) {
            preShowListener.onPreShow();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(CopyWriterStore.getInstance().getStringRes(R.string.movie_i_got_it),
                (dialog, which) -> dialog.cancel());
        // This fires however the dialog closes (button, back key, outside touch), so
        // finishOnDismiss ends the activity in every case.
        builder.setOnDismissListener(dialog -> {
            if (finishOnDismiss) {
                activity.finish();
            }
        });
        builder.setTitle(CopyWriterStore.getInstance().getStringRes(R.string.movie_dialog_title));
        return builder.create();
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface PreShowListener {
        void onPreShow();
    }

    /**
     * The activity is required. All listeners, the error and the context stay null unless set.
     */
    public static class Builder {
        public ConfirmListener confirmListener;
        public CancelListener cancelListener;
        public PreShowListener preShowListener;
        public Throwable error;
        public Activity activity;
        public Context context;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Static accessors let the outer constructor copy every field in one place.
         */
        public static ConfirmListener getConfirmListener(Builder builder) {
            return builder.confirmListener;
        }

        public static CancelListener getCancelListener(Builder builder) {
            return builder.cancelListener;
        }

        public static PreShowListener getPreShowListener(Builder builder) {
            return builder.preShowListener;
        }

        public static Throwable getError(Builder builder) {
            return builder.error;
        }

        public static Activity getActivity(Builder builder) {
            return builder.activity;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setConfirmListener(ConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setCancelListener(CancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setPreShowListener(PreShowListener preShowListener) {
            this.preShowListener = preShowListener;
            return this;
        }

        public Builder setError(Throwable error) {
            this.error = error;
            return this;
        }

        public ErrorDialogHelper build() {
            return new ErrorDialogHelper(this);
        }
    }
}
