package com.meituan.android.movie.tradebase.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.meituan.android.movie.tradebase.common.view.DataBindable;

public final class ViewUtils {

    /**
     * A literal "null" string counts as empty, so text that was built by concatenating a null
     * reference hides the view rather than showing "null".
     */
    public static void setTextOrGone(TextView v, String s) {
        if (v == null) {
            return;
        }
        if (TextUtils.isEmpty(s) || "null".equals(s)) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
            v.setText(s);
        }

    }

    /**
     * @param b：true设置为Visible  false设置为Gone
     */
    public static void setVisible(View view, boolean b) {

        if (view == null) {
            return;
        }

        if (b) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

    }

    public static void setTextOrInvisible(TextView v, String s) {
        if (v == null) {
            return;
        }
        if (TextUtils.isEmpty(s) || "null".equals(s)) {
            v.setVisibility(View.INVISIBLE);
        } else {
            v.setVisibility(View.VISIBLE);
            v.setText(s);
        }
    }

    /**
     * Resource ids are positive, so 0 or a negative value means no image and the view is hidden.
     */
    public static void setImageResOrGone(ImageView iv, @DrawableRes int res) {
        if (iv == null) {
            return;
        }
        if (res <= 0) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setImageResource(res);
            iv.setVisibility(View.VISIBLE);
        }
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static <T> void bindData(DataBindable<T> dataBindable, T data) {
        if (dataBindable != null) {
            dataBindable.setData(data);
        }
    }

    /**
     * Sets the text, an empty string for null; a null view is ignored.
     */
    public static void setText(TextView textView, CharSequence text) {
        if (textView == null) {
            return;
        }
        textView.setText(text == null ? "" : text);
    }

    /**
     * Makes child the only child of container (a ViewGroup), taking it from any previous parent.
     * A container that is not a ViewGroup is ignored; a null child just empties the container.
     */
    public static void setChildView(View container, View child) {
        if (!(container instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) container;
        group.removeAllViews();
        if (child == null) {
            return;
        }
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        group.addView(child);
    }

    public static void setTextWithFallback(TextView textView, String content, String fallbackText) {
        final boolean isEmpty = TextFormatUtils.isEmptyOrNull(content);
        final String finalText = isEmpty ? fallbackText : content;
        setTextOrGone(textView, finalText);
    }

    public static void setHighlightText(TextView tv, String text, String startTag, String endTag,
            int color, final int sp) {
        setHighlightTextWithVisibility(tv, text, startTag, endTag, color, sp, false);
    }

    /**
     * Tags are stripped and the text between each startTag/endTag pair gets the colour and size
     * spans. With empty text, isShowInvisible true leaves the view VISIBLE and false makes it
     * GONE.
     */
    public static void setHighlightTextWithVisibility(TextView tv, String text, String startTag,
            String endTag, int color, final int sp, boolean isShowInvisible) {
        if (tv == null) {
            return;
        }

        if (TextUtils.isEmpty(text)) {
            tv.setText("");
            setVisible(tv, isShowInvisible);
            return;
        }
        // Converts sp to pixels for AbsoluteSizeSpan, which takes pixels. For example, 14sp at
        // scaledDensity 3 gives 42.
        int textSize = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, tv.getContext().getResources().getDisplayMetrics());

        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        if (text.contains(startTag) && text.contains(endTag)) {
            int endIndex = text.length();
            int start, end;
            // Pairs are matched from the end of the text backwards. Deleting characters at or
            // after a position never moves the earlier indices still to be searched. For example,
            // "a[bc]d" becomes "abcd", with the span over "bc" at 1..3.
            while (endIndex != -1) {
                endIndex = text.lastIndexOf(endTag, endIndex);
                if (endIndex == -1) {
                    break;
                }

                start = text.lastIndexOf(startTag, endIndex);
                end = endIndex;
                if (start == -1) {
                    break;
                }
                //去掉高亮标签，每个标签按一个字符处理
                ssb.delete(end, end + 1)
                        .delete(start, start + 1);
                // After both deletions the closing position has shifted left by one. Clamping
                // keeps the span end within the shortened builder.
                endIndex--;
                if (endIndex >= ssb.length()) {
                    endIndex = ssb.length();
                }
                //改变高亮字体颜色
                ssb.setSpan(new ForegroundColorSpan(color), start, endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                //改变高亮字体大小
                ssb.setSpan(new AbsoluteSizeSpan(textSize), start, endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                endIndex = start;
            }
        }
        tv.setText(ssb);
        tv.setVisibility(View.VISIBLE);
    }

    /**
     * Walks the ContextWrapper chain until it finds an Activity. Returns null when the chain ends
     * at a context that is neither, such as the application context.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel instead of truncating. For example, 10dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * scale + 0.5f);
    }

    public static Bitmap viewToBitmap(final View view) {
        if (view == null || view.getMeasuredHeight() <= 0 || view.getMeasuredWidth() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap
                .createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, 0, bitmap.getHeight(), paint);
        view.draw(canvas);
        return bitmap;
    }


    public static void setEnabledRecursive(View v, boolean enable) {
        if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                viewGroup.setEnabled(enable);
                setEnabledRecursive(viewGroup.getChildAt(i), enable);//遍历
            }
        } else {
            v.setEnabled(enable);
        }
    }

    public static void toggleBottomSheet(BottomSheetBehavior bottomSheetBehavior) {
        int b = bottomSheetBehavior.getState();
        if (b == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * ListView中用于占位的Footer高度自适应，使之不超过一屏的内容长度。如果小于一屏，则撑满屏幕。
     */
    public static void fitFooterHeight(ListView listView, View footer, int addHeight) {
        if (listView == null || footer == null) {
            return;
        }

        int listViewHeight = listView.getMeasuredHeight();

        int totalHeight = 0;
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            // When headers or footers are present, getAdapter returns a wrapping adapter whose
            // count includes them, so the loop bounds skip them.
            for (int i = listView.getHeaderViewsCount(); i < adapter.getCount() - listView
                    .getFooterViewsCount(); i++) {
                View listItem = adapter.getView(i, null, listView);
                // measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural height
                // regardless of list width.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();

                // Once the items exceed the list height the footer will be 0, so there is no need
                // to inflate further rows.
                if (totalHeight > listViewHeight) {
                    break;
                }
            }
        }

        int footerHeight = Math.max(listViewHeight - totalHeight - addHeight, 0);
        if (footer.getLayoutParams() == null) {
            footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Only the layout params change. The new height is applied on the next layout pass.
        footer.getLayoutParams().height = footerHeight;
    }
}
