package com.calrevex.activity.wala;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.AnimatorEndAdapter;
import com.calrevex.model.ImageItem;
import com.calrevex.model.Picture;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.WeakHandler;
import com.calrevex.views.PullToFinish;
import com.calbefen.view.RoundLayout;
import com.calrevex.views.emoticon.EmojiconSpan;

import java.util.ArrayList;
import java.util.List;

public class TransitionHelper extends AbsTransitionHelper {

	/**
	 * All durations are in milliseconds.
	 */
	private static final int TITLE_DURATION = 300;

	private static final int DURATION_FADE = 400;

	private WalaSendBaseActivity context;
	
	private PullToFinish pullToFinish;

	private View layout_exit_preview;
	
	private View layout_share;
	
	private RoundLayout container;

	private TextView titleView;

	private View send2_wala_add_content;

	private TextView scoreHit;

	private View walaPanel;

	private EditText mEdit;
	
	private EditText mTitle;
	
	private ImageView mImgPreview;
	
	private ScrollView scroll;

	private View view_blank;
	
	private View weiboSendShare;

	private View weiboShared;
	
	private int topMargin;
	
	private int DURATION = 800;
	
	private boolean isPreview = false;
	
	private boolean isShare = false;
	
	private int offset;
	
	private boolean isStopReset = false;

	private boolean animating;

	private boolean animed = false;

	@Override
	public void setupContext(Context context) {
		super.setupContext(context);
		// The context must be a WalaSendBaseActivity, otherwise this cast throws.
		this.context = (WalaSendBaseActivity) context;
		container = (RoundLayout) this.context.findViewById(R.id.send2_wala_container);
		container.setWillNotDraw(false);
		header = this.context.findViewById(R.id.send2_wala_head_ll);
		mEdit = (EditText) this.context.findViewById(R.id.wala_content);
		mTitle = (EditText) this.context.findViewById(R.id.wala_title);
		picView = (TransitionPicView) this.context.findViewById(R.id.wala_photos);
		pullToFinish = (PullToFinish) this.context.findViewById(R.id.send2_wala_scroll);
		scroll = pullToFinish.getContentView();
		walaPanel = this.context.findViewById(R.id.send2_wala_panel);
		contentLL = this.context.findViewById(R.id.wala_content_ll);
		sharePanel = this.context.findViewById(R.id.activity_wala_share_to);
		mTitleLL = this.context.findViewById(R.id.wala_title_ll);
		mTitleBg = this.context.findViewById(R.id.wala_title_bg);
		mImgPreview = (ImageView) this.context.findViewById(R.id.wala_preview_img);
		view_bottom = this.context.findViewById(R.id.view_bottom);
		view_blank = this.context.findViewById(R.id.wala_reply_blank);
		send2_wala_add_content = this.context.findViewById(R.id.send2_wala_add_content);
		layout_exit_preview = this.context.findViewById(R.id.layout_exit_preview);
		layout_share = this.context.findViewById(R.id.layout_share);
		shareRedpackage = this.context.findViewById(R.id.layout_share_redpackage);
		titleView = (TextView) this.context.findViewById(R.id.text_title_edit);
		scoreHit = (TextView) this.context.findViewById(R.id.send2_wala_score_hit);
		// Starts with the big margin. changeScene switches to margin_small, and edit() restores
		// margin_big.
		margin = margin_big = DensityUtil.dip2px(this.context, 10);
		margin_small = DensityUtil.dip2px(this.context, 2);
		weiboSendShare = this.context.findViewById(R.id.baseshare_sina);
		weiboShared = this.context.findViewById(R.id.baseshare_sina_mark);
		resetSize();
	}
	
	private void resetSize() {
		// Heights are read only after the delay, so they come from a completed layout pass rather
		// than being 0.
		new WeakHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(header != null)
					topmHeight = pullToFinish.getHeight() - header.getHeight();
				else 
					topmHeight = pullToFinish.getHeight();
				applyResetSize();
			}
		}, 200);
		mEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				checkApplyResetSize();
			}
		});
	}

	public void checkApplyResetSize() {
		if(animating || isStopReset || !isShare) {
			return;
		}
	}

	private int topmHeight;
	
	public void applyResetSize() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) picView.getLayoutParams();
		float scorehit_hight = context.getResources().getDimensionPixelOffset(R.dimen.wala_tag_share_icon);
		// Free space left under the content. For example, 1600 - 252 - 800 - 40 gives 508, which
		// pushes picView down to the bottom, less 5 dp. When there is no room, the margin is 0.
		float topmargin = topmHeight - picView.getHeight() 
						  - contentLL.getHeight() - scorehit_hight;
		if(topmargin > 0) {
			params.topMargin = (int) topmargin - DensityUtil.dip2px(context, 5);
		} else {
			params.topMargin = 0;
		}
		// The fade-in happens only the first time picView is made visible. Later calls just
		// reapply the margin.
		if(picView.getVisibility() != View.VISIBLE) {
			picView.setVisibility(View.VISIBLE);
			ObjectAnimator alphaA1 = ObjectAnimator.ofFloat(picView, "alpha", 
					0f, 1f);
			ObjectAnimator alphaA3 = ObjectAnimator.ofFloat(sharePanel, "alpha", 
					0f, 1f);
			AnimatorSet set = new AnimatorSet();
			set.playTogether(alphaA1, alphaA3);
			set.setDuration(DURATION);
			set.start();
		}
		picView.requestLayout();
	}

	@Override
	public void initPics(List<Picture> list, TransitionPicView picLayout) {
		animPics.clear();
		oriPics.clear();
		int width = picLayout.getWidth();
		if(width == 0) {
			width =  ScreenUtil.getScreenWidth(context) - margin * 2;
		}
		// With a 1000 px width and a 10 px margin, bigWidth is (1000 - 70) / 4 = 232 and oriHeight
		// is 252. Tiles then start at x = 20, 262, 504 and 746.
		int bigWidth = (width - margin * 7) / 4;
		oriHeight = bigWidth + margin * 2;
		if(list != null && list.size() != 0) {
			int size = list.size();
			for(int i = 0; i < size; i++) {
				// At most four pictures are laid out, and any further entries in the list are
				// ignored.
				if(i >= 4) {
					break;
				}
				animPics.add(list.get(i).createItem(bigWidth, bigWidth, i * (bigWidth + margin) + margin * 2, margin));
				oriPics.add(list.get(i).createItem(bigWidth, bigWidth, i * (bigWidth + margin) + margin * 2, margin));
			}
			picLayout.init(animPics, oriHeight, this);
		} else {
			picLayout.removeAllViews();
			initNullPics();
		}
	}

	public void initNullPics() {
		picView.init(null, 0, this);
	}

	public void resizePics(TransitionPicView picLayout) {
		// With no pictures, bigHeight becomes 0 and endPics keeps its previous contents.
		if(animPics == null || animPics.size() == 0) {
			bigHeight = 0;
			return;
		}
		int largeHeight = 0;
		endPics.clear();
		int width = picLayout.getWidth();
		int child_size = animPics.size();
		if (child_size == 1) {
			// A single picture spans the full width at two thirds of it, so a width of 1000 gives
			// a height of 666.
			largeHeight = width * 2 / 3;
			endPics.add(animPics.get(0).createItem(width, largeHeight, 0, 0));
		} else if (child_size == 2) {
			int temp = (width - margin)/2;
			largeHeight = temp;
			endPics.add(animPics.get(0).createItem(temp, largeHeight, 0, 0));
			endPics.add(animPics.get(1).createItem(temp, largeHeight, temp + margin, 0));
		} else if (child_size == 3) {
			ImageItem item0 =  animPics.get(0);
			float height = item0.getHeight(), width1 = item0.getWidth();
			// The first item's current width and height in animPics decide between the tall layout
			// and the wide layout.
			if(width1 < height) { //竖着图排
				// margin/2 is integer division. With a width of 1000 and a margin of 2, width2 =
				// 599, largeHeight = 799 and width3 = 1000 - 2 - 599 = 399.
				int width2 = (int) ((width - margin/2)*3/5f);
				largeHeight = (int) ((width - margin/2)*4/5f);
				int width3 = width - margin - width2;
				endPics.add(animPics.get(0).createItem(width2, largeHeight, 0, 0));
				endPics.add(animPics.get(1).createItem(width3, width3, width2 + margin, 0));
				endPics.add(animPics.get(2).createItem(width3, width3, width2 + margin, width3 + margin));
			} else {//横着图排
				// With a width of 1000 and a margin of 2, width2 = 562 and temp = 499, giving
				// largeHeight = 562 + 2 + 499 = 1063.
				int width2 = (int) (width * 9/16f);
				int temp = (width - margin)/2;
				largeHeight = width2 + margin + temp;
				endPics.add(animPics.get(0).createItem(width, width2, 0, 0));
				endPics.add(animPics.get(1).createItem(temp, temp, 0, width2 + margin));
				endPics.add(animPics.get(2).createItem(temp, temp, temp + margin, width2 + margin));
			}
		} else {
			ImageItem item0 =  animPics.get(0);
			float height = item0.getHeight(), width1 = item0.getWidth();
			if(width1 < height) {	//竖着图排
				// With a margin of 2, margin/3 is 0. For a width of 1000: width2 = 692,
				// largeHeight = 923, width3 = 306, and the three stacked tiles take 306 * 3 + 4 =
				// 922.
				int width2 = (int) ((width - margin/3)*9/13f);
				largeHeight = (int) ((width - margin/3) * 12/13f);
				int width3 = width - margin - width2;
				endPics.add(animPics.get(0).createItem(width2, largeHeight, 0, 0));
				endPics.add(animPics.get(1).createItem(width3, width3, width2 + margin, 0));
				endPics.add(animPics.get(2).createItem(width3, width3, width2 + margin, width3 + margin));
				endPics.add(animPics.get(3).createItem(width3, width3, width2  + margin, (width3 + margin) * 2));
			} else {//横着图排
				int width2 = (int) (width * 9/16f);
				// With a width of 1000 and a margin of 2, temp = 332 and largeHeight = 562 + 2 +
				// 332 = 896.
				int temp = (width - margin * 2)/3;
				largeHeight = width2 + margin + temp;
				endPics.add(animPics.get(0).createItem(width, width2, 0, 0));
				endPics.add(animPics.get(1).createItem(temp, temp, 0, width2 + margin));
				endPics.add(animPics.get(2).createItem(temp, temp, margin + temp, width2 + margin));
				endPics.add(animPics.get(3).createItem(temp, temp, (margin + temp) * 2, width2 + margin));
			}
		}
		bigHeight = largeHeight;
	}

    private boolean hasPics() {
        return (animPics != null && animPics.size() != 0);
    }
	
	private AnimatorSet fadeOutAnim() {
		AnimatorSet fadeAnimSet = new AnimatorSet();
		List<Animator> fadeAnimator = new ArrayList<Animator>();
		
		// When there are fewer pictures than maxCount and more than one child, the last child is
		// faded out fully instead of being dimmed and shrunk like the others. fadeInAnim and
		// scaleInAnim single out the same child.
		if(animPics.size() < maxCount && picView.getChildCount() > 1) {
			Animator alphaA = ObjectAnimator.ofFloat(picView.getChildAt(picView.getChildCount()-1), "alpha", 
					1f, 0f);
			fadeAnimator.add(alphaA);
			
			for(int i = 0; i < picView.getChildCount()-1; i++) {
				View view = picView.getChildAt(i);
				ObjectAnimator alphaA2 = ObjectAnimator.ofFloat(view, "alpha", 
						1f, 0.8f);
				ObjectAnimator scaleXA2 = ObjectAnimator.ofFloat(view, "scaleX", 
						1f, 0.8f);
				ObjectAnimator scaleYA2 = ObjectAnimator.ofFloat(view, "scaleY", 
						1f, 0.8f);
				fadeAnimator.add(alphaA2);
				fadeAnimator.add(scaleXA2);
				fadeAnimator.add(scaleYA2);
			}
		} else {
			for(int i = 0; i < picView.getChildCount(); i++) {
				View view = picView.getChildAt(i);
				ObjectAnimator alphaA2 = ObjectAnimator.ofFloat(view, "alpha", 
						1f, 0.8f);
				ObjectAnimator scaleXA2 = ObjectAnimator.ofFloat(view, "scaleX", 
						1f, 0.8f);
				ObjectAnimator scaleYA2 = ObjectAnimator.ofFloat(view, "scaleY", 
						1f, 0.8f);
				fadeAnimator.add(alphaA2);
				fadeAnimator.add(scaleXA2);
				fadeAnimator.add(scaleYA2);
			}
		}
		
		fadeAnimSet.playTogether(fadeAnimator);
		fadeAnimSet.setDuration(DURATION_FADE);
		return fadeAnimSet;
	}
	
	private AnimatorSet fadeInAnim() {
		AnimatorSet fadeAnimSet = new AnimatorSet();
		List<Animator> fadeAnimator = new ArrayList<Animator>();
		if(animPics.size() < maxCount && picView.getChildCount() > 1) {
		
			Animator alphaTargetA = ObjectAnimator.ofFloat(picView.getChildAt(picView.getChildCount()-1), "alpha", 
					0f, 1f);
			fadeAnimator.add(alphaTargetA);
			
			for(int i = 0; i < picView.getChildCount()-1; i++) {
				View view = picView.getChildAt(i);
				ObjectAnimator alphaA2 = ObjectAnimator.ofFloat(view, "alpha", 
						0.8f, 1f);
				fadeAnimator.add(alphaA2);
			}
		} else {
			for(int i = 0; i < picView.getChildCount(); i++) {
				View view = picView.getChildAt(i);
				ObjectAnimator alphaA2 = ObjectAnimator.ofFloat(view, "alpha", 
						0.8f, 1f);
				fadeAnimator.add(alphaA2);
			}
		}
		
		fadeAnimSet.playTogether(fadeAnimator);
		fadeAnimSet.setDuration(DURATION_FADE);
		return fadeAnimSet;
	}
	private AnimatorSet scaleInAnim() {
		AnimatorSet fadeAnimSet = new AnimatorSet();
		List<Animator> fadeAnimator = new ArrayList<Animator>();
		int size = 0;
		if(animPics.size() < maxCount && picView.getChildCount() > 1) {
			size = 1;
		}
		// size is 1 exactly when fadeOutAnim treated the last child separately, so that child is
		// left unscaled here.
		for(int i = 0; i < picView.getChildCount()-size; i++) {
			View view = picView.getChildAt(i);
			ObjectAnimator scaleXA2 = ObjectAnimator.ofFloat(view, "scaleX", 
					0.8f, 1f);
			ObjectAnimator scaleYA2 = ObjectAnimator.ofFloat(view, "scaleY", 
					0.8f, 1f);
			fadeAnimator.add(scaleXA2);
			fadeAnimator.add(scaleYA2);
		}
		fadeAnimSet.playTogether(fadeAnimator);
		fadeAnimSet.setDuration(DURATION_FADE);
		return fadeAnimSet;
	}
	
	private AnimatorSet contentInAnim() {
		AnimatorSet set = new AnimatorSet();
		List<Animator> contentIn = new ArrayList<Animator>();
		String title = mTitle.getEditableText().toString();
		Boolean isShowT = (Boolean) mTitle.getTag();
		// The title tag holds a Boolean, and a missing tag counts as "title row hidden".
		boolean isShowTitle = isShowT != null && isShowT ? true : false;
		if(isShowTitle) {//有标题栏
			if(StringUtils2.isEmpty(title)) {// 并且标题为空
				contentIn.add(createTitleOutAnim());
			}else {// 标题不为空时
				AnimatorSet set0 = new AnimatorSet();
				Animator titleA1 = ObjectAnimator.ofFloat(mTitle, "alpha", 
						1f, 0f);
				titleA1.setDuration(DURATION_FADE);
				titleA1.addListener(new AnimatorEndAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// The size changes at the end of the fade-out, so the jump is never
						// visible. contentOutAnim sets 16 in the same way.
						mTitle.setTextSize(20);
					}
				});
				Animator titleA3 = ObjectAnimator.ofFloat(mTitle, "alpha", 
						0f, 1f);
				titleA3.setDuration(DURATION);
				
				set0.playSequentially(titleA1, titleA3);
				contentIn.add(set0);
				
				ObjectAnimator editBgA2 = ObjectAnimator.ofFloat(mTitleBg, "alpha", 
						1f, 0f);
				editBgA2.setDuration(DURATION);
				contentIn.add(editBgA2);
			}
		}
		AnimatorSet set1 = new AnimatorSet();
		Animator contentA1 = ObjectAnimator.ofFloat(mEdit, "alpha", 
				0f, 1f);
		contentA1.setDuration(DURATION);
		Animator contentA0 = ObjectAnimator.ofFloat(mEdit, "alpha", 
				1f, 0f);
		contentA0.setDuration(DURATION_FADE);
		final boolean _isShowTitle = isShowTitle;
		contentA0.addListener(new AnimatorEndAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				String content = mEdit.getEditableText().toString();
				// The first character is shown at double size only when no title is displayed, the
				// content is not empty, and that character is a plain character rather than an
				// emoji span. Because the content is non-empty, substring(0, 1) cannot fail.
				if(!(_isShowTitle && !StringUtils2.isEmpty(title))
						&& !TextUtils.isEmpty(content)
						&& mEdit.getText().getSpans(0, 1, EmojiconSpan.class).length == 0
						&& StringUtils2.isPlainChar(mEdit.getText().toString().substring(0, 1))) {
					SpannableString spanComment = new SpannableString(mEdit.getText());
					spanComment.setSpan(new RelativeSizeSpan(2), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					mEdit.setText(spanComment);
				}
				// A shown title with empty content hides the content field entirely.
				// contentOutAnim makes it visible again.
				if(_isShowTitle
						&& !StringUtils2.isEmpty(title)
						&& TextUtils.isEmpty(content)
						) {
					mEdit.setVisibility(View.GONE);
				}
				SpannableString spanHit = new SpannableString(scoreHit.getText());
				spanHit.setSpan(new RelativeSizeSpan(2), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanHit.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spanHit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mEdit.setHint(spanHit);
			}
		});
		set1.playSequentially(contentA0, contentA1);
		contentIn.add(set1);
		set.playTogether(contentIn);
		return set;
	}
	
	private AnimatorSet contentOutAnim() {
		AnimatorSet set = new AnimatorSet();
		List<Animator> contentOut = new ArrayList<Animator>();
		String title = mTitle.getEditableText().toString();
		Boolean isShowT = (Boolean) mTitle.getTag();
		boolean isShowTitle = isShowT != null && isShowT ? true : false;
		boolean isBreak = false;
		if(isShowTitle && !StringUtils2.isEmpty(title)) {
			isBreak = true;
		}
		if(isBreak) {// 标题栏显示且标题不为空时，标题淡出淡入
			AnimatorSet set0 = new AnimatorSet();
			Animator titleA1 = ObjectAnimator.ofFloat(mTitle, "alpha", 
					1f, 0f);
			titleA1.setDuration(DURATION_FADE);
			titleA1.addListener(new AnimatorEndAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					mTitle.setTextSize(16);
				}
			});
			Animator titleA3 = ObjectAnimator.ofFloat(mTitle, "alpha", 
					0f, 1f);
			titleA3.setDuration(DURATION);
			
			set0.playSequentially(titleA1, titleA3);
			contentOut.add(set0);
		}
		
		AnimatorSet set1 = new AnimatorSet();
		Animator contentA1 = ObjectAnimator.ofFloat(mEdit, "alpha", 
				0f, 1f);
		contentA1.setDuration(DURATION);
		Animator titleIn = null;
		// Without a visible title, the title row is revealed in the same step as the content
		// fade-in, so the title set also carries contentA1.
		if(!isBreak) {
			AnimatorSet set0 = createTitleInAnim();
			titleIn = set0;
			set0.playTogether(contentA1);
		}
		Animator contentA0 = ObjectAnimator.ofFloat(mEdit, "alpha", 
				1f, 0f);
		contentA0.setDuration(DURATION_FADE);
		contentA0.addListener(new AnimatorEndAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mEdit.setVisibility(View.VISIBLE);
				mEdit.setHint("我想说...");
				// Resetting from a plain String drops the spans, including the enlarged first
				// character added by contentInAnim.
				mEdit.setText(mEdit.getText().toString());
			}
		});
		set1.playSequentially(contentA0, titleIn == null ? contentA1 : titleIn);
		contentOut.add(set1);
		
		set.playTogether(contentOut);
		return set;
	}

	public int startAnim() {

		targetPics.clear();
		targetPics.addAll(this.endPics);
		int image_height = scroll.getWidth() * 2/3;
		SimplePoint startPoint = new SimplePoint();
		SimplePoint endPoint = new SimplePoint();
		if(hasPics()) {
			startPoint = new SimplePoint(0, contentHeight + header.getHeight() - offset + topMargin, 
										contentHeight - offset - bigHeight + header.getHeight(), 
										0, scroll.getWidth(), oriHeight);
			endPoint = new SimplePoint(-header.getHeight(), 0, contentHeight - offset, 
									   bigHeight - header.getHeight(), scroll.getWidth(), bigHeight);
		} else {
			startPoint = new SimplePoint(0, contentHeight + header.getHeight(), 
										contentHeight + header.getHeight(), 
										0, scroll.getWidth(), 0);
			endPoint = new SimplePoint(-header.getHeight(), 0, contentHeight + image_height - offset, 
									   image_height - header.getHeight(), scroll.getWidth(), 0);
		}
		AnimatorSet set = new AnimatorSet();
		List<Animator> animator = new ArrayList<Animator>();
		
		// The property name "reLoc" is resolved by reflection to setReLoc(SimplePoint), so
		// renaming that setter silently breaks this animation. Each frame receives a SimplePoint
		// interpolated by PointEvaluator between startPoint and endPoint.
		ObjectAnimator objectAnim = ObjectAnimator.ofObject(TransitionHelper.this, "reLoc",
				new PointEvaluator(), startPoint, endPoint);
		objectAnim.setDuration(DURATION);
		animator.add(objectAnim);
		
		ValueAnimator alphaAnim = ObjectAnimator.ofFloat(footer, "alpha", 0f, 1f);
		// Made visible before starting, so the fade from 0 is what first shows the footer.
		footer.setVisibility(View.VISIBLE);
		alphaAnim.setInterpolator(new AccelerateInterpolator());
		alphaAnim.setDuration(DURATION);
		animator.add(alphaAnim);
		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_bottom.getLayoutParams();
		// view_bottom only has a positive height after changeScene has given it leftover space.
		if(params.height > 0) {
			ObjectAnimator alphaA2 = ObjectAnimator.ofFloat(view_bottom, "alpha", 
					1f, 0f);
			alphaA2.setDuration(DURATION);
			animator.add(alphaA2);
		}
		
		AnimatorSet set2 = contentInAnim();
		if(!hasPics()) {
			ValueAnimator alphaAnim1 = ObjectAnimator.ofFloat(mImgPreview, "alpha", 0f, 1f);
			alphaAnim1.setDuration(DURATION);
			ValueAnimator transAnim1 = ObjectAnimator.ofFloat(mImgPreview, "translationY", -image_height, 0f);
			transAnim1.setDuration(DURATION);
			animator.add(alphaAnim1);
			animator.add(transAnim1);
			animator.add(set2);
			set.playTogether(animator);
		} else {
			AnimatorSet set0 = fadeOutAnim();
			AnimatorSet set1 = fadeInAnim();
			animator.add(scaleInAnim());
			AnimatorSet set3 = new AnimatorSet();
			set3.playTogether(animator);
			AnimatorSet set4 = new AnimatorSet();
			// Runs in three phases: thumbnails dim and shrink, then position, scale and footer
			// move together, then thumbnails fade back in. The text animation in set2 runs
			// alongside all three.
			set4.playSequentially(set0, set3, set1);
			set.playTogether(set4, set2);
		}
		set.addListener(new AnimatorEndAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				animating = true;
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				scroll.smoothScrollTo(0, 0);
				animating = false;
			}
		});
		set.start();
		// Returns how much taller the picture area became. With no pictures, that is the height of
		// the preview image.
		return hasPics()? (bigHeight - oriHeight) : image_height;
	}
	
	private void edit() {
		margin = margin_big;
		container.setCornerRadius(0);
		mEdit.setEnabled(true);
		mTitle.setEnabled(true);
		mEdit.setSelection(mEdit.getText().length());
		send2_wala_add_content.setVisibility(View.VISIBLE);
		layout_exit_preview.setVisibility(View.GONE);
		titleView.setText(R.string.wala_edit);
		AnimatorSet set = new AnimatorSet();
		Animator animator1 = ObjectAnimator.ofFloat(send2_wala_add_content, "alpha", 0f, 1f);
		animator1.setDuration(DURATION);
		Animator animator2 = ObjectAnimator.ofFloat(titleView, "alpha", 0f, 1f);
		animator2.setDuration(DURATION);
		set.play(animator1).with(animator2);
		set.start();
		isPreview = false;
	}
	
	private void preview() {
		// Ignored while a transition runs, so the scene is never rebuilt halfway through an
		// animation.
		if(animating) {
			return;
		}
		container.setCornerRadius(DensityUtil.dip2px(context, 5));
		picView.setImageRound(false);
		mEdit.setEnabled(false);
		mTitle.setEnabled(false);
		send2_wala_add_content.setVisibility(View.GONE);
		titleView.setText(R.string.wala_share_preview);
		layout_exit_preview.setVisibility(View.VISIBLE);
		AnimatorSet set = new AnimatorSet();
		Animator animator1 = ObjectAnimator.ofFloat(layout_exit_preview, "alpha", 0f, 1f);
		animator1.setDuration(DURATION);
		Animator animator2 = ObjectAnimator.ofFloat(titleView, "alpha", 0f, 1f);
		animator2.setDuration(DURATION);
		set.play(animator1).with(animator2);
		set.start();
		context.emoticonUtils.hideEmoticonsView();
		context.toggleTipView(false);
		isPreview = true;
		pullToFinish.setFinishText(R.string.wala_preview_pull_to_finish_text);
		changeScene();
		// Set after changeScene. reverse clears it again once its animation ends.
		isStopReset = true;
	}

	@Override
	public void share() {
		if(context.isDramaWala()) {
			context.goShare();
		} else if(context.isMovieWala()) {
			if(!context.isRedpackageWala()) {
				context.goShare();
				// For a non-red-packet movie wala, goShare runs every time. The share scene is
				// built only once, and only when a share screen exists.
				if(isShare || !context.shareHelper.getIsHaveShareScreen()) {
					return;
				}
			}
			context.shareHelper.toggleShow(false);
			context.shareHelper.toggleRedpackageShow(false);
			context.toggleTipView(false);
			weiboSendShare.setEnabled(!context.shareHelper.getWeiboSelected());
			weiboShared.setVisibility(context.shareHelper.getWeiboSelected() ? View.VISIBLE : View.GONE);
			container.setCornerRadius(DensityUtil.dip2px(context, 5));
			mEdit.setEnabled(false);
			mTitle.setEnabled(false);
			titleView.setText(R.string.wala_share);
			send2_wala_add_content.setVisibility(View.GONE);
			context.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
			context.findViewById(R.id.btn_send).setVisibility(View.GONE);
			context.findViewById(R.id.btn_skip).setVisibility(View.VISIBLE);
			layout_share.setVisibility(View.VISIBLE);
			layout_exit_preview.setVisibility(View.GONE);
			AnimatorSet set = new AnimatorSet();
			Animator animator1 = ObjectAnimator.ofFloat(layout_share, "translationY", DensityUtil.dip2px(context, 120), 0f);
			animator1.setDuration(DURATION);
			Animator animator2 = ObjectAnimator.ofFloat(titleView, "alpha", 0f, 1f);
			animator2.setDuration(DURATION);
			set.play(animator1).with(animator2);
			set.start();
			if(context.isRedpackageWala()) {
				shareRedpackage.setVisibility(View.VISIBLE);
			}
			context.emoticonUtils.hideEmoticonsView();
			// The scene change and its animation run only if preview has not already run them.
			if(!animed) {
				picView.setImageRound(false);
				changeScene();
			}
			isShare = true;
			isPreview = false;
		}
	}
	
	public void reverse() {
		picView.setImageRound(true);
		targetPics.clear();
		targetPics.addAll(this.oriPics);
		picView.enableClickEvent(true);
		
		int image_height = scroll.getWidth() * 2/3;
		
		SimplePoint startPoint = new SimplePoint();
		SimplePoint endPoint = new SimplePoint();
		
		if(hasPics()) {
			startPoint = new SimplePoint(0, contentHeight + header.getHeight() + topMargin, 
										contentHeight - offset, 
										0, scroll.getWidth(), oriHeight);
			endPoint = new SimplePoint(-header.getHeight(), 0, contentHeight - offset, 
									   bigHeight - header.getHeight(), scroll.getWidth(), bigHeight);
		} else {
			startPoint = new SimplePoint(0, contentHeight + header.getHeight() + topMargin, 
										header.getHeight() + contentHeight, 
										0, scroll.getWidth(), oriHeight);
			endPoint = new SimplePoint(-header.getHeight(), 0, contentHeight + image_height, 
									   image_height - header.getHeight(), scroll.getWidth(), 0);
		}
		AnimatorSet set = new AnimatorSet();
		List<Animator> animator = new ArrayList<Animator>();
		
		// Resolved by reflection to setReverse(SimplePoint). The arguments run from endPoint to
		// startPoint, so the same geometry as startAnim is played backwards.
		ObjectAnimator objectAnim = ObjectAnimator.ofObject(TransitionHelper.this, "reverse",
				new PointEvaluator(), endPoint, startPoint);
		objectAnim.setDuration(DURATION);
		animator.add(objectAnim);
		
		ValueAnimator alphaAnim = ObjectAnimator.ofFloat(footer, "alpha", 1f, 0f);
		alphaAnim.setDuration(DURATION);
		animator.add(alphaAnim);
		
		Boolean isShowT = (Boolean) mTitle.getTag();
		boolean isShowTitle = isShowT != null && isShowT ? true : false;
		if(isShowTitle && !StringUtils2.isBlank(mTitle.getEditableText().toString())) {
			ObjectAnimator alphaA3 = ObjectAnimator.ofFloat(mTitleBg, "alpha", 0f, 1f);
			alphaA3.setDuration(DURATION);
			animator.add(alphaA3);
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_bottom.getLayoutParams();
		if(params.height > 0) {
			ObjectAnimator alphaA2 = ObjectAnimator.ofFloat(view_bottom, "alpha", 
					0f, 1f);
			alphaA2.setDuration(DURATION);
			animator.add(alphaA2);
		}

		AnimatorSet set2 = contentOutAnim();
		if(!hasPics()) {
			ValueAnimator alphaAnim1 = ObjectAnimator.ofFloat(mImgPreview, "alpha", 1f, 0f);
			alphaAnim1.setDuration(DURATION);
			animator.add(alphaAnim1);
			ValueAnimator transAnim1 = ObjectAnimator.ofFloat(mImgPreview, "translationY", 0f, -image_height);
			transAnim1.setDuration(DURATION);
			animator.add(transAnim1);
			animator.add(set2);
			set.playTogether(animator);
		} else {
			AnimatorSet setA0 = fadeOutAnim();
			AnimatorSet setA1 = fadeInAnim();
			animator.add(scaleInAnim());
			AnimatorSet setA3 = new AnimatorSet();
			setA3.playTogether(animator);
			AnimatorSet setA4 = new AnimatorSet();
			setA4.playSequentially(setA0, setA3, setA1);
			set.playTogether(setA4, set2);
		}
		
		set.addListener(new AnimatorEndAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				animating = true;
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				if(context.isRedpackageWala()) {
					context.shareHelper.toggleRedpackageShow(true);
				} else {
					context.shareHelper.toggleShow(true);
				}
				scroll.smoothScrollTo(0, lastScrollY);
				picView.setTranslationY(0f);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) picView.getLayoutParams();
				// Adds back the BELOW rule that the per-frame LayoutParams in setReverse removed.
				// Without it, picView would no longer sit under the content block.
				params.addRule(RelativeLayout.BELOW, R.id.wala_content_ll);
				mEdit.setSelection(mEdit.getText().length());
				container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				view_bottom.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
				animating = false;
				footer.setVisibility(View.GONE);
				isStopReset = false;
				checkApplyResetSize();
				picView.requestLayout();
			}
		});
		set.start();
	}
	
	
	/**
	 * Value carried by the reLoc/reverse animators. Translations are in pixels, and setReLoc and
	 * setReverse apply textSizeX and textSizeY as picView's layout width and height.
	 */
	public static class SimplePoint {
		public float headTranY;
		public float imgTranY;
		public float footerTranY;
		public float editTranY;
		public int textSizeX;
		public int textSizeY;
		public SimplePoint() {}
		public SimplePoint(float headTranY, float imgTranY, float footerTranY, float editTranY, int textSizeX, int textSizeY) {
			this.headTranY = headTranY;
			this.imgTranY = imgTranY;
			this.footerTranY = footerTranY;
			this.editTranY = editTranY;
			this.textSizeX = textSizeX;
			this.textSizeY = textSizeY;
		}
	}
	
	/**
	 * Called only through the "reLoc" animator in startAnim. The compiler sees no caller, hence
	 * the suppression.
	 */
	@SuppressWarnings("unused")
	public void setReLoc(SimplePoint point) {
		header.setTranslationY(point.headTranY);
		picView.setTranslationY(point.imgTranY);
		footer.setTranslationY(point.footerTranY);
		contentLL.setTranslationY(point.editTranY);
		// A fresh LayoutParams is created on every frame, so any rules picView had, such as BELOW,
		// are dropped while this animates.
		picView.setLayoutParams(new RelativeLayout.LayoutParams(point.textSizeX, point.textSizeY));
		picView.updatePics(animPics , bigHeight);
	}
	@SuppressWarnings("unused")
	public void setReverse(SimplePoint point) {
		header.setTranslationY(point.headTranY);
		picView.setTranslationY(point.imgTranY);
		footer.setTranslationY(point.footerTranY);
		contentLL.setTranslationY(point.editTranY);
		picView.setLayoutParams(new RelativeLayout.LayoutParams(point.textSizeX, point.textSizeY));
		// Unlike setReLoc, the pictures are laid out at the interpolated height rather than at
		// bigHeight, so they shrink along with the view.
		picView.updatePics(animPics , point.textSizeY);
	}

	@Override
	public void doClick(View v) {
		if(v.getId() == R.id.btn_skip) {
			scroll.smoothScrollTo(0, 0);
			reverse();
			// Shrinks the container to the collapsed height while reverse plays. The end listener
			// of reverse then sets it back to MATCH_PARENT.
			container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, defaultHeight));
			context.doUmengCustomEvent("SENDWALA_PREVIEW_CANCEL", context.movieModel != null ? context.movieModel.moviename : "");
		} else if(v.getId() == R.id.btn_exit_preview) {
			exitPreview();
			context.doUmengCustomEvent("SENDWALA_PREVIEW_CANCEL", context.movieModel != null ? context.movieModel.moviename : "");
		} else if(v.getTag(R.id.transition_pic_id) != null) {
			Integer estr = (Integer) v.getTag(R.id.transition_pic_id);
			if(estr == null) {
				return;
			}
			// A tag of -1 opens the photo picker. Any other value is the index of the picture to
			// preview.
			if(-1 == estr) {
				context.startWalaPhotosActivity(1);
			} else {
				context.startPreviewPhoto(estr);
			}
		}
	}

	@Override
	public void exitPreview() {
		if(animating) {
			return;
		}
		// Only a changed scene is reversed. Otherwise, just the pull text is reset.
		if(animed) {
			this.animed = false;
			scroll.smoothScrollTo(0, 0);
			reverse();
			edit();
		}
		pullToFinish.setFinishText(R.string.wala_pull_to_finish_text);
	}

	private void changeScene() {
		offset = 0;
		// Switches to the small margin before resizePics, so the enlarged layout uses the narrow
		// gaps. edit() restores the big margin.
		margin = margin_small;
		resizePics(picView);
		picView.enableClickEvent(false);
		context.shareHelper.toggleShow(false);
		context.shareHelper.toggleRedpackageShow(false);
		String title = mTitle.getEditableText().toString();
		Boolean isShowT = (Boolean) mTitle.getTag();
		boolean isShowTitle = isShowT != null && isShowT ? true : false;
		if(isShowTitle && StringUtils2.isEmpty(title)) {
			// An empty title row is collapsed by contentInAnim, so its height is subtracted from
			// every height measured here.
			offset = titleHight;
		}
		int width = container.getWidth();
		if(!hasPics()) {
			mImgPreview.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width * 2 / 3));
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
		contentHeight = contentLL.getHeight();
		defaultHeight = contentHeight - offset;
		lastScrollY = scroll.getScrollY();
		// The footer is measured only once. The cached footHeight is reused on later scene
		// changes.
		if(footHeight == 0) {
			footer.measure(View.MeasureSpec.makeMeasureSpec(container.getWidth(),
					View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(defaultHeight, View.MeasureSpec.UNSPECIFIED));
			footHeight = footer.getMeasuredHeight();
			footer.getLayoutParams().height = footHeight;
		}
		// For example, contentHeight 900, offset 0, bigHeight 896 and footHeight 120 give a
		// container height of 1916.
		int container_height =  hasPics() ? contentHeight - offset + bigHeight + footHeight 
				: contentHeight - offset + scroll.getWidth() * 2/3 + footHeight;

		container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, container_height));

		// Whatever space is left under the container goes to view_bottom, clamped at 0. startAnim
		// and reverse fade it only when this height is positive.
		int given = scroll.getHeight() + view_blank.getHeight() - container_height;
		view_bottom.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, given > 0 ? given : 0));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) picView.getLayoutParams();
		// Picks up the top margin last set by applyResetSize, so the move starts from where
		// picView currently sits.
		topMargin = params.topMargin;//重新计算topMargin
		animed = true;
		startAnim();
	}

	public AnimatorSet createTitleInAnim() {
		AnimatorSet set = new AnimatorSet();
		// When the view is scrolled past the header, it is pulled back so the header ends 5 dp
		// above the top, keeping the title row that opens next in view.
		if(scroll.getScrollY() > header.getHeight()) {
			scroll.scrollTo(0, header.getHeight() - DensityUtil.dip2px(context, 5));
		}
		mTitle.setTag(true);
		// "size" is resolved by reflection to setSize(int), which sets the title row height on
		// every frame, from 0 up to titleHight.
		ObjectAnimator anim1 = ObjectAnimator.ofInt(TransitionHelper.this, "size", 0, titleHight);
		anim1.setDuration(TITLE_DURATION);
		ObjectAnimator anim4 = ObjectAnimator.ofFloat(mTitleBg, "alpha", 0f, 1f);
		anim4.setDuration(TITLE_DURATION);
		ObjectAnimator anim5 = ObjectAnimator.ofFloat(mTitle, "alpha", 0f, 1f);
		anim5.setDuration(TITLE_DURATION);
		float translationY = picView.getTranslationY();
		if(translationY > 0) {
			ObjectAnimator anim2 = ObjectAnimator.ofFloat(picView, "translationY", translationY, translationY + titleHight);
			anim2.setDuration(TITLE_DURATION);
			set.playTogether(anim1, anim2, anim4, anim5);
		} else {
			set.playTogether(anim1, anim4, anim5);
		}
		set.addListener(new AnimatorEndAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mTitle.setFocusable(true);
				mTitle.setFocusableInTouchMode(true);
				mTitle.requestFocus();
			}
		});
		return set;
	}
	@Override
	public void startTitleInAnim() {
		createTitleInAnim().start();
	}
	@Override
	public void startTitleOutAnim() {
		createTitleOutAnim().start();
	}
	public AnimatorSet createTitleOutAnim() { 
		AnimatorSet set = new AnimatorSet();
		mTitle.setTag(false);
		mTitle.setFocusable(false);
		mEdit.setSelection(mEdit.getText().length());
		
		ObjectAnimator anim1 = ObjectAnimator.ofInt(TransitionHelper.this, "size", titleHight, 0);
		anim1.setDuration(TITLE_DURATION);
		ObjectAnimator anim4 = ObjectAnimator.ofFloat(mTitleBg, "alpha", 1f, 0f);
		anim4.setDuration(TITLE_DURATION);
		ObjectAnimator anim5 = ObjectAnimator.ofFloat(mTitle, "alpha", 1f, 0f);
		anim5.setDuration(TITLE_DURATION);
		float translationY = picView.getTranslationY();
		if(translationY > 0) {
			ObjectAnimator anim2 = ObjectAnimator.ofFloat(picView, "translationY", translationY, translationY - 150f);
			anim2.setDuration(TITLE_DURATION);
			set.playTogether(anim1, anim2, anim4, anim5);
		} else {
			set.playTogether(anim1, anim4, anim5);
		}
		return set;
	}
	@Override
	public void setSize(int size) {
		mTitleLL.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, size));
	}
	
	// ===============================================上拉关闭===============================================
	@Override
	public void finishWala() {
		if(animating) {
			return;
		}
		// While the keyboard is up, it is hidden and the finish flag is set instead of closing
		// right away.
		if(context.emoticonUtils.isKeyBoardshowing()) {
			context.emoticonUtils.hideKeyboard();
			context.finish = true;
		} else {
			finishWala((int) pullToFinish.getOffset());
		}
	}
	
	@Override
	public void finishWala(int offset) {
		// Slides the panel from the current pull offset down to the full height while fading it to
		// 0.
		startContentAnim(1f, 0f, offset, pullToFinish.getHeight(), false);
		pullToFinish.startWeatDownAnim();
	}

	@Override
	public void startContentAnim(float start, final float end, int fromTraY, int toTraY, final boolean isActivityAnim) {
		AnimatorSet set = new AnimatorSet();
		if(getIsShare()) {
			set.playTogether(ObjectAnimator.ofFloat(walaPanel, "alpha", start, end),
					ObjectAnimator.ofFloat(walaPanel, "translationY", fromTraY, toTraY),
					ObjectAnimator.ofFloat(layout_share, "alpha", start, end),
					ObjectAnimator.ofFloat(layout_share, "translationY", fromTraY, toTraY));
		} else {
			ObjectAnimator anim1 = ObjectAnimator.ofFloat(walaPanel, "alpha", start, end);
			ObjectAnimator anim2 = ObjectAnimator.ofFloat(walaPanel, "translationY", fromTraY, toTraY);
			ObjectAnimator anim3 = ObjectAnimator.ofFloat(send2_wala_add_content, "alpha", start, end);
			if(isActivityAnim) {
				// During the entrance, the slide starts 200 ms after the fade.
				anim2.setStartDelay(200);
			}
			set.playTogether(anim1, anim2, anim3);
		}
		set.setDuration(500);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				animating = true;
				// The activity finishes 300 ms in, before the 500 ms exit animation has ended.
				if(!isActivityAnim) {
					new WeakHandler().postDelayed(new Runnable() {						
						@Override
						public void run() {
							context.finish();
							context.overridePendingTransition(0, R.anim.bk_fade_out);
						}
					}, 300);
				}
				mEdit.requestFocus();
				context.emoticonUtils.hideKeyboard();
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// The layout is recomputed after the entrance only while the content can still be
				// edited.
				if(isActivityAnim && getEditable()) {
					applyResetSize();
				}
				animating = false;
			}
		});
		set.start();
	}
	
	@Override
	public boolean getIsPreview() {
		return isPreview;
	}
	
	@Override
	public boolean getIsShare() {
		return isShare;
	}
	
	@Override
	public boolean getEditable() {
		// Editing is allowed only outside both preview and share.
		return !isPreview && !isShare;
	}
	
}
