package com.meituan.android.movie.tradebase.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.sankuai.meituan.android.ui.widget.ToastWidget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ToastWidget is built from an Activity. The context must be an Activity or a ContextWrapper whose
 * direct base is one; otherwise nothing is shown and no error is raised.
 */
public final class MovieSnackbarUtils {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Duration {
    }

    public static void show(@NonNull Context context, CharSequence text) {
        showTimed(context, text, -1);
    }

    /**
     * The int is the gravity passed on to showAtOffset, while the duration stays -1.
     */
    public static void showWithDuration(@NonNull Context context, CharSequence text, int position) {
        showAtOffset(context, text, -1, position);
    }

    public static void showResource(@NonNull Context context, @StringRes int resId) {
        showTimed(context, context.getString(resId), -1);
    }

    /**
     * show selects the icon placement: 1 top, 2 bottom, 3 center, 4 setIcon. Any other value shows
     * nothing.
     */
    public static void showIconWithMessage(@NonNull Context context, @NonNull int iconId, CharSequence text, int show) {
        ImageView img = new ImageView(context);
        img.setImageResource(iconId);
        showViewWithMessage(context, img, text, show);
    }

    public static void showBitmapWithMessage(@NonNull Context context, @NonNull Bitmap iconBitmap, CharSequence text, int show) {
        ImageView img = new ImageView(context);
        img.setImageBitmap(iconBitmap);
        showViewWithMessage(context, img, text, show);

    }

    public static void showViewWithMessage(Context context, ImageView img, CharSequence text, int show) {
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            showOnActivity(activity, img, text, show);
        } else if (context instanceof ContextWrapper) {
            // Only one level of getBaseContext is checked, so deeper-nested wrappers show nothing.
            if (((ContextWrapper)context).getBaseContext()instanceof Activity) {
                Activity	 activity = (Activity)((ContextWrapper)context).getBaseContext();
                showOnActivity(activity, img, text, show);
            }
        }
    }

    public static void showOnActivity(Activity activity, ImageView img, CharSequence text, int show) {
        switch (show) {
            case 1:
                ToastWidget toast1= new ToastWidget(activity, text, -1);
                toast1.setIconTop(img);
                toast1.show();
                break;
            case 2:
                ToastWidget toast2= new ToastWidget(activity, text, -1);
                toast2.setIconBottom(img);
                toast2.show();
                break;
            case 3:
                ToastWidget toast3= new ToastWidget(activity, text, -1);
                toast3.setIconCenter(img);
                toast3.show();
                break;
            case 4:
                ToastWidget toast4= new ToastWidget(activity, text, -1);
                toast4.setIcon(img);
                toast4.show();
                break;
            default:
                break;
        }
    }


    public static void showTimed(@NonNull Context context, CharSequence text, int duration) {
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            new ToastWidget(activity, text, duration).show();
        } else if (context instanceof ContextWrapper) {
            if (((ContextWrapper)context).getBaseContext()instanceof Activity) {
                Activity	 activity = (Activity)((ContextWrapper)context).getBaseContext();
                new ToastWidget(activity, text, duration).show();
            }
        }
    }

    public static void showAtOffset(@NonNull Context context, CharSequence text, int duration, int position) {
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            ToastWidget toast = new ToastWidget(activity, text, duration);
            toast.setGravity(position | Gravity.CENTER_HORIZONTAL);
            // The Y offset differs by path: 100 for an Activity, 50 when reached through a
            // wrapper.
            toast.setYOffset(100);
            toast.show();
        } else if (context instanceof ContextWrapper) {
            if (((ContextWrapper)context).getBaseContext() instanceof Activity) {
                Activity activity = (Activity)((ContextWrapper)context).getBaseContext();
                ToastWidget toast = new ToastWidget(activity, text, duration);
                toast.setGravity(position | Gravity.CENTER_HORIZONTAL);
                toast.setYOffset(50);
                toast.show();
            }
        }
    }

    /**
     * Anchored on the view, so no Activity lookup is needed.
     */
    public static void showOnView(@NonNull View view, CharSequence text) {
        ToastWidget.make(view, text, -1).show();
    }
}
