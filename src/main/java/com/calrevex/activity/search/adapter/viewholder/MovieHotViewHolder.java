package com.calrevex.activity.search.adapter.viewholder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;
import com.calrevex.model.json.HotWordFeed;
import com.calrevex.views.flowlayout.FlowLayout;
import com.calrevex.views.flowlayout.TagAdapter;
import com.calrevex.views.flowlayout.TagFlowLayout;

/**
 * 描述:搜索详情里的电影热词的item
 */
public class MovieHotViewHolder extends RecyclerView.ViewHolder {

    public TagFlowLayout mTag;
    public ITagViewClickListener mListener;

    public MovieHotViewHolder(View itemView) {
        super(itemView);
        mTag = itemView.findViewById(R.id.tag_movie_hot);
    }

    public MovieHotViewHolder setOnTagListener(ITagViewClickListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * setCompoundDrawables draws within the drawable's own bounds, so they are set to its minimum
     * size first. The padding of 11 is in pixels.
     */
    private void compoundDrawables(TextView view, int id) {
        Drawable drawable = view.getContext().getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
        view.setCompoundDrawablePadding(11);
    }

    public void setView(HotWordFeed.MovieWordsBean movie) {
        final String[] tagArray;
        String words = movie.getWord();
        // Drops the first character, then splits on commas: ",a,b,c" gives ["a","b","c"].
        // getWord() must return a non-null string.
        tagArray = words.substring(1, words.length()).split(",");
        mTag.setAdapter(new TagAdapter<String>(tagArray) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated without a parent, so layout params on the layout's root are ignored.
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tag_flow_item, null);
                tv.setText(s);
                //设置图片
                if (position == 0) {
                    compoundDrawables(tv, R.drawable.fire1_icon);
                } else if (position == 1) {
                    compoundDrawables(tv, R.drawable.fire2_icon);
                } else if (position == 2) {
                    compoundDrawables(tv, R.drawable.fire3_icon);
                }
                return tv;
            }
        });

        mTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (mListener != null) {
                    // Uses the same array the adapter shows, so the position maps straight to the
                    // clicked word.
                    mListener.onTagClick(tagArray[position]);
                }
                return false;
            }
        });
    }
}
