package com.calrevex.model.drama;

import com.calrevex.model.Feed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DramaPlayDetailFeed extends Feed{
	public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    
    /**
     * Created in the constructor, so getDramaPlayDetail is non-null unless a patch replaces the
     * constructor.
     */
    private DramaPlayDetail mDetail;
    
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public DramaPlayDetailFeed(){
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c442c775fc4d29415036cb327108a90a", 6917529027641081856L, new Class[0], Void.TYPE)) {
        	PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c442c775fc4d29415036cb327108a90a", new Class[0], Void.TYPE);
        	return;
        }
        mDetail = new DramaPlayDetail();
    }
    
    public DramaPlayDetail getDramaPlayDetail(){
        return mDetail;
    }
}
