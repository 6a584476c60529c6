package com.calrevex.views.vote;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.VoteInfo;
import com.calrevex.model.VoteItemInfo;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ScreenUtils;
import unnamed.ToastUtils;
import unnamed.VoteShare;
import unnamed.LoginUtils;

/**
 * A single row of a favorite-style vote, showing subject, percent, vote button and a progress bar
 * whose height follows the subject text. Index -1 turns the row into the "more" entry.
 */
public class FavoriteView extends RelativeLayout implements View.OnClickListener{
	private TextView text_subject,text_percent;
	private VoteProgressBar progressBar;
	private ImageButton btn_vote;
	private IVoteProxy proxy;
	private AtomicBoolean init=new AtomicBoolean(false);
	
	private int index;
	
	public FavoriteView(Context context) {
		this(context,null);
	}

	public FavoriteView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FavoriteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setIVoteProxy(IVoteProxy proxy){
		this.proxy = proxy;
	}
	
	private void init(){
		// compareAndSet makes the child lookup and listener wiring run once, on the first
		// setVoteInfo call, so the children must already be inflated by then.
		if(init.compareAndSet(false, true)){
			text_subject = (TextView) findViewById(R.id.text_subject);
			text_percent = (TextView) findViewById(R.id.text_percent);
			btn_vote = (ImageButton) findViewById(R.id.btn_vote);
			progressBar = (VoteProgressBar) findViewById(R.id.progressBar);

			btn_vote.setOnClickListener(this);
			// A click anywhere on the row reports the same as the button: the proxy always
			// receives btn_vote and the stored index.
			setOnClickListener(this);
		}
	}
	
	public void setVoteInfo(VoteInfo info, int index){
		setVoteInfo(info, index ,false);
	}
	
	public void setVoteInfo(VoteInfo info, int index, boolean andamted){
		try {
			this.index = index;
			init();
			// Index -1 marks the "more" row. Any other value must be a valid position in
			// info.getContents(); otherwise the exception is caught and printed, and the row is
			// left partly updated.
			if(index>-1){
				VoteItemInfo itemInfo = info.getContents().get(index);
				int percent = VoteShare.percent(info.getTotalNum(),itemInfo.getNumber());
				setSubjectText(itemInfo.getSubject());
				btn_vote.setImageResource(R.drawable.icon_vote);
				text_subject.setTextColor(getResources().getColor(R.color.black));
				text_percent.setTextColor(getResources().getColor(R.color.black));
				// The percent and bar are shown only once votedIndex is not -1 and LoginUtils.isLogin holds.
				// Otherwise the text is cleared and the bar runs from its current value back to 0.
				if(info.getVotedIndex() != -1 && LoginUtils.isLogin(getContext())){
					if( index ==info.getVotedIndex() && LoginUtils.isLogin(getContext())){
						btn_vote.setImageResource(R.drawable.icon_voted);
						text_percent.setTextColor(getResources().getColor(R.color.vote_text_orange));
						progressBar.setProgressColor(getResources().getColor(R.color.vote_bg_fav_1));
					}else{
						text_subject.setTextColor(getResources().getColor(R.color.vote_title_gray));
						progressBar.setProgressColor(getResources().getColor(R.color.vote_bg_fav_2));
					}
					SpannableString text = new SpannableString(percent+"%");
					// Only the trailing "%" is shrunk to half size, so "42%" keeps "42" at full
					// size.
					text.setSpan(new RelativeSizeSpan(0.5f), text.length()-1, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					text_percent.setText(text);
					progressBar.setProgress(0,VoteShare.fraction(info.getTotalNum(),itemInfo.getNumber()),andamted);
				}else{
					text_percent.setText("");
					progressBar.setProgress(progressBar.getPercent(), 0, andamted);
				}
			}else{
				text_subject.setTextColor(getResources().getColor(R.color.black));
				btn_vote.setImageResource(R.drawable.icon_city);
				setSubjectText(getContext().getResources().getString(R.string.vote_more));
				progressBar.setProgress(0);
				if(info.getVotedIndex() != -1 && LoginUtils.isLogin(getContext())){
					text_percent.setText("");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		proxy.onClickListener(btn_vote, index);
	}
	
	/**
	 * This is static, so it is computed once from the first context and then reused by every row.
	 */
	private static int width = 0;
	private int getPrivateWidth(){
		if(width==0){
			width = ScreenUtils.getScreenWidth(getContext())-ToastUtils.dip2px(getContext(), 98)-ToastUtils.dip2px(getContext(), 10)*4;
		}
		return width;
	}
	
	@SuppressWarnings("deprecation")
	private void setSubjectText(String subject){
		text_subject.setText(subject);
		// The TextView width is 0 before the first layout, so a computed width stands in.
		int width = text_subject.getWidth()>0?text_subject.getWidth():getPrivateWidth();
		int lineCount = new StaticLayout(subject, text_subject.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false).getLineCount();
		int heigt = getPrivateHeight(subject, text_subject.getPaint(),width,lineCount);
		progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, heigt));
	}
	
	/**
	 * This static cache is keyed by the subject's line count, not by the text or the width. All
	 * rows reporting the same line count get the first height stored for it.
	 */
	private static HashMap<Integer, Integer> mHeightMaps = new HashMap<Integer, Integer>();
	@SuppressWarnings("deprecation")
	private int getPrivateHeight(String text,TextPaint paint,int layoutWidth, int baseHeight){
		if(mHeightMaps==null){
			mHeightMaps = new HashMap<Integer, Integer>();
		}
		int height = 0;
		
		if(mHeightMaps.containsKey(baseHeight)){
			height = mHeightMaps.get(baseHeight);
		}else{
			StaticLayout staticLayout = new StaticLayout(text, paint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
			height = staticLayout.getHeight()+2*ToastUtils.dip2px(getContext(), 11);
			mHeightMaps.put(baseHeight, height);
		}
		return height;
	}
}
