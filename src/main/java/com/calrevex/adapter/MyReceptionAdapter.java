package com.calrevex.adapter;

import android.content.Context;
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
import com.calrevex.model.MyReception;
import com.calbefen.view.autoloadview.AutoPagedAdapter;

import java.util.List;

/**
 * The user's reservations (我的预约): poster, movie name, cinema and reserved time per row; a tap
 * is passed to the ItemClickListener with the row position.
 */
public class MyReceptionAdapter extends AutoPagedAdapter<MyReception> {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private ItemClickListener itemClickListener;

    public MyReceptionAdapter(Context context, List<MyReception> data) {
        super(context, data);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, final int position) {
        MyReception item = getItem(position);
        Holder h = (Holder) holder;
        h.name.setText(item.getMovieName());
        h.cinema.setText(item.cinemaname);
        String time = item.getSubscribetime();
        if (!TextUtils.isEmpty(item.getTimeindex())) {
            time = (time == null ? "" : time + " ") + item.getTimeindex();
        }
        h.time.setText(time);
        Glide.with(context).load(item.getMovieLogo()).placeholder(R.drawable.default_img).into(h.logo);
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        LinearLayout row = new LinearLayout(context);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView logo = new ImageView(context);
        logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(logo, new LinearLayout.LayoutParams((int) (60 * density), (int) (84 * density)));
        LinearLayout info = new LinearLayout(context);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setPadding(pad, 0, 0, 0);
        row.addView(info, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return new Holder(row, logo, text(info, 16, "#333333"), text(info, 13, "#999999"), text(info, 13, "#999999"));
    }

    private TextView text(LinearLayout parent, int sp, String color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.parseColor(color));
        parent.addView(tv);
        return tv;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;
        final TextView cinema;
        final TextView time;

        Holder(View itemView, ImageView logo, TextView name, TextView cinema, TextView time) {
            super(itemView);
            this.logo = logo;
            this.name = name;
            this.cinema = cinema;
            this.time = time;
        }
    }
}
