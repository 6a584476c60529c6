package com.calrevex.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.search.SearchRecord;
import com.calrevex.activity.search.adapter.SearchRecordAdapter;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.util.SoftInputObserver;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.WeakHandler;
import com.calrevex.views.CinemaSearchView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SearchActivity extends AbstractBaseActivity implements SearchRecordAdapter.IRecordTitleShowToggle {
   public static ChangeQuickRedirect changeQuickRedirect;
    private SoftInputObserver inputObserver;
    private BroadcastReceiver receiver;
    private SearchRecordAdapter searchRecordAdapter;
    private View searchRecordView;
    private View mSearchCancel;
    private View mSearchClose;
    private EditText mSearchContent;
    private CinemaSearchView mSearchView;
    private RecyclerView recordList;

    public SearchActivity() {
        // Every method starts with the same PatchProxy check: when isSupport reports a replacement
        // for this method, accessDispatch runs it instead and the body below is skipped. Keep the
        // checks as the first statement and keep their argument arrays matching the parameters.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ea27d814ef248c66caf408bb8a75471c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ea27d814ef248c66caf408bb8a75471c", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "814290ba56e58ec12130a3ea82ce5966", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "814290ba56e58ec12130a3ea82ce5966", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        hideActionBar();
        setTranslucentStatus(true);
        setContentView(R.layout.query_fragment);
        // The status bar is translucent, so this top view is sized to the status bar height (-1 is
        // MATCH_PARENT) to keep content below it.
        findViewById(R.id.search_top).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
        mSearchView = (CinemaSearchView) findViewById(R.id.search_view);
        mSearchContent = (EditText) findViewById(R.id.search_content);
        mSearchClose = findViewById(R.id.search_close);
        mSearchCancel = findViewById(R.id.search_cancel);
        mSearchView.setData(this);
        mSearchClose.setOnClickListener(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "78809dc2daec42abd666b0df3b46fe35", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "78809dc2daec42abd666b0df3b46fe35", new Class[]{View.class}, Void.TYPE);
                return;
            }
            hideKeyBoard();
            finish();
        });
        findViewById(R.id.search_content_ll).setOnClickListener(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "cc6d3ba5bdb1c88dcea1d0f102cbcb84", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "cc6d3ba5bdb1c88dcea1d0f102cbcb84", new Class[]{View.class}, Void.TYPE);
            } else {
                showKeyBoard();
            }
        });
        mSearchCancel.setOnClickListener(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6dfdbf36adb6eaa023974c7b52e7fa96", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6dfdbf36adb6eaa023974c7b52e7fa96", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Clearing the text and hiding results returns to the history state. showKeyBoard then
            // triggers the observer that shows the record list.
            mSearchContent.setText("");
            mSearchView.setVisibility(View.GONE);
            showKeyBoard();
        });
        mSearchContent.setOnEditorActionListener((v, actionId, event) -> {
            if (PatchProxy.isSupport(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, "72668e73adb5d695558f24edb49308aa", 4611686018427387904L, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, "72668e73adb5d695558f24edb49308aa", new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
            }
            switch (actionId) {
                // Every branch returns false, so the editor's
                // default action handling still runs.
                case EditorInfo.IME_ACTION_SEARCH:
                    // Empty input gets a toast and no search. The typed text and the result view
                    // stay as they are.
                    if (StringUtils2.isEmpty(v.getEditableText().toString())) {
                        DensityUtil.showToast(getApplicationContext(), "搜索内容不能为空");
                        return false;
                    }
                    goSearch();
                    hideKeyBoard();
                    return false;
                default:
                    return false;
            }
        });
        recordList = (RecyclerView) findViewById(R.id.search_record_list);
        recordList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recordList.setLayoutManager(linearLayoutManager);
        // The activity is passed twice: as the context and as the IRecordTitleShowToggle callback,
        // whose handler here does nothing.
        searchRecordAdapter = new SearchRecordAdapter(this, this, "cinema_record");
        recordList.setAdapter(searchRecordAdapter);
        searchRecordAdapter.setIItemClickListener((view, position) -> {
            if (PatchProxy.isSupport(new Object[]{view, Integer.valueOf(position)}, this, changeQuickRedirect, false, "a5e9d2573c74d6306a912d9782aa1ae6", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, Integer.valueOf(position)}, this, changeQuickRedirect, false, "a5e9d2573c74d6306a912d9782aa1ae6", new Class[]{View.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            Object data = searchRecordAdapter.getData(position);
            if (data instanceof SearchRecord) {
                // The stored record is replayed after 0 ms below API 21 and 300 ms from API 21 on.
                // The runnable keeps the item taken at click time, even if the list changes
                // meanwhile.
                new WeakHandler().postDelayed(() -> {
                    if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "0b81595ca1b5b7852068e61058054242", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "0b81595ca1b5b7852068e61058054242", new Class[]{Object.class}, Void.TYPE);
                        return;
                    }
                    SearchRecord searchRecord = (SearchRecord) data;
                    String keyword = searchRecord.getKey();
                    mSearchContent.setText(keyword);
                    // Puts the cursor after the filled-in keyword so further typing appends to it.
                    mSearchContent.setSelection(keyword.length());
                    hideKeyBoard();
                    goSearch();
                }, Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? 0L : 300L);
            } else if (data instanceof String) {
                // A String item clears the whole record list instead of running a search.
                searchRecordAdapter.clear();
            }
        });
        searchRecordView = findViewById(R.id.search_record);
        inputObserver = new SoftInputObserver(findViewById(R.id.search_content_ll));
        inputObserver.startObserving();
        // Each time the soft keyboard appears, the record list is shown again, because goSearch
        // hides it. This is how Cancel brings the history back.
        inputObserver.setSoftInputListener(new SoftInputObserver.SoftInputListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSoftInputShow(int softInputHeight) {
                if (PatchProxy.isSupport(new Object[]{Integer.valueOf(softInputHeight)}, this, changeQuickRedirect, false, "fa02e1f7a0d3d6e7d1fee9c5b4c4019f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{Integer.valueOf(softInputHeight)}, this, changeQuickRedirect, false, "fa02e1f7a0d3d6e7d1fee9c5b4c4019f", new Class[]{Integer.TYPE}, Void.TYPE);
                } else if (searchRecordView.getVisibility() != View.VISIBLE) {
                    searchRecordView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSoftInputHide() {
            }

            @Override
            public void onSoftInputChanged(int softInputHeight) {
            }
        });
        // The listeners are attached first, so the initial records load into a fully wired
        // adapter.
        searchRecordAdapter.initData();
        registerBroadcastReceiver();
    }

    private void registerBroadcastReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a263d956f3bc8ae7db36cdd360f85749", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a263d956f3bc8ae7db36cdd360f85749", new Class[0], Void.TYPE);
            return;
        }
        receiver = new BroadcastReceiver() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "0f089f502062f24d1ff2e78634dfd6b6", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "0f089f502062f24d1ff2e78634dfd6b6", new Class[]{Context.class, Intent.class}, Void.TYPE);
                    return;
                }
                String action = intent.getAction();
                // Only these three actions are forwarded, and only when the result view has been
                // bound.
                if ("ACTION_OUT_INFO".equals(action) || "ACTION_REFRESH_INFO".equals(action) || "change_setting_change".equals(action)) {
                    if (mSearchView != null) {
                        mSearchView.onReceive(action);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("change_setting_change");
        filter.addAction("ACTION_OUT_INFO");
        filter.addAction("ACTION_REFRESH_INFO");
        // Registered here and unregistered only in finish(). The try/catch there covers an
        // unregister of a receiver that is not registered, which throws.
        registerReceiver(receiver, filter);
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "383685abd94363639dd3294ff832a3fb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "383685abd94363639dd3294ff832a3fb", new Class[0], Void.TYPE);
            return;
        }
        // The keyboard is closed before the window goes away, so it does not linger over the
        // previous screen.
        hideKeyBoard();
        super.finish();
         // Called after super.finish(): no enter animation (0) and a custom exit animation.
         overridePendingTransition(0, R.anim.main_to_schedule_out);
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
        }
    }

    private void hideKeyBoard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "037238cd9010640322f6e21411b71f68", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "037238cd9010640322f6e21411b71f68", new Class[0], Void.TYPE);
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method manager reports it active. The
        // application window token is used, so no particular view needs focus.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mSearchContent.getApplicationWindowToken(), 0);
        }
    }

    private void showKeyBoard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6b0b4b7f2a88dfad51d40cd9aa17a9c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6b0b4b7f2a88dfad51d40cd9aa17a9c", new Class[0], Void.TYPE);
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is explicitly hidden.
        imm.showSoftInput(mSearchContent, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Returns true only when a non-empty keyword was sent to the result view. The record list is
     * hidden in both cases, and an empty keyword shows the search hint instead.
     */
    private boolean goSearch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f2700b45fd7ef048deb68f15fd00f76", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f2700b45fd7ef048deb68f15fd00f76", new Class[0], Boolean.TYPE)).booleanValue();
        }
        hideKeyBoard();
        searchRecordView.setVisibility(View.GONE);
        String key = mSearchContent.getText().toString();
        if (!TextUtils.isEmpty(key)) {
            mSearchView.setVisibility(View.VISIBLE);
            mSearchView.search(key);
            return true;
        } else {
            showToast(R.string.search_hint);
        }
        return false;
    }

    @Override
    public void toggleRecordTitleShow(boolean isNeedShow) {

    }
}
