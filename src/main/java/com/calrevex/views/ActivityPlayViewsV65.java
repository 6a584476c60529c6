package com.calrevex.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.Play;
import com.calrevex.util.DensityUtil;

import java.util.List;

/**
 * Horizontal strip of show-time items. Each item reports its Play to the listener.
 */
public class ActivityPlayViewsV65 extends HorizontalScrollView {
	private LayoutInflater mInflater;
	private LinearLayout mContent;
	private static Typeface TYPE_FACE;
	public ActivityPlayViewsV65(Context context, AttributeSet attrs) {
		super(context, attrs);
        mInflater = LayoutInflater.from(getContext());
        mContent = new LinearLayout(context, attrs);
        int padding = DensityUtil.dip2px(context, 15f);
        mContent.setPadding(padding, 0, padding, 0);
        addView(mContent); 
        
        // Static cache: the font asset loads once and is shared by every instance.
        if(TYPE_FACE == null) {
        	TYPE_FACE = Typeface.createFromAsset(context.getAssets(), "font/DS-DIGII.TTF");
        }
	}
	public void bindView(List<Play> list) {
		// Cleared before the check, so a null or empty list leaves an empty strip.
		mContent.removeAllViews();
		if(list == null || list.isEmpty()){
			return;
		}
        int count = list.size();
        for(int i=0; i<count; i++){
        	// final so each item's listener captures its own play.
        	final Play play = list.get(i);
			View planItem = mInflater.inflate(R.layout.act_cinema_play_item_layout_v65, mContent, false);
			TextView time = (TextView) planItem.findViewById(R.id.time);
			TextView tag = (TextView) planItem.findViewById(R.id.tag);
			TextView price = (TextView) planItem.findViewById(R.id.price);
        	// Status "0" changes only the background. The click listener is still attached below.
        	if("0".equals(play.seatStatus)){
        		planItem.setBackgroundResource(R.drawable.bg_activity_cinema_play_item_disenable);
        	}else{
        		planItem.setBackgroundResource(R.drawable.bg_activity_cinema_play_item);
        	}
        	planItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					doActionPlay(play);
				}
			});
        	time.setText(play.playtime);
        	time.setTypeface(TYPE_FACE);
        	String gewaprice = play.gewaprice;
        	StringBuilder sb = new StringBuilder();
        	// Example: gewaprice "35 " becomes <BIG>35</BIG><SMALL>元</SMALL>, a large number
        	// followed by a small currency sign.
        	sb.append("<BIG>").append(gewaprice.trim()).append("</BIG>").append("<SMALL>元</SMALL>");
            price.setText(Html.fromHtml(sb.toString()));
	        // The tag is set only when both language and edition are present. Otherwise the
	        // layout's own text stays.
	        if(!TextUtils.isEmpty(play.language) && !TextUtils.isEmpty(play.edittion)){
	        	tag.setText(play.language + "/" + play.edittion);
	        }
			// Zeroing the last item's right margin lets the side padding end the strip.
			if(i == count - 1){
				if(planItem.getLayoutParams() != null){
	                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) planItem.getLayoutParams();
	                lp.rightMargin = 0;
				}
            }
			mContent.addView(planItem);
        }
	}
	
	private void doActionPlay(Play play){
        if(mListener!=null){
        	mListener.onActionPlay(play);
        }
	}
	public interface OnActionPlayListener{
		void onActionPlay(Play play);
	}
	
	private OnActionPlayListener mListener;
	public void setOnActionPlayListener(OnActionPlayListener l){
		mListener = l;
	}
}
