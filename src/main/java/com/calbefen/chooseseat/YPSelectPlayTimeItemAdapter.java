package com.calbefen.chooseseat;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calbefen.R;
import com.calbefen.model.show.YPShowsItem;

import java.util.List;

/**
 * Play time list with one row per show. A row's state depends on pause, sold out and the isSellOut
 * mode.
 */
public class YPSelectPlayTimeItemAdapter extends BaseAdapter {
    public final Context mContext;
    public final List<YPShowsItem> mData;
    /**
     * -1 means no row is selected.
     */
    public int mCurrentPosition = -1;
    public Listener listener;
    /**
     * When true, sold-out shows act as stock-out registration: selectable, marked, with black
     * text.
     */
    public boolean isSellOut;


    public YPSelectPlayTimeItemAdapter(@NonNull Context context,@NonNull List<YPShowsItem> data) {
        this.mContext = context;
        mData = data;
    }

    public YPSelectPlayTimeItemAdapter(@NonNull Context context,boolean isSellout,
                                       @NonNull List<YPShowsItem> data) {
        this.mContext = context;
        this.isSellOut = isSellout;
        this.mData = data;

    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public YPShowsItem getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.yp_select_play_time_item, parent, false);
            // 构造时通过 setTag 绑定到 convertView
            new PlayTimeItemViewHolder(convertView);
        }

        // Rows are recycled, so every branch below resets the status, icon and color it touches.
        final PlayTimeItemViewHolder viewHolder = (PlayTimeItemViewHolder) convertView.getTag();
        final YPShowsItem showsItem = getItem(position);
        viewHolder.tvDate.setText(showsItem.name);



        if (showsItem.isCoupon()) {
            viewHolder.iconHui.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iconHui.setVisibility(View.GONE);
        }
        if (!showsItem.isSelectSeat()) {
            viewHolder.tvDate.setEnabled(false);
            viewHolder.tvDate.setTextColor(Color.parseColor("#cccccc"));
        } else {
            viewHolder.tvDate.setEnabled(true);
            viewHolder.tvDate.setTextColor(Color.parseColor("#000000"));
        }

        // Pause takes precedence over sold out.
        if (showsItem.isPause()) {
            viewHolder.status.setVisibility(View.VISIBLE);
            // Text size is reset because the registration branch uses 10.
            viewHolder.status.setTextSize(11);

            viewHolder.status.setText("暂停中");
            viewHolder.status.setBackgroundResource(R.drawable.yp_select_play_time_grey);
            viewHolder.status.setTextColor(Color.parseColor("#cccccc"));
            viewHolder.selectedIcon.setVisibility(View.GONE);
            viewHolder.tvDate.setTextColor(Color.parseColor("#cccccc"));
        } else {
            if (showsItem.isSellOut()) {
                viewHolder.status.setVisibility(View.VISIBLE);
                if (isSellOut){
                    viewHolder.status.setText("缺货登记");
                    viewHolder.status.setTextSize(10);
                    viewHolder.status.setBackgroundResource(R.drawable.yp_select_play_time_orange);
                    viewHolder.status.setTextColor(Color.parseColor("#FF5200"));
                    viewHolder.selectedIcon.setVisibility(mCurrentPosition == position ? View.VISIBLE : View.GONE);
                    viewHolder.tvDate.setTextColor(Color.parseColor("#000000"));
                }else {
                    viewHolder.status.setTextSize(11);

                    viewHolder.status.setText("已售罄");
                    viewHolder.status.setBackgroundResource(R.drawable.yp_select_play_time_grey);
                    viewHolder.status.setTextColor(Color.parseColor("#CCCCCC"));
                    viewHolder.selectedIcon.setVisibility(View.GONE);
                    viewHolder.tvDate.setTextColor(Color.parseColor("#CCCCCC"));
                }

            } else { //正常售卖
                viewHolder.status.setVisibility(View.GONE);
                viewHolder.tvDate.setTextColor(Color.parseColor(showsItem.isSelectSeat() ? "#000000" : "#cccccc"));
                viewHolder.selectedIcon.setVisibility(mCurrentPosition == position ? View.VISIBLE : View.GONE);
            }
        }
        // A new listener each bind captures this row's position and item.
        convertView.setOnClickListener(view -> {
            // With no listener set, clicks do nothing, not even a change of selection.
            if (null != listener) {
                // Sold-out rows never move the selection, but the listener still gets them with
                // isNotify true.
                if (!showsItem.isSellOut()) {
                    mCurrentPosition = position;
                    notifyDataSetChanged();
                }
                listener.onItemSelected(showsItem, true);
            }
        });

        return convertView;
    }

    public void setCurrentPosition(int currentPosition) {
        setCurrentPosition(currentPosition, true);
    }

    /**
     * Needs a valid position, and a listener when onListener is true. The listener gets isNotify
     * false here.
     */
    public void setCurrentPosition(int currentPosition, boolean onListener) {
        mCurrentPosition = currentPosition;
        if (onListener) {
            listener.onItemSelected(getItem(currentPosition), false);
        }
        notifyDataSetChanged();
    }

    public interface Listener {
        void onItemSelected(YPShowsItem ypShowsItem, boolean isNotify);
    }

    public static class PlayTimeItemViewHolder {
        public final TextView tvDate;
        public final ImageView iconHui;
        public final ImageView selectedIcon;


        public final TextView status;


        public PlayTimeItemViewHolder(@NonNull View convertView) {
            this.tvDate = (TextView) convertView.findViewById(R.id.tv_time);

            this.iconHui = (ImageView) convertView.findViewById(R.id.icon_hui);
            this.selectedIcon = (ImageView) convertView.findViewById(R.id.selected_icon);
            this.status = (TextView) convertView.findViewById(R.id.state_play);
            convertView.setTag(this);
        }
    }
}
