/*
 * Draws a related-label row as a borderless horizontal scroll strip of "#name" chips, built in
 * code inside itemView. Each chip opens LabelDetailActivity with the label's id and name. The
 * strip is rebuilt only when reset is passed or a different LabelFeed object arrives, which keeps
 * the scroll position across rebinds.
 */
package com.calrevex.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.activity.label.LabelDetailActivity;
import com.calrevex.model.LabelFeed;
import com.calrevex.model.json.Label;

/**
 * Row of the labels related to a wala list (viewholder_circle_collectedlabel): one chip per label
 * in a horizontal strip; a tap opens the label's page. The strip is rebuilt when reset is passed
 * or the labels changed, and otherwise keeps its scroll position.
 */
public class CollectedLabelHolder extends RecyclerView.ViewHolder {
    private final Context context;
    private final LinearLayout strip;
    /**
     * The feed last drawn. It is compared by identity, so a new LabelFeed object with the same
     * labels still causes a rebuild.
     */
    private LabelFeed shown;

    public CollectedLabelHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        strip.setGravity(Gravity.CENTER_VERTICAL);
        scroll.addView(strip);
        // The strip is attached only when itemView is a ViewGroup. Otherwise the chips are built
        // but never shown.
        if (itemView instanceof ViewGroup) {
            ((ViewGroup) itemView).addView(scroll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void resetView(LabelFeed labelFeed, boolean reset) {
        if (!reset && labelFeed == shown) {
            return;
        }
        shown = labelFeed;
        strip.removeAllViews();
        // A null feed or a feed without data leaves the strip empty and records that state in
        // shown.
        if (labelFeed == null || labelFeed.data == null) {
            return;
        }
        // The chip padding is 8 dp converted to pixels. For example, a density of 3 gives 24 px.
        int pad = (int) (context.getResources().getDisplayMetrics().density * 8);
        for (final Label label : labelFeed.data) {
            if (label == null) {
                continue;
            }
            TextView chip = new TextView(context);
            chip.setText("#" + label.name);
            chip.setPadding(pad, pad, pad, pad);
            chip.setOnClickListener(v -> {
                Intent intent = new Intent(context, LabelDetailActivity.class);
                // The label id is passed as a String extra, not as a number.
                intent.putExtra("intent_label_id", String.valueOf(label.id));
                intent.putExtra("intent_label_name", label.name);
                context.startActivity(intent);
            });
            strip.addView(chip);
        }
    }

    public void setLabelList(LabelFeed labelFeed, boolean reset) {
        resetView(labelFeed, reset);
    }
}
