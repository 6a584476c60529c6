package me.imid.swipebacklayout.lib.app;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;

import com.calbefen.base.swipebacklibs.SwipeBackLayout;
import com.calbefen.base.swipebacklibs.app.SwipeBackActivityHelper;

public class SwipeBackActionBarActivity extends androidx.appcompat.app.AppCompatActivity implements SwipeBackActivityBase {
    private SwipeBackActivityHelper mHelper;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// This hook runs before mHelper exists, so findViewById called here gets no fallback from
    	// the helper.
    	doInOnCreate();
    	mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }
    
    protected void doInOnCreate(){
    	
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate(true);
    }

    @Override
	public View findViewById(int id) {
		View v = super.findViewById(id);
		// A view missing from the content tree is looked up through the helper once it exists.
		if (v == null && mHelper != null)
			return mHelper.findViewById(id);
		return v;
	}

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // Needs onCreate to have run, since mHelper is null until then.
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinishActivity();
    }
    
}
