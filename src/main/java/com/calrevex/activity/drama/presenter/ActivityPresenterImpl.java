package com.calrevex.activity.drama.presenter;

import android.os.Bundle;

import com.calrevex.activity.drama.helper.ViewTypeHelper;
import com.calrevex.activity.drama.view.DramaView;
import com.calrevex.base.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Activity that doubles as presenter. The view class comes from the subclass's type argument T and
 * is created by reflection in onCreate.
 */
public abstract class ActivityPresenterImpl<T extends DramaView> extends BaseActivity implements DramaPresenter<T> {
    public static ChangeQuickRedirect quickRedirect;
    protected T view;

    public ActivityPresenterImpl() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "70d3ed7c187045f2d8dd00ec51c3f98d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "70d3ed7c187045f2d8dd00ec51c3f98d", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "2a0017e84137949cda38ed57ee0dfc92", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "2a0017e84137949cda38ed57ee0dfc92", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Order matters: base setup runs first, then the onPreCreate hook, then the view is
        // created, attached and given rootLayout, then onPostViewCreated, and initView runs last.
        super.onCreate(savedInstanceState);
        onPreCreate(savedInstanceState);
        try {
            // T needs an accessible no-arg constructor. Any exception from here through initView
            // is rethrown as a RuntimeException carrying only its message.
            view = getViewClass().newInstance();
            view.attach(this);
            view.setRootView(rootLayout);
            onPostViewCreated(savedInstanceState);
            view.initView();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Override to supply the view class directly.
     */
    public Class<T> getViewClass() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "4a86efa438b542be891a26bb229f6b55", 4611686018427387904L, new Class[0], Class.class) ? (Class) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "4a86efa438b542be891a26bb229f6b55", new Class[0], Class.class) : ViewTypeHelper.getGenericType(getClass());
    }

    /**
     * Hook that runs after super.onCreate and before the view exists.
     */
    public void onPreCreate(Bundle savedInstanceState) {

    }

    /**
     * Hook that runs once the view has its root layout, before initView.
     */
    public void onPostViewCreated(Bundle savedInstanceState) {
    }
}
