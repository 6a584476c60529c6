/*
 * Builds a centred row in code with a spinner and a label, and sets no click listener itself. Its
 * only state is the loading flag, which setLoading keeps in step with the spinner and the label,
 * so whoever handles taps can check isLoading to ignore repeats.
 */
package com.calrevex.activity.wala.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * "Load more replies" row of the wala detail list: a tap asks for the next page and shows a
 * spinner until setLoading(false).
 */
public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    private final ProgressBar progress;
    private final TextView text;
    private boolean loading;

    public LoadMoreViewHolder(Context context) {
        // The new LinearLayout is passed to super as itemView and read back by cast, because
        // nothing can be stored before super returns.
        super(new LinearLayout(context));
        LinearLayout row = (LinearLayout) itemView;
        row.setGravity(Gravity.CENTER);
        // 12dp in pixels; the spinner is twice that on each side, so 36px padding and a 72px
        // spinner at density 3.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        // Full-width RecyclerView.LayoutParams so the row spans the list.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        row.addView(progress, new LinearLayout.LayoutParams(pad * 2, pad * 2));
        text = new TextView(context);
        text.setPadding(pad / 2, 0, 0, 0);
        row.addView(text);
        // Starts idle: the spinner is hidden and the more-replies label is shown.
        setLoading(false);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // GONE rather than INVISIBLE, so the label centres on its own when the spinner is hidden.
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        text.setText(loading ? "加载中..." : "查看更多回复");
    }
}
