package com.drarevel.android.common.view.refview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarevel.android.common.view.R;
import com.drarevel.utils.DisplayUtils;

/**
 * Text clipped to maxLines with an arrow to unfold. The first layout measures the text and stores
 * the outcome in the item, so rebinding the same item skips measuring.
 */
public class RefEllipsisTextView extends LinearLayout implements View.OnClickListener {

    public TextView contentText;
    public ImageView arrowView;
    public int maxLines;
    /**
     * True means the next onLayout measures line count and picks a state. Only showFull sets it.
     */
    public boolean pendingLayout = true;
    public ExpandableItem item;

    /* Posted from onLayout once the line count of the text is known */
    public CollapseRunnable collapseRunnable;
    public ExpandRunnable expandRunnable;
    public OnUnfoldClickListener unfoldListener;

    public RefEllipsisTextView(Context context) {
        this(context, null);
    }

    public RefEllipsisTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefEllipsisTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        collapseRunnable = new CollapseRunnable();
        expandRunnable = new ExpandRunnable();
        View contentView = LinearLayout.inflate(context, R.layout.common_view_ellipsistextview, this);
        contentText = (TextView) contentView.findViewById(R.id.content);
        arrowView = (ImageView) contentView.findViewById(R.id.arrow);
        arrowView.setImageResource(R.drawable.common_view_ellpistextview_arraw);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
        layoutParams.topMargin = DisplayUtils.dpToPx(8.0f);
        layoutParams.bottomMargin = 0;
        arrowView.setLayoutParams(layoutParams);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EllipsisTextView);
        // Defaults to 3 lines when the attribute is absent.
        maxLines = typedArray.getInt(R.styleable.EllipsisTextView_drarevel_common_view_max_line, 3);
        contentText.setTextColor(typedArray.getColor(R.styleable.EllipsisTextView_android_textColor, 0xFF000000));
        // The fallback 13 is raw pixels, not sp, since the unit is PX.
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelOffset(R.styleable.EllipsisTextView_android_textSize, 13));
        contentText.setLineSpacing(typedArray.getDimensionPixelOffset(R.styleable.EllipsisTextView_android_lineSpacingExtra, 0), 1f);
        // 0 left, 1 right (default), 2 center. Other values leave gravity unchanged.
        int gravityType = typedArray.getInt(R.styleable.EllipsisTextView_drarevel_common_view_arrow_align, 1);
        typedArray.recycle();
        switch (gravityType) {
            case 0:
                setGravity(Gravity.LEFT);
                break;
            case 1:
                setGravity(Gravity.RIGHT);
                break;
            case 2:
                setGravity(Gravity.CENTER);
        }
    }

    /**
     * State is reset before the text changes, so the requested layout measures the new text. A
     * null item always remeasures.
     */
    public final void setContent(final CharSequence sequence, ExpandableItem item) {
        this.item = item;
        this.refreshState();
        contentText.setText(sequence);
        requestLayout();
    }

    public final void setContentDelete(ExpandableItem item) {
        this.item = item;
        if (item != null) {
            // Status 1 shows the placeholder expanded, without arrow or measuring.
            item.setStatus(1);
        }
        refreshState();
        contentText.setText(getContext().getString(R.string.reply_deleted));
    }

    public final void refreshState() {
        // Status 0 or no item measures first. 2 collapses. 1, 3 and other values expand.
        if (item == null || item.getStatus() == 0) {
            showFull();
        } else if (item.getStatus() != 2) {
            showExpanded();
        } else {
            showCollapsed();
        }
    }

    public final void showExpanded() {
        pendingLayout = false;
        contentText.setMaxLines(Integer.MAX_VALUE);
        arrowView.setVisibility(View.GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unfoldListener != null) unfoldListener.onUnfoldClick(v);
            }
        });
    }

    public final void showCollapsed() {
        pendingLayout = false;
        contentText.setMaxLines(maxLines);
        arrowView.setVisibility(View.VISIBLE);
        setOnClickListener(this);
    }

    public final void showFull() {
        pendingLayout = true;
        contentText.setMaxLines(Integer.MAX_VALUE);
        arrowView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Line count is valid only after layout. Changes are posted so they run after this pass,
        // and the flag is cleared first so the layouts they cause don't measure again.
        if (pendingLayout) {
            pendingLayout = false;
            // Exactly maxLines lines counts as fitting.
            if (contentText.getLineCount() <= maxLines) {
                post(expandRunnable);
            } else {
                post(collapseRunnable);
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setOnAfterUnfoldedClickListener(OnUnfoldClickListener listener) {
        unfoldListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Once unfolded, taps go only to unfoldListener. Status 3 keeps it expanded on rebind.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unfoldListener != null) unfoldListener.onUnfoldClick(v);
            }
        });
        arrowView.setVisibility(View.GONE);
        contentText.setMaxLines(Integer.MAX_VALUE);
        if (item != null) item.setStatus(3);
        requestLayout();
    }

    public interface OnUnfoldClickListener {
        void onUnfoldClick(View v);
    }

    public class CollapseRunnable implements Runnable {
        @Override
        public void run() {
            contentText.setMaxLines(maxLines);
            contentText.setEllipsize(TextUtils.TruncateAt.END);
            arrowView.setVisibility(View.VISIBLE);
            // A tap then unfolds through onClick.
            setOnClickListener(RefEllipsisTextView.this);
            if (item != null) item.setStatus(2);
        }
    }

    public class ExpandRunnable implements Runnable {
        @Override
        public void run() {
            arrowView.setVisibility(View.GONE);
            // The text already fits, so this limit never cuts it. For example, 3 lines with
            // maxLines 3 gives a limit of 4.
            contentText.setMaxLines(maxLines + 1);
            RefEllipsisTextView.this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (unfoldListener != null) unfoldListener.onUnfoldClick(v);
                }
            });
            // Status 1 makes later binds show it expanded without measuring.
            if (item != null) item.setStatus(1);
        }
    }
}
