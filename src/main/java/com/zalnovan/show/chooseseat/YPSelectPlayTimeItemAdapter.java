package com.zalnovan.show.chooseseat;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.zalnovan.show.YPShowsItem;

import java.util.List;

/**
 * Lists the play times of one date. At most one row is selected, tracked by its position.
 */
public class YPSelectPlayTimeItemAdapter extends BaseAdapter {
  @NonNull
  private Context mContext;
  @NonNull
  private List<YPShowsItem> mData;
  private int mCurrentPosition;

  public YPSelectPlayTimeItemAdapter(@NonNull Context context, @NonNull List<YPShowsItem> data) {
    // -1 means no row is selected, so no row shows the selected icon until a position is set.
    mCurrentPosition = -1;
    mContext = context;
    mData = data;
  }

  public void setCurrentPosition(int currentPosition) {
    setCurrentPosition(currentPosition, true);
  }

  /**
   * With isClick true the item is passed to listener, which must already be set. With false the
   * row is only marked, as for a preselection the user did not make.
   */
  public void setCurrentPosition(int currentPosition, boolean isClick) {
    mCurrentPosition = currentPosition;
    if (isClick) {
      listener.onItemSelected(getItem(currentPosition));
    }
    notifyDataSetChanged();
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
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(mContext).inflate(R.layout.yp_select_play_time_item, parent, false);
      // The ViewHolder constructor stores itself as the view's tag, which getTag() reads below for
      // new and recycled views alike.
      new ViewHolder(convertView);
    }

    ViewHolder viewHolder = (ViewHolder) convertView.getTag();
    final YPShowsItem item = getItem(position);
    viewHolder.tvDate.setText(item.name);
    if (!item.isSelectSeat()) {//不可点结束
      viewHolder.tvDate.setEnabled(false);
      viewHolder.tvDate.setTextColor(Color.parseColor("#cccccc"));
    } else {
      viewHolder.tvDate.setEnabled(true);
      viewHolder.tvDate.setTextColor(Color.parseColor("#000000"));
    }
    viewHolder.iconHui.setVisibility(item.isCoupon() ? View.VISIBLE : View.GONE);

    // Paused and sold-out rows override the text color set above and hide the selected icon, even
    // when this row is mCurrentPosition.
    if (item.isPause()) {
      viewHolder.status.setVisibility(View.VISIBLE);
      viewHolder.status.setText("暂停中");
      viewHolder.selectedIcon.setVisibility(View.GONE);
      viewHolder.tvDate.setTextColor(Color.parseColor("#cccccc"));
    } else if (item.isSellOut()) {
      viewHolder.status.setVisibility(View.VISIBLE);
      viewHolder.status.setText("已售罄");
      viewHolder.selectedIcon.setVisibility(View.GONE);
      viewHolder.tvDate.setTextColor(Color.parseColor("#cccccc"));
    } else {
      viewHolder.status.setVisibility(View.GONE);
      viewHolder.tvDate.setTextColor(Color.parseColor(item.isSelectSeat() ? "#000000" : "#cccccc"));
      viewHolder.selectedIcon.setVisibility(mCurrentPosition == position ? View.VISIBLE : View.GONE);
    }
    // The listener is rebound on every bind because a recycled view gets a new position and item.
    // Sold-out rows ignore clicks, and clicks do nothing until listener is set.
    convertView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null && !item.isSellOut()) {
          mCurrentPosition = position;
          listener.onItemSelected(item);
          notifyDataSetChanged();
        }
      }
    });
    return convertView;
  }

  public interface Listener {
    void onItemSelected(YPShowsItem item);
  }

  public Listener listener;

  public static class ViewHolder {
    public final TextView tvDate;
    public final ImageView iconHui;
    public final ImageView selectedIcon;
    public final TextView status;

    ViewHolder(@NonNull View view) {
      tvDate = view.findViewById(R.id.tv_time);
      iconHui = view.findViewById(R.id.icon_hui);
      selectedIcon = view.findViewById(R.id.selected_icon);
      status = view.findViewById(R.id.state_play);
      view.setTag(this);
    }
  }
}
