package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The RelativeLayout twin of CheckableLinearLayout. It keeps a checked flag and reports it as
 * state_checked so state-list drawables follow it.
 */
public class CheckableRelativeLayout extends RelativeLayout implements
		Checkable {
	public static ChangeQuickRedirect changeQuickRedirect;
	private boolean mChecked;
	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

	public CheckableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A registered patch takes over the whole method and returns early. Either way mChecked
		// starts false, since that is also the field's default.
		if(PatchProxy.isSupport(new Object[]{context,attrs},this,changeQuickRedirect,false,"c8775224f9a9d21733984be3b4fb0df8",6917529027641081856L,new Class[]{Context.class,AttributeSet.class},void.class)){
			PatchProxy.accessDispatch(new Object[]{context,attrs},this,changeQuickRedirect,false,"c8775224f9a9d21733984be3b4fb0df8",new Class[]{Context.class,AttributeSet.class},void.class);
			return;
		}
		mChecked = false;
	}

	@Override
	public boolean isChecked() {
		return mChecked;
	}

	@Override
	public void setChecked(boolean checked) {
		if(PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"71f24375dfe8331558fde4b067ae5385",4611686018427387904L,new Class[]{boolean.class},void.class)){
			PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"71f24375dfe8331558fde4b067ae5385",new Class[]{boolean.class},void.class);
			return;
		}
		// A repeated call with the current value skips refreshDrawableState, so no redundant
		// redraw happens.
		if (checked != mChecked) {
			mChecked = checked;
			refreshDrawableState();
		}
	}

	@Override
	public void toggle() {
		if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"9fe00a1a84cd28ee7dc78572614f1d3e",4611686018427387904L,new Class[0],void.class)){
			PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"9fe00a1a84cd28ee7dc78572614f1d3e",new Class[0],void.class);
			return;
		}
		setChecked(!mChecked);
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		if(PatchProxy.isSupport(new Object[]{extraSpace},this,changeQuickRedirect,false,"09cdc38c993e300e0ef3c7f15e81431e",4611686018427387904L,new Class[]{int.class},int[].class)){
			return (int[])PatchProxy.accessDispatch(new Object[]{extraSpace},this,changeQuickRedirect,false,"09cdc38c993e300e0ef3c7f15e81431e",new Class[]{int.class},int[].class);
		}
		// Request extraSpace + 1 so the returned array has one free slot left for state_checked,
		// which mergeDrawableStates fills in place.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}
}
