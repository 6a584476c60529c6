package com.calrevex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrevex.R;
import com.calrevex.model.drama.Drama;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of an actor's shows, grouped by year; shows without a year are grouped as
 * "近期演出" (coming shows). A cell that starts a group shows its label in view id drama_year;
 * getItemYearList() holds that label per position ("" inside a group).
 */
public class DramaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String RECENT = "近期演出";

    private final Context context;
    private final List<Drama> dramas;
    private final int itemWidth;
    private final int spaceWidth;
    private final List<String> yearList = new ArrayList<String>();
    private final List<String> itemYearList = new ArrayList<String>();

    public DramaAdapter(Context context, List<Drama> dramas) {
        this.context = context;
        this.dramas = dramas == null ? new ArrayList<Drama>() : dramas;
        float density = context.getResources().getDisplayMetrics().density;
        this.itemWidth = (int) (90 * density);
        this.spaceWidth = (int) (10 * density);
        computeYears();
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                computeYears();
            }
        });
    }

    private static String labelOf(Drama drama) {
        return TextUtils.isEmpty(drama.year) ? RECENT : drama.year;
    }

    private void computeYears() {
        yearList.clear();
        itemYearList.clear();
        String last = null;
        for (Drama drama : dramas) {
            String label = labelOf(drama);
            boolean start = last == null || !last.equals(label);
            if (start) {
                yearList.add(label);
            }
            itemYearList.add(start ? label : "");
            last = label;
        }
        // One extra empty entry, so get(position + 1) on the last cell is safe.
        itemYearList.add("");
    }

    public List<String> getYearList() {
        return yearList;
    }

    public List<String> getItemYearList() {
        return itemYearList;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public int getSpaceWidth() {
        return spaceWidth;
    }

    @Override
    public int getItemCount() {
        return dramas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = spaceWidth;
        cell.setLayoutParams(lp);
        TextView year = new TextView(context);
        year.setId(R.id.drama_year);
        year.setTextColor(Color.parseColor("#222222"));
        cell.addView(year);
        ImageView poster = new ImageView(context);
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(poster, new LinearLayout.LayoutParams(itemWidth, itemWidth * 4 / 3));
        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        name.setSingleLine();
        name.setEllipsize(TextUtils.TruncateAt.END);
        cell.addView(name);
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout cell = (LinearLayout) holder.itemView;
        final Drama drama = dramas.get(position);
        TextView year = (TextView) cell.getChildAt(0);
        String label = itemYearList.get(position);
        year.setText(label);
        year.setVisibility(TextUtils.isEmpty(label) ? View.INVISIBLE : View.VISIBLE);
        Glide.with(context).load(drama.logo).placeholder(R.drawable.default_img).into((ImageView) cell.getChildAt(1));
        ((TextView) cell.getChildAt(2)).setText(drama.dramaname);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, com.calrevex.activity.drama.DramaDetailActivity.class);
                intent.putExtra("dramaid", drama.dramaid);
                context.startActivity(intent);
            }
        });
    }
}
