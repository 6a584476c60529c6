package com.calrevex.activity.movie.WholeTheater;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class SelectHourViewGroup extends LinearLayout {
    private Context mContext;
    private String selectHour;
    private ISelectHourCallBack callBack;

    private int paddingTop = 0, paddingLeft = 0, itemMargins = 15, lineMargins = 15,measureWidth = 0;
    private List<TextView> textViewList = new ArrayList<>();

    public SelectHourViewGroup(Context context) {
        super(context);
        mContext = context;
        // The field defaults are replaced here by 5 dp margins and 10 dp padding.
        itemMargins = lineMargins = DensityUtil.dip2px(mContext, 5);
        paddingTop = DensityUtil.dip2px(mContext, 10);
        paddingLeft = DensityUtil.dip2px(mContext, 10);
        setOrientation(VERTICAL);
    }

    public void setCallBack(ISelectHourCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Call before addTags when the view is not yet laid out. A zero width falls back to the
     * measured width, which is 0 before measuring, so every tag would wrap.
     */
    public void setMeasureWidth(int measureWidth) {
        this.measureWidth = measureWidth;
    }

    /**
     * Rebuilds rows from scratch. Empty tags are skipped, but the first row is still added. The
     * selected hour is kept and not re-highlighted.
     */
    public void addTags(List<String> tags) {
        removeAllViews();
        textViewList.clear();
        if (tags == null || tags.size() == 0) return;
        if (measureWidth == 0)
            measureWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
        Paint measurePaint = new Paint();
        // Only used to read the padding and text size that every tag shares.
        TextView singleTextView = newTextView();
        int tvPaddingWidth = singleTextView.getCompoundPaddingLeft()
                + singleTextView.getCompoundPaddingRight();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // One instance is shared by all tags in every row, so the last tag of a row gets new
        // params rather than a changed instance.
        layoutParams.setMargins(0, 0, itemMargins, 0);
        measurePaint.setTextSize(singleTextView.getTextSize());
        int widthTemp = measureWidth;
        LinearLayout container = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(params);
        container.setOrientation(HORIZONTAL);
        addView(container);
        LinearLayout.LayoutParams rowLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Only rows after the first get the top gap.
        rowLayoutParams.setMargins(0, lineMargins, 0, 0);
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i);
            if (StringUtils2.isEmpty(tag)) {
                continue;
            }
            float itemWidth = measurePaint.measureText(tag) + tvPaddingWidth;
            // A tag at least as wide as the remaining space starts a new row. A tag wider than a
            // whole row still gets a row of its own.
            if (widthTemp <= itemWidth) {
                // reset last textview Margins
                resetTextViewMarginsRight(container);
                container = new LinearLayout(mContext);
                container.setLayoutParams(rowLayoutParams);
                container.setOrientation(LinearLayout.HORIZONTAL);
                addItemView(container, layoutParams, tag);
                addView(container);
                widthTemp = measureWidth;
            } else {
                addItemView(container, layoutParams, tag);
            }
            // Rounds to the nearest pixel. Example: width 300, tags 100 wide, margin 10: 300 ->
            // 190 -> 80, so the third tag wraps.
            widthTemp = (int) (widthTemp - itemWidth + 0.5f);
            widthTemp -= itemMargins;
        }
        // reset last textview Margins
        resetTextViewMarginsRight(container);
    }

    /**
     * Drops the right margin of the row's last tag. It assumes each row holds only TextViews.
     */
    private void resetTextViewMarginsRight(ViewGroup container) {
        if (container.getChildCount() > 0) {
            TextView textView = (TextView) container.getChildAt(container
                    .getChildCount() - 1);
            if (textView != null)
                textView.setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 添加到布局
     */
    private void addItemView(ViewGroup container,
                             LinearLayout.LayoutParams layoutParams, final String tag) {
        TextView tagItemView = newTextView();
        tagItemView.setText(tag);
        tagItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack!=null){
                    // Tapping the selected hour reports "" to clear it. Highlighting changes only
                    // when onSelect is then called.
                    if (StringUtils2.isNotEmpty(tag) && tag.equals(selectHour)){
                        callBack.onSelect("");
                    }else {
                        callBack.onSelect(tag);
                    }

                }
            }
        });
        container.addView(tagItemView, layoutParams);
        textViewList.add(tagItemView);
    }

    private TextView newTextView() {
        TextView textView = new TextView(mContext);
        textView.setBackgroundResource(R.drawable.bk_wala_item_xml);
        textView.setTextColor(Color.rgb(0x5f, 0x5f, 0x5f));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
        return textView;
    }

    /**
     * 选中某一个
     */
    public void onSelect(String tag){
        this.selectHour = tag;
        for (TextView textView:textViewList){
            if (StringUtils2.isNotEmpty(tag) && textView.getText().equals(tag)){
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.bg_button_default_subscribe);
            }else {
                textView.setTextColor(mContext.getResources().getColor(R.color.font_gray));
                textView.setBackgroundResource(R.drawable.bg_button_selected_subscribe);
            }
        }
    }

}
