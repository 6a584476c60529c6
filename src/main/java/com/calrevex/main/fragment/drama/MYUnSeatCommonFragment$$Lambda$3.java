package com.calrevex.main.fragment.drama;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless touch listener. It captures nothing, so one shared instance serves every caller.
 */
public final class MYUnSeatCommonFragment$$Lambda$3 implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static MYUnSeatCommonFragment$$Lambda$3 instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3b570c43ceb92b28d4d69d7acd41fea8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3b570c43ceb92b28d4d69d7acd41fea8", new Class[0], Void.TYPE);
        } else {
            instance = new MYUnSeatCommonFragment$$Lambda$3();
        }
    }

    public static View.OnTouchListener lambdaFactory$() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ae20a9c06f30ccd50d511ca87e5f7482", 4611686018427387904L, new Class[0], View.OnTouchListener.class) ? (View.OnTouchListener) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ae20a9c06f30ccd50d511ca87e5f7482", new Class[0], View.OnTouchListener.class) : instance;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Under View.OnTouchListener, returning true consumes the event. That decision is left to
        // the fragment's static method.
        return PatchProxy.isSupport(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "ac7219d782db64789ff88ef7955d9a7e", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, "ac7219d782db64789ff88ef7955d9a7e", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue() : MYUnSeatCommonFragment._lambda$initListener$328(view, motionEvent);
    }
}
