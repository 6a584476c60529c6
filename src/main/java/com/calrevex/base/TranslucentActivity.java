package com.calrevex.base;

import android.os.Bundle;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * TranslucentActivity提供沉浸式状态栏功能，Activity继承该类即可
 **/
public abstract class TranslucentActivity extends AbstractBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected String TAG;

    /**
     * TAG is always "TranslucentActivity", not the name of the subclass.
     */
    public TranslucentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "903044a82fc29a2ece744496a9599d43", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "903044a82fc29a2ece744496a9599d43", new Class[0], Void.TYPE);
        } else {
            TAG = TranslucentActivity.class.getSimpleName();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c3ab78a6fb17917efaeaa4b7a368084c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c3ab78a6fb17917efaeaa4b7a368084c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // requestWindowFeature must be called before any content is set, so it runs before
        // super.onCreate. The translucent status bar is switched on afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setTranslucentStatus(true);
    }
}
