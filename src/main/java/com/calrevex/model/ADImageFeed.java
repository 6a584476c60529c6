package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ADImageFeed extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 1L;
	private List<ADImage>  list;
	private ADImage mADImage;

	/**
	 * mADImage is non-null after construction unless the PatchProxy dispatch path runs; setADImage
	 * can still replace it with null.
	 */
	public ADImageFeed() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73797a20fcba0204dccff5b110381ad7", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73797a20fcba0204dccff5b110381ad7", new Class[0], Void.TYPE);
		} else {
			this.mADImage = new ADImage();
		}
	}

	public ADImage getADImage(){
		return mADImage;
	}
	
	public void setADImage(ADImage adImage){
		mADImage = adImage;
	}
}
