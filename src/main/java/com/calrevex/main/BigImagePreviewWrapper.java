package com.calrevex.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.calrevex.R;
import com.calrevex.views.BigImagePreview;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Lazily adds the big image preview over an activity's content via a ViewStub.
 */
public class BigImagePreviewWrapper implements ViewStub.OnInflateListener {

	public static ChangeQuickRedirect changeQuickRedirect;
	/** 附着的VIEWSTUB.*/
	private ViewStub mStub;

	private Activity mContext;

	private BigImagePreview mWrapper;

	public BigImagePreviewWrapper(Activity context) {
		// If a redirect is registered, the call goes to it and the body is skipped; every method
		// starts with this check.
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4843423fb9c72afaf7d31d162f9f0366", 6917529027641081856L, new Class[]{Activity.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4843423fb9c72afaf7d31d162f9f0366", new Class[]{Activity.class}, Void.TYPE);
			return;
		}
		mContext = context;
	}

	public void installPreview() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79723af2d16b1d8f2e36fdbab7774c41", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "79723af2d16b1d8f2e36fdbab7774c41", new Class[0], Void.TYPE);
			return;
		}
		if (mStub == null) {
			mStub = new ViewStub(mContext);
			mStub.setLayoutResource(R.layout.big_image_preview_stub);
			mStub.setOnInflateListener(this);
			// Call after setContentView; without a content ViewGroup the stub has no parent and
			// inflate fails.
			View view = mContext.findViewById(android.R.id.content);
			if (view != null && view instanceof ViewGroup)
				((ViewGroup) view).addView(mStub);
		}
	}
	
	/**
	 * Needs installPreview first. A stub inflates once; later calls return the cached view.
	 */
	public BigImagePreview setup() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f68a9ef75f7ce8dade25861be63c395", 4611686018427387904L, new Class[0], BigImagePreview.class)) {
			return (BigImagePreview) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f68a9ef75f7ce8dade25861be63c395", new Class[0], BigImagePreview.class);
		}
		BigImagePreview wrapper = mWrapper != null ? mWrapper : (BigImagePreview) mStub.inflate();
		return wrapper;
	}

	@Override
	public void onInflate(ViewStub stub, View inflated) {
		// Fires inside inflate(), so the cache is set before it returns.
		mWrapper = (BigImagePreview) inflated;

	}

	/**
	 * True means an open big image was closed and the back press is consumed.
	 */
	public boolean onBackPressed() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "87fc1dcc1c48f6433d9f80c470a59823", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "87fc1dcc1c48f6433d9f80c470a59823", new Class[0], Boolean.TYPE);
		}
		if (mWrapper != null && mWrapper.isShowBigImg()) {
			mWrapper.BigImgOut();
			return true;
		}
		return false;
	}

	public void onDestory() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a0580cd567b38656b8a2c5da81dffa3", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a0580cd567b38656b8a2c5da81dffa3", new Class[0], Void.TYPE);
			return;
		}
		if (mWrapper != null)
			mWrapper.onDestory();

	}
}
