package com.calrevex.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.WeakHandler;
import com.calrevex.util.UrlUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AutoHScrollListview extends RelativeLayout{
	public static ChangeQuickRedirect changeQuickRedirect;
	public WeakHandler mHandler;
	private int curChild;
	private int childCount;
	private LayoutInflater mInflater;
	private IScrollStateGetter mStateGetter;
	/**
	 * Milliseconds between rotation ticks.
	 */
	private final static int PERIOD = 3500;
	public interface IScrollStateGetter{
		boolean finished();
		boolean scrollOpen();
	}
	
	public AutoHScrollListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		// When a patch is installed for this method, the call is redirected here and the body
		// below is skipped; the same check opens every method.
		if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f6f8848b9412f453b2e65a1aaad5c698", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f6f8848b9412f453b2e65a1aaad5c698", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
			return;
		}
		curChild = 0;
		childCount = 0;
		mHandler = new WeakHandler(new Handler.Callback() {
			public static ChangeQuickRedirect changeQuickRedirect;

			public boolean handleMessage(Message msg) {
				if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "7bc01828b15a1a9a9048c7d87392f1d3", 4611686018427387904L, new Class[]{Message.class}, Boolean.TYPE)) {
					return ((Boolean)PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "7bc01828b15a1a9a9048c7d87392f1d3", new Class[]{Message.class}, Boolean.TYPE)).booleanValue();
				}
				// Null when no child sits at curChild, for example after clearChildView; then this
				// tick does nothing.
				View child = getChildAt(curChild);
				if(child != null){
					AnimationSet animationset = new AnimationSet(true);
					AlphaAnimation loadingAnimationalpha = new AlphaAnimation(1.0f, 0f);
					loadingAnimationalpha.setDuration(300);
					TranslateAnimation tAnim = new TranslateAnimation(0, 50f, 0, 0);
					tAnim.setDuration(300);
					ScaleAnimation scaleloanimation = new ScaleAnimation(1f, 2f, 1f, 2f,
							ScaleAnimation.RELATIVE_TO_SELF, 0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
					scaleloanimation.setDuration(300);
					animationset.addAnimation(tAnim);
					animationset.addAnimation(loadingAnimationalpha);
					animationset.addAnimation(scaleloanimation);
					child.startAnimation(animationset);
					// Wraps at childCount, not getChildCount(): with 3 children, index 2 moves to
					// 0.
					curChild++;
					if(curChild >= childCount)
						curChild = 0;
					
					child = getChildAt(curChild);
					if(child != null){
						loadingAnimationalpha = new AlphaAnimation(0, 1f);
						loadingAnimationalpha.setDuration(300);
						scaleloanimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
								ScaleAnimation.RELATIVE_TO_SELF, 0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
						scaleloanimation.setDuration(300);
						
						// The incoming child grows from half size while sliding in from 10 px
						// left, 50 ms after the outgoing one starts. Both run 300 ms, well inside
						// PERIOD.
						tAnim = new TranslateAnimation(-10, 0, 0, 0);
						tAnim.setDuration(300);
						
						animationset = new AnimationSet(true);
						animationset.addAnimation(tAnim);
						animationset.addAnimation(scaleloanimation);
						animationset.addAnimation(loadingAnimationalpha);
						animationset.setStartOffset(50);
						
						child.startAnimation(animationset);
						// Leaves only the new current child visible.
						showChild(curChild);
					}
				}
				return false;
			}
		});
		
		mInflater = LayoutInflater.from(context);
	}
	
	private Runnable runnable;

	public void showChild(int i)
	{
		if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "db9e4b82b44c0a4558cf4743da67093a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "db9e4b82b44c0a4558cf4743da67093a", new Class[]{Integer.TYPE}, Void.TYPE);
			return;
		}
		// Out-of-range indexes are ignored, leaving visibility as it was.
		if(i >= getChildCount() || i < 0)
			return;
		for (int j = 0; j < getChildCount(); j++)
			getChildAt(j).setVisibility(View.INVISIBLE);
		View view = getChildAt(i);
		view.setVisibility(View.VISIBLE);
	}
	
	public String getCurrentCommentId(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "595ff3094bbfb5c4fa3de4f347efb0fc", 4611686018427387904L, new Class[0], String.class)) {
			return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "595ff3094bbfb5c4fa3de4f347efb0fc", new Class[0], String.class);
		}
		try{
			// Returns the titleTag of the current child. No child, or a tag that is not a String,
			// yields an empty string.
			return (String)getChildAt(curChild).getTag();
		}catch(Exception e){
			e.printStackTrace();
			return "";
		}
	}
	public void addLinearChildview(String url, String bgUrl, SpannableString str, String titleTag){
		if (PatchProxy.isSupport(new Object[]{url, bgUrl, str, titleTag}, this, changeQuickRedirect, false, "28a3f49fa02cf26471851d25375ecbbc", 4611686018427387904L, new Class[]{String.class, String.class, SpannableString.class, String.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{url, bgUrl, str, titleTag}, this, changeQuickRedirect, false, "28a3f49fa02cf26471851d25375ecbbc", new Class[]{String.class, String.class, SpannableString.class, String.class}, Void.TYPE);
			return;
		}
		View container = mInflater.inflate(R.layout.comment_item_recomment, null);
		RoundedImageView headPic = (RoundedImageView) container.findViewById(R.id.comment_item_recomment_headpic);
		RoundedImageView headPicBack = (RoundedImageView) container.findViewById(R.id.comment_item_recomment_headpic_back);
		TextView content = (TextView) container.findViewById(R.id.comment_item_recomment_content);
		// A null url shows a fixed icon instead of loading an image.
		if(url == null){
			headPic.setImageResource(R.drawable.icon_morewala);
		}else{
			ImageLoader2.getInstance(getContext()).displayImage(headPic, UrlUtils.getHeadUrl(url), R.drawable.default_head, R.drawable.default_head);
		}
		
		headPicBack.setVisibility(View.VISIBLE);
		// A null or empty bgUrl hides the back image; its space in the layout is kept.
		if(bgUrl == null || bgUrl.length() == 0){
			headPicBack.setImageResource(R.drawable.default_head);
			headPicBack.setVisibility(View.INVISIBLE);
		}else{
			ImageLoader2.getInstance(getContext()).displayImage(headPicBack, UrlUtils.getHeadUrl(bgUrl), R.drawable.default_head, R.drawable.default_head);
		}
		
		// only the first child is visible initially
		if(childCount > 0)
			container.setVisibility(View.INVISIBLE);
		
		content.setText(str);
		container.setTag(titleTag);
		addView(container, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// childCount counts only views added here; rotation and the first-child visibility rule
		// rely on it.
		childCount ++;
	}
	
	public void startScroll(boolean moveToFirst){
		if (PatchProxy.isSupport(new Object[]{new Byte(moveToFirst ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, "61ba0669105a7818a0e086f4b467873c", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Byte(moveToFirst ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, "61ba0669105a7818a0e086f4b467873c", new Class[]{Boolean.TYPE}, Void.TYPE);
			return;
		}
		// Stopping first means repeated calls never run two loops at once.
		endScroll();
		if(moveToFirst){
			showChild(0);
			curChild = 0;
		}
		// With zero or one child there is nothing to rotate, so no loop is started.
		if(childCount > 1){
			runnable = new Runnable() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void run() {
					if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f8d75ccf7fce8a778c4578cafa731eb", 4611686018427387904L, new Class[0], Void.TYPE)) {
						PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f8d75ccf7fce8a778c4578cafa731eb", new Class[0], Void.TYPE);
						return;
					}
					// A null getter keeps the loop reposting but never sends a message, so
					// children only rotate once a getter is set. finished() ends the loop until
					// startScroll is called again; scrollOpen() false skips this tick only.
					if(mStateGetter != null){
						if(mStateGetter.finished())
							return;
						if(mStateGetter.scrollOpen())
							mHandler.sendMessage(new Message());
					}
					mHandler.postDelayed(runnable, PERIOD);
				}
			};
			mHandler.postDelayed(runnable, PERIOD);
		}
	}
	
	public void endScroll(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53fedf95e49ac9b70b836d0fb71a3610", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53fedf95e49ac9b70b836d0fb71a3610", new Class[0], Void.TYPE);
			return;
		}
		if(runnable != null){
			// Only the pending tick is removed; a rotation message already sent still runs.
			mHandler.removeCallbacks(runnable);
		}
	}
	
	public void clearChildView(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aa33efca85cb1b1da24a590ef09abceb", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aa33efca85cb1b1da24a590ef09abceb", new Class[0], Void.TYPE);
			return;
		}
		// Does not stop the loop; ticks then find no child until new views are added.
		removeAllViews();
		curChild = 0;
		childCount = 0;
	}

	public void setIScrollStateGetter(IScrollStateGetter mStateGetter) {
		this.mStateGetter = mStateGetter;
	}
	
	
}
