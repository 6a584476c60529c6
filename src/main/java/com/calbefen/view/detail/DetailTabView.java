package com.calbefen.view.detail;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbefen.R;

public class DetailTabView extends RelativeLayout {

    public TextView nameTV;
    public TextView subTV;
    public ImageView newsImg;
    public boolean bNewVisiable = false;
    public int mIndex;
    public int mMaxTabWidth;
    public int selColor;
    public int normalColor;

    public DetailTabView(Context context) {
        super(context);
        // Inflates straight into this layout, so the tab itself is the parent of name, sub and
        // news.
        LayoutInflater.from(context).inflate(R.layout.detail_tab_layout, this);
        nameTV = (TextView) findViewById(R.id.name);
        subTV = (TextView) findViewById(R.id.sub);
        newsImg = (ImageView) findViewById(R.id.news);
        selColor = getResources().getColor(R.color.theme);
        // A fixed grey is used until setColor replaces it.
        normalColor = Color.rgb(95, 95, 95);
    }

    public void setName(String name) {
        nameTV.setText(name);
    }

    public void setSub(String sub) {
        subTV.setText(sub);
    }

    public void setTabSelected(boolean selected) {
        if (selected) {
            nameTV.setTextColor(selColor);
            subTV.setTextColor(selColor);
        } else {
            nameTV.setTextColor(normalColor);
            subTV.setTextColor(normalColor);
        }
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden badge takes no space. The flag keeps the last
     * requested state.
     */
    public void setNewsVisiable(boolean visiable) {
        bNewVisiable = visiable;
        if (visiable) {
            newsImg.setVisibility(View.VISIBLE);
        } else {
            newsImg.setVisibility(View.GONE);
        }
    }

    public boolean isNewsVisiable() {
        return bNewVisiable;
    }

    /**
     * Only stores the colors; they show on the next setTabSelected call.
     */
    public void setColor(int selColor, int normalColor) {
        this.selColor = selColor;
        this.normalColor = normalColor;
    }
}
