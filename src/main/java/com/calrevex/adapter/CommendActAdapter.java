package com.calrevex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrevex.R;
import com.calrevex.model.CommendAct;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommended activities: the current ones, then (when shown) a title row and the earlier ones.
 * The lists are kept by reference, so items the presenter appends show after
 * notifyDataSetChanged. Activity rows have their picture in view id "pic"; the title row's item
 * is null.
 */
public class CommendActAdapter extends BaseAdapter {

    private static final int TYPE_ACT = 0;
    private static final int TYPE_TITLE = 1;

    private final Context context;
    private List<CommendAct> newList = new ArrayList<CommendAct>();
    private List<CommendAct> oldList = new ArrayList<CommendAct>();
    private String olderTitle;
    private boolean showOlder;

    public CommendActAdapter(Context context) {
        this.context = context;
    }

    /**
     * @param olderActivity     title of the earlier-activities section
     * @param showOlderActivity "1" or "true" to show that section
     */
    public void setData(List<CommendAct> oldList, List<CommendAct> newList, String olderActivity, String showOlderActivity) {
        this.oldList = oldList == null ? new ArrayList<CommendAct>() : oldList;
        this.newList = newList == null ? new ArrayList<CommendAct>() : newList;
        this.olderTitle = olderActivity;
        this.showOlder = "1".equals(showOlderActivity) || "true".equalsIgnoreCase(showOlderActivity);
        notifyDataSetChanged();
    }

    private boolean hasOlderSection() {
        return showOlder && !oldList.isEmpty();
    }

    @Override
    public int getCount() {
        return newList.size() + (hasOlderSection() ? 1 + oldList.size() : 0);
    }

    @Override
    public CommendAct getItem(int position) {
        if (position < newList.size()) {
            return newList.get(position);
        }
        int older = position - newList.size() - 1;
        return older >= 0 && older < oldList.size() ? oldList.get(older) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == newList.size() && hasOlderSection() ? TYPE_TITLE : TYPE_ACT;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_ACT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        float density = context.getResources().getDisplayMetrics().density;
        if (getItemViewType(position) == TYPE_TITLE) {
            TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            int pad = (int) (12 * density);
            title.setPadding(pad, pad, pad, pad);
            title.setTextColor(Color.parseColor("#999999"));
            title.setText(olderTitle);
            return title;
        }
        LinearLayout row;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (12 * density);
            row.setPadding(pad, pad, pad, pad);
            ImageView pic = new ImageView(context);
            pic.setId(R.id.pic);
            pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(pic, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (150 * density)));
            TextView name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setTextColor(Color.parseColor("#333333"));
            row.addView(name);
            TextView date = new TextView(context);
            date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            date.setTextColor(Color.parseColor("#999999"));
            row.addView(date);
        }
        CommendAct act = getItem(position);
        ImageView pic = (ImageView) row.findViewById(R.id.pic);
        String picUrl = !TextUtils.isEmpty(act.bodyFirstPic) ? act.bodyFirstPic : act.logo;
        Glide.with(context).load(picUrl).placeholder(R.drawable.default_img).into(pic);
        ((TextView) row.getChildAt(1)).setText(act.title);
        String dates = act.startdate == null ? "" : act.startdate;
        if (!TextUtils.isEmpty(act.enddate)) {
            dates = dates + " - " + act.enddate;
        }
        ((TextView) row.getChildAt(2)).setText(dates);
        return row;
    }
}
