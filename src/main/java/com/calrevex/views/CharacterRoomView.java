package com.calrevex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.Cinema;
import com.calrevex.util.MovieIconHelper;
import com.calrevex.util.ToastLocationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One horizontal row: title, optional label, then up to maxnum icons, each centered vertically.
 */
public class CharacterRoomView extends ViewGroup {
    public static final int PADDINGCENTER = 2;// 图标间距(dp)
    //view
    public TextView textTitle;
    public TextView mConfigLabel;
    public Context context;
    //padding
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;
    public int paddingCenter;

    public int maxnum = 5; // 最多显示的图标个数
    public List<ImageView> iVList = new ArrayList<>();
    public List<Cinema.IconItem> iconItems = new ArrayList<>();

    public CharacterRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Padding is read once here. Later setPadding calls do not change layout or measure.
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        paddingCenter = ToastLocationUtils.scaleDp(context, PADDINGCENTER);

        textTitle = new TextView(context, attrs);
        android.widget.LinearLayout.LayoutParams lpTitle = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textTitle.setLayoutParams(lpTitle);
        textTitle.setPadding(0, 0, 0, 0);
        textTitle.setSingleLine();
        textTitle.setTextColor(Color.BLACK);
        textTitle.setEllipsize(TextUtils.TruncateAt.END);
        textTitle.setTextSize(16);
        mConfigLabel = (TextView) LayoutInflater.from(context).inflate(R.layout.cinema_pre_label, this, false);
        mConfigLabel.setTextSize(8);
        mConfigLabel.setVisibility(GONE);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CharacterRoomView);
        // Styled attributes override the size 16 and black colour set above. Without them the size
        // is 12 px and the colour comes from the resource.
        textTitle.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, array.getDimensionPixelSize(4, 12));
        textTitle.setTextColor(array.getColor(3, context.getResources().getColor(R.color.common_t3)));
        maxnum = array.getInteger(1, 5);
        array.recycle();
    }

    public void displayCharacterView(String title, String special, boolean isCharacterView){
        displayCharacterView(special, isCharacterView);
        setTitle(title);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int widthTitle = 0;
        int textHeight;
        if (textTitle != null) {
            widthTitle = textTitle.getMeasuredWidth();
            textHeight = textTitle.getMeasuredHeight();
        } else
            textHeight = 0;
        int left = paddingLeft;
        final int top = getHeight();
        if (widthTitle > 0) {
            // Minus binds tighter than >>, so this is (height - textHeight) / 2 to (height +
            // textHeight) / 2. Height 60 and text 20 give 20 to 40.
            textTitle.layout(left, top - textHeight >> 1, left + widthTitle, top + textHeight >> 1);
            left += widthTitle;
        }
        // The label takes space only while it is attached and not GONE, the same test used in
        // onMeasure.
        if(mConfigLabel.getParent() == this && mConfigLabel.getVisibility() != View.GONE){
            int labelWidth = mConfigLabel.getMeasuredWidth();
            int labelHeight = mConfigLabel.getMeasuredHeight();
            mConfigLabel.layout(left + paddingCenter, top - labelHeight >> 1, left + paddingCenter + labelWidth, top + labelHeight >> 1);
            left += paddingCenter + labelWidth;
        }
        for (ImageView item : iVList) {
            int iconWidth = item.getMeasuredWidth();
            int iconHeight = item.getMeasuredHeight();
            item.layout(left + paddingCenter, top - iconHeight >> 1, left + paddingCenter + iconWidth, top + iconHeight >> 1);
            left += paddingCenter + iconWidth;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = paddingLeft + paddingRight;
        int height = paddingTop + paddingBottom;

        int heightSuit = 0;
        if (textTitle != null) {
            // getMode(Integer.MIN_VALUE) yields AT_MOST and getMode(0) yields UNSPECIFIED.
            int specWidthSize = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.getMode(Integer.MIN_VALUE));
            int specHeightSize = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.getMode(0));
            textTitle.measure(specWidthSize, specHeightSize);
            // Icons and the label are sized to 2/3 of the title height, so a 30 px title gives 20
            // px icons.
            heightSuit = textTitle.getMeasuredHeight() * 2 / 3;//辅文案
        }
        int height_icon = MeasureSpec.makeMeasureSpec(heightSuit, MeasureSpec.getMode(MeasureSpec.EXACTLY));
        if(mConfigLabel.getParent() == this && mConfigLabel.getVisibility() != View.GONE){
            measureChild(mConfigLabel, widthMeasureSpec, height_icon);
            final int gap_width = mConfigLabel.getMeasuredWidth() + paddingCenter;
            width += gap_width;
        }
        for (int i = 0; i < iVList.size(); i++) {
            ImageView item = iVList.get(i);
            // iconItems and iVList are filled together and stay index-aligned.
            Cinema.IconItem iconItem = iconItems.get(i);
            int specChildWidth = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.getMode(0));
            // 图片缩放
            if (iconItem.imgHeight != 0) {
                // The width keeps the image's aspect ratio: height 20 with a 60x30 image gives 40.
                // If imgHeight is 0 the width is unspecified.
                int child_width = heightSuit * iconItem.imgWidth / iconItem.imgHeight;
                specChildWidth = MeasureSpec.makeMeasureSpec(child_width, MeasureSpec.getMode(MeasureSpec.EXACTLY));
            }
            item.measure(specChildWidth, height_icon);
            // 自身宽度
            int itemWidth = item.getMeasuredWidth();
            height = Math.max(height, item.getMeasuredHeight() + paddingTop + paddingBottom);
            // 更新剩余宽高度，并计算view的宽高度
            int gap_width = itemWidth + paddingCenter;
            width += gap_width;
        }
        if (textTitle != null) {
            // The title is measured again with only the width left after the icons. If none is
            // left, its first measurement stays and its width is not added.
            final int specWidthSize = widthSize - width;
            if (specWidthSize > 0) {
                final int specTitleWidth = MeasureSpec.makeMeasureSpec(specWidthSize, MeasureSpec.getMode(Integer.MIN_VALUE));
                final int specTitleHeight = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.getMode(0));
                textTitle.measure(specTitleWidth, specTitleHeight);
                final int titleWidth = textTitle.getMeasuredWidth();
                height = Math.max(height, textTitle.getMeasuredHeight() + paddingTop + paddingBottom);
                width += titleWidth;
            }
        }
        int measuredWidth;
        int measuredHeight;
        // Unless the spec is EXACTLY, the content size is used as is.
        if (widthMode != MeasureSpec.EXACTLY)
            measuredWidth = MeasureSpec.makeMeasureSpec(width, widthMode);
        else
            measuredWidth = widthMeasureSpec;

        if (heightMode != MeasureSpec.EXACTLY)
            measuredHeight = MeasureSpec.makeMeasureSpec(height, heightMode);
        else
            measuredHeight = heightMeasureSpec;

        setMeasuredDimension(MeasureSpec.getSize(measuredWidth), MeasureSpec.getSize(measuredHeight));
    }

    public void setConfigLabel(String configLabel){
        if(!TextUtils.isEmpty(configLabel)){
            mConfigLabel.setVisibility(View.VISIBLE);
            mConfigLabel.setText(configLabel);
        }else
            mConfigLabel.setVisibility(View.GONE);
    }
    
    /** Colour of the room name. */
    public void setTextColor(int color) {
        textTitle.setTextColor(color);
    }

    public void setTitle(CharSequence titleString) {
        textTitle.setText(titleString);
    }

    public void displayCharacterView(String special, boolean isCharacterView){
            // Children are rebuilt in the order title, label, icons, which is the order onLayout
            // places them.
            removeAllViews();
            addView(textTitle);
            addView(mConfigLabel);
            iVList.clear();
            iconItems.clear();

            List<Cinema.IconItem> s = MovieIconHelper.parseIconItems(special);
            // With no parsed icons only the title and label remain.
            if(s == null || s.isEmpty())
                return;
            // At most maxnum icons are shown; the rest are dropped.
            for (int i = 0; i < s.size() && i < maxnum; i++) {
                    iconItems.add(s.get(i));
                    ImageView iTemp = new ImageView(context);
                    iVList.add(iTemp);
                    addView(iTemp);
            }
    }

}
