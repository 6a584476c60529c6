package com.calrevex.views.vote;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.VoteInfo;
import com.calrevex.model.VoteItemInfo;

import unnamed.ToastUtils;
import unnamed.VoteShare;
import unnamed.LoginUtils;

/**
 * A two-sided red/blue vote. Children are looked up only in setVoteInfo, so setVoteInfo must run
 * before the first measure or layout.
 */
public class SupportView extends ViewGroup implements View.OnClickListener{
	private static final int DURATION = 600;
	private TextView text_rate_red,text_rate_blue;
	private ImageButton btn_vote_red,btn_vote_blue;
	private VoteProgressBar progressBar,leftBar,rightBar;
	private IVoteProxy proxy;
	private float percentL = 0.5f;
	private float percentR = 0.5f;
	
	private int minWidth;
	private int widthLeft,widthRight;
	
	public SupportView(Context context) {
		super(context);
		init(context);
	}
	
	public SupportView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public SupportView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public void setIVoteProxy(IVoteProxy proxy){
		this.proxy = proxy;
	}
	
	private void init(Context context){
		
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//测量子view的高度
		int childHeight = 0;
		// The loop starts at 1, so child 0 does not count towards the height. The tallest of the
		// remaining children sets this view's exact height.
		for (int i = 1; i < getChildCount(); i++) {
			measureChild(getChildAt(i),widthMeasureSpec,heightMeasureSpec);
			childHeight = Math.max(childHeight, getChildAt(i).getMeasuredHeight());
		}
		minWidth = ToastUtils.dip2px(getContext(),60);
		// The parent's height spec is replaced, so the view is always exactly childHeight tall.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		//测量progressBar，leftBar，rightBar设置好的高度
		measureChild(progressBar, widthMeasureSpec, MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
		measureChild(leftBar, widthMeasureSpec, MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
		measureChild(rightBar, widthMeasureSpec, MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
		
		// Each side keeps at least minWidth and the rest is split by percentL/percentR. For
		// example, width 400, minWidth 60 and percentL 0.25 give centerLine 280, widthLeft 130 and
		// widthRight 270.
		int centerLine = Math.max(0,getMeasuredWidth()-(minWidth<<1));
		widthLeft = minWidth+(int)(centerLine*percentL);
		widthRight = minWidth+(int)(centerLine*percentR);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		//设置子view的位置
		btn_vote_red.layout(0,
				(getMeasuredHeight()-btn_vote_red.getMeasuredHeight())/2,
				widthLeft,
				(getMeasuredHeight()+btn_vote_red.getMeasuredHeight())/2);
		// The red rate ends flush at the split, and the blue rate starts right at it.
		text_rate_red.layout(widthLeft-text_rate_red.getMeasuredWidth(),
				(b-t-text_rate_red.getMeasuredHeight())/2,
				widthLeft,
				(b-t+text_rate_red.getMeasuredHeight())/2);
		text_rate_blue.layout(widthLeft,
				(getMeasuredHeight()-text_rate_blue.getMeasuredHeight())/2,
				widthLeft+text_rate_blue.getMeasuredWidth(),
				(getMeasuredHeight()+text_rate_blue.getMeasuredHeight())/2);
		// The blue button spans from the split to widthLeft+widthRight, which equals the measured
		// width apart from int truncation.
		btn_vote_blue.layout(widthLeft,
				(getMeasuredHeight()-btn_vote_blue.getMeasuredHeight())/2,
				widthLeft+widthRight,
				(getMeasuredHeight()+btn_vote_blue.getMeasuredHeight())/2);
		//设置progressBar,leftBar,rightBar的位置和大小，直接就是布局空间的大小,就算他们有超过，也会在自己的布局中剪切掉多余的部分
		progressBar.layout(0, 0, progressBar.getMeasuredWidth(), progressBar.getMeasuredHeight());
		leftBar.layout(0, 0, leftBar.getMeasuredWidth(), leftBar.getMeasuredHeight());
		rightBar.layout(0, 0, rightBar.getMeasuredWidth(), rightBar.getMeasuredHeight());
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	public void setVoteInfo(VoteInfo votedInfo){
		setVoteInfo(votedInfo,false);
	}
	
	public void setVoteInfo(VoteInfo votedInfo, boolean animated){
		btn_vote_red = (ImageButton) findViewById(R.id.btn_vote_red);
		btn_vote_blue = (ImageButton) findViewById(R.id.btn_vote_blue);
		text_rate_red = (TextView) findViewById(R.id.text_rate_red);
		text_rate_blue = (TextView) findViewById(R.id.text_rate_blue);
		
		progressBar = (VoteProgressBar) findViewById(R.id.progressBar);
		leftBar = (VoteProgressBar) findViewById(R.id.progressBarLeft);
		rightBar = (VoteProgressBar) findViewById(R.id.progressBarRight);
		
		// rightBar fills from its right edge, so a percent of 1 draws nothing.
		rightBar.setRight(true);
		progressBar.setSpace(ToastUtils.dip2px(getContext(), 60));
		progressBar.setProgressColor(getResources().getColor(R.color.vote_bg_red));
		progressBar.setBackgroundColor(getResources().getColor(R.color.vote_bg_blue));
		leftBar.setProgressColor(getResources().getColor(R.color.vote_red));
		rightBar.setProgressColor(getResources().getColor(R.color.vote_blue));
		
		// These defaults stay when contents does not hold exactly two items.
		text_rate_red.setText("50%");
		text_rate_blue.setText("50%");
		// Selected-side styling applies only when voted and LoginUtils.isLogin holds. votedIndex 0 highlights
		// red, and any other index highlights blue.
		if(votedInfo.isVoted() && LoginUtils.isLogin(getContext())){
			if(votedInfo.getVotedIndex()==0){
				btn_vote_red.setImageResource(R.drawable.icon_vswhitel);
				text_rate_red.setTextColor(getResources().getColor(R.color.white));
				btn_vote_blue.setImageResource(R.drawable.icon_vsblue);
				text_rate_blue.setTextColor(getResources().getColor(R.color.vote_blue));
			}else{
				btn_vote_red.setImageResource(R.drawable.icon_vsred);
				text_rate_red.setTextColor(getResources().getColor(R.color.vote_red));
				btn_vote_blue.setImageResource(R.drawable.icon_vswhiter);
				text_rate_blue.setTextColor(getResources().getColor(R.color.white));
			}
		}else{
			btn_vote_red.setImageResource(R.drawable.icon_vsred);
			text_rate_red.setTextColor(getResources().getColor(R.color.vote_red));
			btn_vote_blue.setImageResource(R.drawable.icon_vsblue);
			text_rate_blue.setTextColor(getResources().getColor(R.color.vote_blue));
		}
		btn_vote_red.setOnClickListener(this);
		btn_vote_blue.setOnClickListener(this);
		
		
		if(votedInfo.getContents()!=null && votedInfo.getContents().size()==2){
			VoteItemInfo item = votedInfo.getContents().get(0);
			// A totalNum of 0 gives an even 50/50 split.
			int  percent = votedInfo.getTotalNum()==0?50:VoteShare.percent(votedInfo.getTotalNum(),item.getNumber());
			SpannableString text = new SpannableString(percent+"%");
			text.setSpan(new RelativeSizeSpan(0.5f), text.length()-1, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			text_rate_red.setText(text);
			// The blue label is the complement, so the two labels always sum to 100.
			text = new SpannableString(100-percent+"%");
			text.setSpan(new RelativeSizeSpan(0.5f), text.length()-1, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			text_rate_blue.setText(text);
			
			percentL = votedInfo.getTotalNum()==0?0.5f:VoteShare.fraction(votedInfo.getTotalNum(),item.getNumber());
			percentR = 1-percentL;
			
			// Dividing by max turns the int percent into a fraction, e.g. 42 with max 100 gives
			// 0.42. The animation starts from the bar's current fraction.
			progressBar.setProgress(((float)progressBar.getProgress()/progressBar.getMax()), ((float)percent/progressBar.getMax()), animated);
			if(votedInfo.isVoted() && LoginUtils.isLogin(getContext())){
				// progressBar has side space, so percentL is converted to a fraction of the full
				// width to line the voted-side bar up with that split.
				float spacePercent = leftBar.changePercentFromSpace(percentL,progressBar.getSpace());
				if(votedInfo.getVotedIndex()==0){
					// The voted side grows to the split and the other bar empties: leftBar at 0,
					// or rightBar at 1.
					leftBar.setProgress(0, spacePercent, animated);
					rightBar.setProgress(rightBar.getPercent(),1,animated);
				}else{
					leftBar.setProgress(leftBar.getPercent(),0,animated);
					rightBar.setProgress(1,spacePercent,animated);
				}
			}else{
				leftBar.setProgress(leftBar.getPercent(),0,animated);
				rightBar.setProgress(rightBar.getPercent(),1,animated);
			}
		}else{
			// Without two items, the bars fall back to the last split and both highlight bars are
			// emptied.
			progressBar.setProgress(percentL);
			leftBar.setProgress(0f);
			rightBar.setProgress(1f);
		}
	}
	
	/**
	 * The labels are not updated here. requestLayout reruns onMeasure so widthLeft/widthRight
	 * follow the new split.
	 */
	public void setProgress(float percent){
		percentL = percent;
		percentR = 1-percentL;
		progressBar.setProgress(percentL);
		requestLayout();//重新布局
	}

	@Override
	public void onClick(View v) {
		// The index is always 0; VoteSupportImpl tells the sides apart by view id.
		proxy.onClickListener(v, 0);
	}
}
