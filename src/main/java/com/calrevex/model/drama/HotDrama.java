package com.calrevex.model.drama;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 热门搜索
 *
 */
public class HotDrama implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;

    public String word;

    public String sort;


    public HotDrama() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70bf934f887c3b45ff8fed7dce86e42e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70bf934f887c3b45ff8fed7dce86e42e", new Class[0], Void.TYPE);
            return;
        }
    }

    @Override
    public String toString() {
        // The object prints as its search word alone, without sort. It returns null while word is
        // unset.
        return word;
    }
}
