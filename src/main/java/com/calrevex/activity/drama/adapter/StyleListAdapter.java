/*
 * Builds each list row in code, once per recycled view, and rebinds it for every position through
 * a Holder kept in the view's tag. The picture source depends on styleTag: 0 takes the drama logo,
 * and any other value takes the user logo, with a default drawable when the URL is empty. Empty
 * text fields fall back: the summary uses the body when describe is empty, and the counts show 0.
 * The list is the caller's own and is read fresh on every call.
 */
package com.calrevex.activity.drama.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.drama.Style;
import com.calrevex.net.ImageLoader2;

import java.util.List;

/**
 * Rows of the drama style (剧评) lists: picture (the drama's logo on the all-styles list, styleTag
 * 0, the author's head otherwise), title, summary, author with time, and flower / reply counts. A
 * tap reports the row's index.
 */
public class StyleListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Style> styles;
    private final int styleTag;
    private OnStyleClickListener listener;

    public StyleListAdapter(Context context, List<Style> styles, int styleTag) {
        this.context = context;
        this.styles = styles;
        this.styleTag = styleTag;
    }

    public void setOnStyleClickListener(OnStyleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem is never asked for a row.
        return styles == null ? 0 : styles.size();
    }

    @Override
    public Style getItem(int position) {
        return styles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // New views are built only when there is no recycled one. The tag carries the Holder, so
        // rebinding needs no view lookups.
        if (convertView == null) {
            holder = new Holder(context);
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Style style = getItem(position);
        String picture = styleTag == 0 ? style.getDramaLogo() : style.getUserLogo();
        if (TextUtils.isEmpty(picture)) {
            // Setting the default also replaces a picture left over from the recycled row's
            // previous style.
            holder.picture.setImageResource(R.drawable.default_img);
        } else {
            ImageLoader2.getInstance(context).displayImage(holder.picture, picture);
        }
        holder.title.setText(style.getTitle());
        holder.summary.setText(!TextUtils.isEmpty(style.getDescribe()) ? style.getDescribe() : style.getBody());
        holder.author.setText(TextUtils.isEmpty(style.getTimedesc()) ? style.getUsername() : style.getUsername() + "  " + style.getTimedesc());
        holder.counts.setText("鲜花 " + valueOrZero(style.getValidflowernum()) + "  回复 " + valueOrZero(style.getReplycount()));
        // The listener is replaced on every bind so that a recycled view reports its current
        // position, not an earlier one.
        convertView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onStyleClick(position);
            }
        });
        return convertView;
    }

    private static String valueOrZero(String value) {
        // Null or empty gives "0". For example, a null replycount shows as a reply count of 0.
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    public interface OnStyleClickListener {
        void onStyleClick(int index);
    }

    private static class Holder {
        final LinearLayout root;
        final ImageView picture;
        final TextView title;
        final TextView summary;
        final TextView author;
        final TextView counts;

        Holder(Context context) {
            // 12dp serves as the base unit: it is the row padding, and the picture is a square
            // five units wide, about 60dp.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            root = new LinearLayout(context);
            root.setPadding(pad, pad, pad, pad);
            root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            picture = new ImageView(context);
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(picture, new LinearLayout.LayoutParams(pad * 5, pad * 5));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, 0, 0);
            title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(title);
            summary = new TextView(context);
            summary.setMaxLines(2);
            summary.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(summary);
            author = new TextView(context);
            texts.addView(author);
            counts = new TextView(context);
            counts.setGravity(Gravity.END);
            texts.addView(counts);
            // Width 0 with weight 1 lets the text column take all of the width left after the
            // picture.
            root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
