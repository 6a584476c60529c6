package com.calbefen.view.preview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.calbefen.R;

/**
 * Each instance owns at most one stub and one inflated BigImagePreview, held in mStub and
 * mWrapper.
 */
public class BigImagePreviewWrapper implements ViewStub.OnInflateListener {

  public BigImagePreview mWrapper;
  public ViewStub mStub;
  public Activity mContext;

  public BigImagePreviewWrapper(Activity context) {
    this.mContext = context;
  }

  /**
   * Runs only once. If the content view is not a ViewGroup, the stub stays detached and cannot
   * inflate.
   */
  public void installPreview() {
    if (mStub == null) {
      mStub = new ViewStub(mContext);
      mStub.setLayoutResource(R.layout.big_image_preview_stub);
      mStub.setOnInflateListener(this);
      View s = mContext.findViewById(android.R.id.content);
      if (s != null && s instanceof ViewGroup) {
        ViewGroup vg = (ViewGroup) s;
        vg.addView(mStub);
      }
    }
  }

  /**
   * Returns true only when an open big image was closed, which consumes the back press.
   */
  public boolean onBackPressed() {
    if (mWrapper != null && mWrapper.isShowBigImg()) {
      mWrapper.BigImgOut();
      return true;
    }
    return false;
  }

  public void onDestory() {
    if (mWrapper != null) {
      mWrapper.onDestory();
    }
  }

  /**
   * Call installPreview first, or mStub is null. A ViewStub inflates once, so onInflate caches the
   * view and later calls reuse mWrapper.
   */
  public BigImagePreview setup() {
    BigImagePreview w = null;
    if (mWrapper != null) {
      w = mWrapper;
    } else {
      w = (BigImagePreview) mStub.inflate();
    }
    return w;
  }

  @Override public void onInflate(ViewStub stub, View inflated) {
    mWrapper = (BigImagePreview) inflated;
  }
}
