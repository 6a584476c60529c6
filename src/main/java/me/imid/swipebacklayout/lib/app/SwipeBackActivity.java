/*
 * An activity base that builds the swipe helper in onCreate and hands it the swipe switch in
 * onPostCreate, so a subclass's doInOnCreate runs while no helper exists yet. The swipe methods of
 * SwipeBackActivityBase all go through the helper's layout. View lookup falls back to the helper
 * once the activity's own views give no match.
 */
package me.imid.swipebacklayout.lib.app;

import android.os.Bundle;
import android.view.View;

import com.calbefen.base.swipebacklibs.SwipeBackLayout;
import com.calbefen.base.swipebacklibs.app.SwipeBackActivityHelper;
import com.calrevex.base.AbstractBaseActivity;

/**
 * Swipe-back base of the app's screens (com.calrevex.base.BaseActivity), over the app's copy of
 * the swipe-back library. Subclasses may override doInOnCreate and enableSwipe; the helper exists
 * only after onCreate.
 */
public class SwipeBackActivity extends AbstractBaseActivity implements SwipeBackActivityBase {
    public SwipeBackActivityHelper mHelper;

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // The swipe layout is searched only when the activity's own hierarchy has no match and the
        // helper has already been created.
        T v = super.findViewById(id);
        if (v == null && mHelper != null) {
            return (T) mHelper.findViewById(id);
        }
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before mHelper is set, so overrides must not call getSwipeBackLayout.
        doInOnCreate();
        mHelper = new SwipeBackActivityHelper(this);
        // Called right after the helper is built, still inside onCreate and before onPostCreate
        // reads enableSwipe.
        mHelper.onActivityCreate();
    }

    public void doInOnCreate() {
    }

    protected boolean enableSwipe() {
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // enableSwipe() is read once here; false keeps the window from turning translucent on an
        // edge touch.
        mHelper.onPostCreate(enableSwipe());
    }

    @Override
    public void scrollToFinishActivity() {
        // Like setSwipeBackEnable, this needs onCreate to have run, because getSwipeBackLayout
        // reads mHelper.
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }
}
