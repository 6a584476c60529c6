package com.calrevex.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.LayoutInflaterCompat;

import com.calrevex.base.init.ContextHolder;
import com.meituan.android.movie.tradebase.common.ActivityDelegate;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterInflater;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.indep.copywriter.interfaces.CopyWriterRefreshable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Base activity that forwards lifecycle, input, menu and route callbacks to every registered
 * delegate in the order they were added. It also refreshes copy-writer text when the store
 * notifies it.
 */
public class MovieBaseActivity extends AppCompatActivity implements CopyWriterRefreshable {

    public static final String LOG_TAG = MovieBaseActivity.class.getSimpleName();

    /**
     * Delegates are never removed, so each one added keeps receiving callbacks until the activity
     * is destroyed.
     */
    public List<ActivityDelegate<?>> handlers = new ArrayList<>();
    public CopyWriterInflater copyWriter;

    public void addDelegate(ActivityDelegate<?> delegate) {
        handlers.add(delegate);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The first delegate that consumes the touch ends dispatch, so later delegates and the
        // framework never see it.
        for (ActivityDelegate delegate: handlers) {
            if (delegate.onTouchEvent(event)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result carrying the boolean extra "delegate_ignore" reaches the framework above but
        // never the delegates.
        if (data != null && data.getBooleanExtra("delegate_ignore", false)) {
            return;
        }
        // Results with this request code are likewise kept from the delegates.
        if(requestCode == 100123)return;
        for (ActivityDelegate delegate: handlers) {
            delegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            boolean flag = false;
            // Every delegate is asked even after one has handled back; the default back action
            // runs only if none did.
            for(ActivityDelegate delegate: handlers) {
                if (delegate.onBackPressedHandled()) {
                    flag = true;
                }
            }
            if (!flag) {
                super.onBackPressed();
            }
        } catch (Exception exception) {
            Log.i(LOG_TAG, exception.toString(), exception);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Installed before super.onCreate so the inflater is in place before any layout or
        // restored fragment is inflated.
        copyWriter = new CopyWriterInflater();
        copyWriter.attachActivity(this);
        LayoutInflaterCompat.setFactory(getLayoutInflater(), copyWriter);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (ActivityDelegate delegate : handlers) {
            if (delegate.onCreateOptionsMenu(menu)) {
                return true;
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Removes the listener added in every onResume; the store may hold this activity until
        // this point.
        CopyWriterStore.getInstance().removeListener(this);
        if (copyWriter != null) {
            copyWriter.release();
        }
        for (ActivityDelegate delegate : handlers) {
            delegate.onDestroy();
        }
        // Runs on every destroy of any subclass and acts on the process-wide input manager, not
        // just this activity's views.
        MovieBaseActivity.clearInputMethodFields();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike touch and menu handling, every delegate sees the key; the framework handles it
        // only when none consumed it.
        boolean result = false;
        for (ActivityDelegate delegate : handlers) {
            if (delegate.onKeyDown(keyCode, event)) {
                result = true;
            }
        }
        return result || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (ActivityDelegate delegate : handlers) {
            delegate.applyRouteData(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        for (ActivityDelegate delegate : handlers) {
            if (delegate.onOptionsItemSelected(item)) {
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        for (ActivityDelegate delegate : handlers) {
            delegate.onPause();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        for (ActivityDelegate delegate : handlers) {
            delegate.onRestart();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        for (ActivityDelegate delegate : handlers) {
            delegate.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CopyWriterStore.getInstance().addListener(this);
        for (ActivityDelegate delegate : handlers) {
            delegate.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (ActivityDelegate delegate : handlers) {
            delegate.onSaveState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for (ActivityDelegate delegate : handlers) {
            delegate.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (ActivityDelegate delegate : handlers) {
            delegate.onStop();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // When the framework has nowhere to navigate up to, the activity closes itself, so this
        // always reports the event as handled.
        if (super.onSupportNavigateUp()) {
            return true;
        }
        finish();
        return true;
    }

    @Override
    public void refresh() {
        if (copyWriter != null) {
            copyWriter.refreshAll();
        }
    }

    // Clears the views held by InputMethodManager so the destroyed activity is not leaked
    public static void clearInputMethodFields() {
        try {
            InputMethodManager imm = (InputMethodManager) ContextHolder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            // Each name is looked up on its own; one that does not exist is logged and skipped,
            // and the remaining names are still tried.
            String[] fieldNames = {
                    "mCurRootView",
                    "mServedView",
                    "mNextServedView",
                    "mLastSrvView"
            };
            for (String fieldName : fieldNames) {
                try {
                    Field declaredField = imm.getClass().getDeclaredField(fieldName);
                    if (declaredField == null) {
                        continue;
                    }
                    if (!declaredField.isAccessible()) {
                        declaredField.setAccessible(true);
                    }
                    // Only fields that currently hold a view are written.
                    if (declaredField.get(imm) != null) {
                        declaredField.set(imm, null);
                    }
                } catch (NoSuchFieldException e) {
                    Log.i(LOG_TAG, e.toString(), e);
                } catch (IllegalAccessException e) {
                    Log.i(LOG_TAG, e.toString(), e);
                } catch (Exception e) {
                    Log.i(LOG_TAG, e.toString(), e);
                }
            }
        } catch (Exception e) {
            Log.i(LOG_TAG, e.toString(), e);
        }
    }
}
