/*
 * Builds each tag row in code and binds it from a Label list that the caller owns and this adapter
 * changes. A tap flips a tag's isSelect flag, and getSelectedTags reads that flag back, so
 * selection state lives in the Label objects rather than in the adapter. On a tap, selection is
 * handled first and the item listener is told afterwards.
 */
package com.calrevex.activity.wala.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.model.json.Label;

import java.util.ArrayList;
import java.util.List;

/**
 * List of wala tags (labels): "#name" and how many walas carry it. A tap reports the row to the
 * ItemClickListener; when a TagSelectedListener is set the tap also toggles the tag's selection
 * and the listener gets all selected tags.
 */
public class WalaTagAdapter extends RecyclerView.Adapter<WalaTagAdapter.TagHolder> {
    private final Context context;
    /**
     * Held by reference, so the caller's later changes to the list show after it notifies.
     */
    private final List<Label> tags;
    private ItemClickListener itemClickListener;
    private TagSelectedListener tagSelectedListener;

    public WalaTagAdapter(Context context, List<Label> tags) {
        this.context = context;
        this.tags = tags;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setTagSelectedListener(TagSelectedListener listener) {
        this.tagSelectedListener = listener;
    }

    public List<Label> getSelectedTags() {
        // Walks the whole list, so selected tags come back in list order in a new list on each
        // call.
        List<Label> selected = new ArrayList<>();
        for (Label tag : tags) {
            if (tag.isSelect) {
                selected.add(tag);
            }
        }
        return selected;
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagHolder(context);
    }

    @Override
    public void onBindViewHolder(TagHolder holder, int position) {
        Label tag = tags.get(position);
        holder.name.setText("#" + tag.name + "#");
        holder.name.setSelected(tag.isSelect);
        // A zero or negative count leaves the text empty rather than showing 0.
        holder.count.setText(tag.commentcount > 0 ? tag.commentcount + "条哇啦" : "");
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    public interface ItemClickListener {
        void onItemClickListener(int pos, android.view.View v);
    }

    public interface TagSelectedListener {
        void tagSelectedChange(List selectedTag);
    }

    class TagHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;

        TagHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            count = new TextView(context);
            row.addView(count);
            row.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // A tap during a layout change or after the row was removed has no position and is
                // dropped.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Without a TagSelectedListener, taps never toggle selection. With one, the row is
                // redrawn before the listener gets the new selection.
                if (tagSelectedListener != null) {
                    Label tag = tags.get(position);
                    tag.isSelect = !tag.isSelect;
                    notifyItemChanged(position);
                    tagSelectedListener.tagSelectedChange(getSelectedTags());
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClickListener(position, v);
                }
            });
        }
    }
}
