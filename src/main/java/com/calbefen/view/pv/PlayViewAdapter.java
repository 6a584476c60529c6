package com.calbefen.view.pv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbefen.R;
import com.calbefen.model.show.YPShowsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one view per item according to pType. The selected state lives on the items, not in the
 * adapter.
 */
public class PlayViewAdapter {

    public static final String TAG = "PlayViewAdapter";
    public Context           mContext;

    public List<YPShowsItem> mList = new ArrayList<>();

    public OnTagClickListener mOnTagClickListener;

    public int getCount() {

        return mList.size();
    }

    public YPShowsItem getItem(
            int position
    ) {

        return mList.get(position);
    }

    public int getItemId(int position) {

        return position;
    }

    public View getView(
            int position, View convertView, ViewGroup parent
    ) {

        YPShowsItem show = mList.get(position);

        View priceLayout;

        if (show.getPType() == 1) {
            // Inflated without a parent, so the XML root layout params are dropped. MYPlayView
            // lays each item out with fixed sizes anyway.
            priceLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_pv_line1_item, null);
        } else if(show.getPType() == 2){
            priceLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_pv_line2_item, null);
        }else {
            priceLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_pv_line3_item, null);
        }

        View priceBody = priceLayout.findViewById(R.id.ll_play_line);
        TextView priceNameText = priceLayout
                .findViewById(R.id.tv_line1);

        TextView priceValueText = priceLayout
                .findViewById(R.id.tv_line2);

        if (show.getPType() == 1) {
            priceNameText.setText(show.startTimeDateFormatted);
            priceValueText.setText(String.format("%s %s", show.startTimeWeekFormatted, show.startTimeTimeFormatted));
        }else if (show.getPType() == 2) {
            priceNameText.setText(show.name);
            priceValueText.setText(show.showNote);
        }else if (show.getPType() == 3) {
            priceNameText.setText(show.name);
            priceValueText.setText(show.showNote);
        }

        if (show.isSelected) {
            priceBody.setBackgroundResource(R.drawable.shape_price_item_bg_selected);
            priceNameText.setSelected(true);
            priceValueText.setSelected(true);
            priceValueText.setEnabled(true);
        } else {
            priceBody.setBackgroundResource(R.drawable.shape_price_item_bg);
            priceNameText.setSelected(false);
            priceValueText.setSelected(false);
            priceValueText.setEnabled(false);
        }

        priceBody.setOnClickListener(
                v -> {
                    if (mOnTagClickListener != null) {
                        // Clicking the item that is already selected does nothing.
                        if (!show.isSelected) {
                            mOnTagClickListener.onClick(v, show, position);
                        }
                    }
                }
        );

        return priceLayout;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {

        this.mOnTagClickListener = onTagClickListener;
    }

    public void setClickPosition(int position) {
        if (mList != null && !mList.isEmpty()) {
            // An out-of-range position leaves every flag unchanged. Otherwise exactly one item
            // ends up selected.
            if (position < mList.size() && position >= 0) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).isSelected = i == position;
                }
            }
        }
    }

    public PlayViewAdapter(
            Context mContext, List<YPShowsItem> list
    ) {

        // The list is kept by reference, so selection changes are seen by the caller and by any
        // other adapter holding the same items.
        this.mList = list;
        this.mContext = mContext;
    }

    public interface OnTagClickListener {

        void onClick(
                View v, YPShowsItem priceDetail, int position
        );
    }
}
