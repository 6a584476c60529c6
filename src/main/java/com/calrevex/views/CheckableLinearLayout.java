package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A LinearLayout that holds its own checked state and exposes it as state_checked, so selector
 * drawables on it can change with the check.
 */
public class CheckableLinearLayout extends LinearLayout implements
		Checkable {
	public static ChangeQuickRedirect changeQuickRedirect;
	private boolean mChecked;
	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

	public CheckableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// When a patch is registered for this method, the patched body runs instead and the
		// original is skipped. Every method here opens with the same guard.
		if(PatchProxy.isSupport(new Object[]{context,attrs},this,changeQuickRedirect,false,"f6a03c87af3dde11c7caefded05f3f45",6917529027641081856L,new Class[]{Context.class,AttributeSet.class},void.class)){
			PatchProxy.accessDispatch(new Object[]{context,attrs},this,changeQuickRedirect,false,"f6a03c87af3dde11c7caefded05f3f45",new Class[]{Context.class,AttributeSet.class},void.class);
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
		if(PatchProxy.isSupport(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"fc375fb7d0bba388657c107368830ab0",4611686018427387904L,new Class[]{boolean.class},void.class)){
			PatchProxy.accessDispatch(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"fc375fb7d0bba388657c107368830ab0",new Class[]{boolean.class},void.class);
			return;
		}
		// Redraw only when the value actually changes. Setting the same value again does nothing.
		if (checked != mChecked) {
			mChecked = checked;
			refreshDrawableState();
		}
	}

	@Override
	public void toggle() {
		if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"88e1477e7510d38a144580585db27f31",4611686018427387904L,new Class[0],void.class)){
			PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"88e1477e7510d38a144580585db27f31",new Class[0],void.class);
			return;
		}
		setChecked(!mChecked);
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		if(PatchProxy.isSupport(new Object[]{extraSpace},this,changeQuickRedirect,false,"6cc4f743710b6497cb7ad8dbf8e0f1ec",4611686018427387904L,new Class[]{int.class},int[].class)){
			return (int[])PatchProxy.accessDispatch(new Object[]{extraSpace},this,changeQuickRedirect,false,"6cc4f743710b6497cb7ad8dbf8e0f1ec",new Class[]{int.class},int[].class);
		}
		// Reserve one extra slot so mergeDrawableStates has room to append state_checked. Without
		// it, the merge would run past the array.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}
}
