package com.drarevel.android.presentation.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.drarevel.android.presentation.activity.MovieBaseActivity;
import com.drarevel.android.presentation.search.controler.KeyboardController;
import com.drarevel.android.presentation.search.controler.SearchHistory;
import com.drarevel.android.presentation.view.ClearButtonEditText;
import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.android.serviceloader.ProviderLoader;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Shared search screen with input, history list and loading indicator. Subclasses supply
 * performSearch and onSearchReset.
 */
public class SearchFragment extends Fragment implements View.OnClickListener, ClearButtonEditText.ClearClickListener {
    public LinearLayout historyContent;
    public ImageView searchIcon;
    public ProgressBar loadingView;
    public LinearLayout searchLayout;
    public ClearButtonEditText searchInput;
    public Button cancelButton;
    public ScrollView scrollLayout;
    public String lastKeyword;
    public KeyboardController controller;
    public SearchHistory historyController;
    public Subscription subscription;
    public CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.getSupportActionBar().hide();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_cancel) {
            trackEvent(getContext(), "b_zmydmul0", "c_j12hn5s3");
            clearAndExit();
        } else if (id == R.id.search_text_parent) {
            // Only searches started from the editor action add to history. Tapping an existing
            // entry searches without re-adding it.
            String keyword = (String) v.getTag();
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            setInputText(keyword);
            search(keyword, 101);

            bindController();
            trackEvent(getContext(), "b_bf7q3cty", "c_j12hn5s3");
        } else if (id == R.id.history_delete) {
            String keyword = (String) v.getTag();
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            historyController.removeKeyword(keyword);
            loadHistory();
        } else if (id == R.id.history_clear_all) {
            historyController.clear();
            loadHistory();
        }
    }

    @Override
    public void onClear() {
        resetSearch();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a MovieBaseActivity, or this cast throws.
        controller = ((MovieBaseActivity) getActivity()).gestureController;
        historyController = SearchHistory.getInstance(getActivity());
        // getPageName uses the runtime class, so a SearchResultFragment passes
        // "SearchResultFragment" here.
        historyController.setKeyword(getPageName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.movie_fragment_search, container, false);
        scrollLayout = (ScrollView) root.findViewById(R.id.search_scroll_layout);
        searchLayout = (LinearLayout) root.findViewById(R.id.search_layout);
        searchInput = (ClearButtonEditText) root.findViewById(R.id.et_search);
        searchInput.setClearButton(R.drawable.movie_search_clear_selector);
        cancelButton = (Button) root.findViewById(R.id.search_cancel);
        historyContent = (LinearLayout) root.findViewById(R.id.search_history_content);
        searchIcon = (ImageView) root.findViewById(R.id.et_search_icon);
        loadingView = (ProgressBar) root.findViewById(R.id.et_search_loading);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the text-change stream and any history subscription together.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cancelButton.setOnClickListener(this);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The action is consumed even when the text is empty or blank, so nothing else
                // handles it.
                String text = v.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    historyController.addKeyword(text);
                    search(text, 100);
                    bindController();
                }
                return true;
            }
        });

        // The first emission is dropped. Bursts of typing collapse into a single search 400 ms
        // after the last change.
        subscriptions.add(com.jakewharton.rxbinding.widget.RxTextView.textChangeEvents(searchInput)
            .skip(1)
            .map(new Func1<com.jakewharton.rxbinding.widget.TextViewTextChangeEvent, String>() {
                @Override
                public String call(com.jakewharton.rxbinding.widget.TextViewTextChangeEvent event) {
                    String key = event.text().toString();
                    key = (TextUtils.isEmpty(key)) ? "" : key;
                    return key;
                }
            })
            .debounce(400L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .filter(new Func1<String, Boolean>() {
                @Override
                public Boolean call(String s) {
                    // Empty or whitespace-only text resets the screen instead of searching.
                    if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim())) {
                        resetSearch();
                        return false;
                    }
                    return true;
                }
            })
            .subscribe(new Action1<String>() {
                @Override
                public void call(String keyword) {
                    search(keyword, 103);
                }
            }, new Action1<Throwable>() {
                // After an error this subscription ends, and typing no longer triggers searches.
                @Override
                public void call(Throwable throwable) {
                    Log.e("error", throwable.getMessage());
                }
            }));
        searchInput.setClearButtonOnClickListener(this);
        loadHistory();
    }

    public void bindController() {
        if (controller != null) {
            controller.hideKeyboard(getActivity());
        }
    }

    /**
     * The previous history subscription is dropped first, so only the latest one feeds
     * showHistory.
     */
    public final void loadHistory() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = historyController.observeHistory().subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> strings) {
                showHistory(strings);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Clearing lastKeyword lets the next search run even if it repeats the previous keyword.
     */
    public void resetSearch() {
        lastKeyword = "";
        hideLoading();
        onSearchReset();
        setScrollVisibility(View.VISIBLE);
        loadHistory();
    }

    public void onSearchReset() {}

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.GONE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        searchIcon.setVisibility(View.VISIBLE);
    }

    public static void showHistoryFor(SearchFragment object, List<String> strings) {
        object.showHistory(strings);
    }

    /**
     * A null or empty list hides the history block. Otherwise the children are rebuilt in the
     * order heading, one row per entry, then the clear-all row.
     */
    public final void showHistory(List<String> strings) {
        if (strings != null && !strings.isEmpty()) {
            int index;

            historyContent.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // Clearing first keeps repeated loads from stacking duplicate rows.
            historyContent.removeAllViews();
            index = 0;
            for (String string : strings) {
                View view = inflater.inflate(R.layout.movie_search_history_item, null);
                TextView textView = (TextView) view.findViewById(R.id.search_text);
                textView.setText(string);
                ImageView deleteBtn = (ImageView) view.findViewById(R.id.history_delete);
                deleteBtn.setTag(string);
                deleteBtn.setOnClickListener(this);
                //--------点击整个搜索事件-------
                view.setTag(string);
                view.setOnClickListener(this);

                // Only the last row's divider loses its left margin, so it spans the full width.
                if (index == strings.size() - 1) {
                    View line = view.findViewById(R.id.line);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) line.getLayoutParams();
                    layoutParams.leftMargin = 0;
                    line.setLayoutParams(layoutParams);
                }
                historyContent.addView(view, index++);
            }

            //-------显示 清除 历史轮记录 ---------
            if (historyContent.getChildCount() > 0) {
                View heading = inflater.inflate(R.layout.movie_search_history_title, historyContent, false);
                historyContent.addView(heading, 0);

                View clearAllView = inflater.inflate(R.layout.movie_search_history_clear, null);
                clearAllView.setOnClickListener(this);
                historyContent.addView(clearAllView, historyContent.getChildCount());
            }

        } else {
            historyContent.setVisibility(View.GONE);
        }

    }

    public void setInputText(String keyword) {
        searchInput.setText(keyword);
        // Places the cursor after the inserted keyword.
        searchInput.setSelection(keyword.length());
    }

    /**
     * from 100 is the editor action, 101 a history tap and 103 a text change. For example, a
     * history tap passes 101 and searches with type 2. Any other value maps to type 102.
     */
    public void search(String keyword, int from) {
        if (keyword == null || keyword.length() == 0) {
            return;
        }
        // Trimming happens after the empty check, so "  a " searches "a".
        keyword = keyword.trim();
        // The history list is hidden before the duplicate check, so repeating the same keyword
        // still hides it without searching again.
        setScrollVisibility(View.GONE);
        if (keyword.equals(lastKeyword)) {
            return;
        }

        lastKeyword = keyword;
        showLoading();
        int type;
        if (from == 100) {
            type = 7;
        } else if (from == 101) {
            type = 2;
        } else if (from == 103) {
            type = 1;
        } else {
            type = 102;
        }
        performSearch(keyword, type);
    }

    public final void setScrollVisibility(final int visibility) {
        // Skips setVisibility when the value would not change.
        if (scrollLayout.getVisibility() != visibility) {
            scrollLayout.setVisibility(visibility);
        }
    }

    public void performSearch(String keyword, int type) {}

    public void clearAndExit() {
        searchInput.setText("");
        searchInput.setHint("");
        InputMethodManager m = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        getActivity().supportFinishAfterTransition();
    }


    public String getPageName() {
        return SearchFragment.this.getClass().getSimpleName();
    }

    /**
     * Logs with no extra parameters.
     */
    public static void trackEvent(final Context context, final String val_lab, final String cid) {
        trackEvent(context, val_lab, cid, null);
    }
    public static void trackEvent(final Context context, final String val_lab, final String cid, Map<String, Object> params) {
        // Does nothing when no IAnalyseClient provider is available. An empty action, empty
        // category or empty params are left unset on the builder.
        IAnalyseClient analyseClient = ProviderLoader.load(context, IAnalyseClient.class);
        if (analyseClient == null) return;

        IAnalyseClient.LogParamsBuilder logParamsBuilder = new IAnalyseClient.LogParamsBuilder();

        if (!TextUtils.isEmpty(val_lab)) {
            logParamsBuilder.setAction(val_lab);
        }
        if (!TextUtils.isEmpty(cid)) {
            logParamsBuilder.setCategory(cid);
        }
        if (params != null && params.size() != 0) {
            logParamsBuilder.setParams(params);
        }

        analyseClient.advancedLogMge(logParamsBuilder.build());
    }
}
