package com.drarevel.android.pay.cashier.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.drarevel.android.pay.cashier.R;
import com.drarevel.android.pay.cashier.model.BankActivity;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

@SuppressLint("ViewConstructor")
public class BankActivityView extends FrameLayout {
    public final BankActivity activity;
    public final ImageView logoView;
    public final TextView titleView;
    public ActivityTagDrawer tagDrawer;

    public BankActivityView(Context context, BankActivity activity) {
        this(context, activity, false);
    }

    public static void onActivityClick(BankActivityView activityView, BankActivity activity, View v) {
        final CashierConfirmDialog.Builder builder = new CashierConfirmDialog.Builder(activityView.getContext());
        builder.setDescription(activity.comment);
        builder.show();
    }

    public BankActivityView(Context context, BankActivity activity, boolean wrap) {
        super(context);
        this.activity = activity;
        inflate(context, R.layout.cashier_item_bank_activity, this);
        logoView = (ImageView) findViewById(R.id.bank_icon);
        titleView = (TextView) findViewById(R.id.activity);
        bind(activity, wrap);
    }

    public final void bind(BankActivity activity, boolean wrap) {
        if (activity == null) {
            setVisibility(GONE);
        } else {
            final String bankLogo = activity.logo;
            ViewHelper.loadImage(logoView, bankLogo);
            if (wrap) {
                titleView.setMaxLines(1);
                titleView.setEllipsize(TextUtils.TruncateAt.END);
            }
            final Drawable[] drawables = titleView.getCompoundDrawables();
            if (!TextUtils.isEmpty(activity.comment)) {
                final Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.cashier_ic_arrow_right_20x20_grey);
                titleView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawable, drawables[3]);
                final OnClickListener clickListener = BankActivityClickListener.createClickListener(this, activity);
                setOnClickListener(clickListener);
            } else {
                titleView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3]);
            }
            if (TextUtils.isEmpty(this.activity.tag)) {
                titleView.setText(this.activity.name);
            } else {
                if (tagDrawer != null) {
                    tagDrawer.detach();
                }
                tagDrawer = new ActivityTagDrawer(titleView, this.activity);
                post(TagRefreshTask.createRefreshTask(tagDrawer));
            }
        }
    }

    public static class TagImageSpan extends ImageSpan {
        public int padding;

        public TagImageSpan(Context context, Bitmap bitmap, int padding) {
            super(context, bitmap, DynamicDrawableSpan.ALIGN_BOTTOM);
            this.padding = padding;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            final Drawable b = getDrawable();
            canvas.save();
            float transY = 0;

            Rect bounds = b.getBounds();
            int imgHeight = bounds.bottom - bounds.top;

            transY = (bottom - top - imgHeight) / 2.0F + top;

            //绘制左侧间距
            float rectX = 0;

            if (x > 0) {
                rectX = x + padding;
            } else {
                rectX = x;
            }

            canvas.translate(rectX, transY);
            b.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            return super.getSize(paint, text, start, end, fm) + padding;
        }
    }

    public static class ActivityTagDrawer implements View.OnLayoutChangeListener {
        public final TextView target;
        public final BankActivity activity;
        public final TextView measureView;
        public final WeakHashMap<SpannableString, Integer> spanCache;
        public final ViewGroup parent;
        public final int padding;

        public ActivityTagDrawer(TextView target, BankActivity activity) {
            this.target = target;
            this.activity = activity;
            spanCache = new WeakHashMap<>(4);
            measureView = (TextView) LayoutInflater.from(target.getContext()).inflate(R.layout.cashier_activity_tag, null);
            measureView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            padding = (int) (10.5f * target.getContext().getResources().getDisplayMetrics().density);
            parent = (ViewGroup) target.getParent();
            parent.addOnLayoutChangeListener(this);
        }

        public String buildTagText(BankActivity activity) {
            String name = activity.name;
            String tag = activity.tag;
            if (name == null) {
                name = "";
            }
            if (tag == null) {
                tag = "";
            }
            return name + "." + tag;
        }

        public int availableWidth() {
            return parent.getWidth() - target.getLeft() - parent.getPaddingRight() - target.getTotalPaddingLeft() - target.getTotalPaddingRight() - padding;
        }

        public void refresh() {
            refreshForWidth(availableWidth());
        }

        public void refreshForWidth(int availableWidth) {
            SpannableString span = null;
            Set<Map.Entry<SpannableString, Integer>> entries = spanCache.entrySet();
            for (Map.Entry<SpannableString, Integer> entry : entries) {
                if (entry.getValue() == availableWidth) {
                    span = entry.getKey();
                    break;
                }
            }

            if (span == null) {
                measureView.setText(activity.tag);

                int specWidth = View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.AT_MOST);
                int specHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                measureView.measure(specWidth, specHeight);

                int width = measureView.getMeasuredWidth();
                int height = measureView.getMeasuredHeight();

                final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(bitmap);

                measureView.layout(0, 0, width, height);
                measureView.draw(canvas);

                final String text = buildTagText(activity);

                span = new SpannableString(text);
                span.setSpan(new TagImageSpan(target.getContext(), bitmap, padding), activity.name == null ? 0 : activity.name.length(), span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                spanCache.put(span, availableWidth);
            }

            target.setText(span);
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            final int availableWidth = availableWidth();
            if (!hasCachedWidth(availableWidth)) {
                v.post(TagOffsetTask.createOffsetTask(ActivityTagDrawer.this, availableWidth));
            }
        }

        public boolean hasCachedWidth(int w1) {
            boolean equals = false;
            for (Integer integer : spanCache.values()) {
                if (w1 == integer) {
                    equals = true;
                    break;
                }
            }
            return equals;
        }

        public static void refreshDrawer(ActivityTagDrawer drawer, int availableWidth) {
            drawer.refreshForWidth(availableWidth);
        }

        public void detach() {
            parent.removeOnLayoutChangeListener(this);
            spanCache.clear();
        }

    }
}
