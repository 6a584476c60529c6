package com.calrevex.model.parser;

import com.calrevex.model.Feed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.xml.sax.InputSource;

/**
 * 说明: Dom解析
 * 包名： com.calrevex.model.parser
 */
public abstract class CalrevexDomBuilder {

    public static ChangeQuickRedirect changeQuickRedirect;

    public CalrevexDomBuilder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3850ba2bb1d116be2a8d438a58d9b70a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3850ba2bb1d116be2a8d438a58d9b70a", new Class[0], Void.TYPE);
        }
    }

    /**
     * A subclass reads the whole input in parse and hands back the result through getFeed. What
     * getFeed returns before parse is up to the subclass.
     */
    public abstract void parse(InputSource inputsource);

    public abstract Feed getFeed();

}
