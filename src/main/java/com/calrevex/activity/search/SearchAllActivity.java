package com.calrevex.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.calrevex.R;

public class SearchAllActivity extends SearchBaseActivity implements TextWatcher {

    @Override
    public int getContentViewRes() {
        return R.layout.view_searchall;
    }


    @Override
    public void beforCreate() {

    }

    @Override
    public void afterCreate() {
        ButterKnife.bind(this);
        searchMovieTopView = findViewById(R.id.search_movie_top_panel);
        searchAllTopView = findViewById(R.id.search_top_panel);
        if (isMovieType) {
            searchMovieTopView.setVisibility(View.VISIBLE);
            searchAllTopView.setVisibility(View.GONE);
            mEditText = (EditText) findViewById(R.id.search_movie_content);
            // The slide-in entry animation is used only for the movie search layout.
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.anim_empty);
        } else {
            searchMovieTopView.setVisibility(View.GONE);
            searchAllTopView.setVisibility(View.VISIBLE);
            mEditText = (EditText) findViewById(R.id.search_src_text);
            // Only the all-search field is watched, so only its clear button is shown and hidden
            // with the text.
            mEditText.addTextChangedListener(this);
        }
        // An empty hint keeps the layout's default hint.
        if (!TextUtils.isEmpty(searchHint)) {
            mEditText.setHint(searchHint);
        }

        rootView = findViewById(R.id.root_view);

        //全局搜索的view
        findViewById(R.id.cancel).setOnClickListener(view -> finish());
        findViewById(R.id.search_close_btn).setOnClickListener(view -> {
            // In all-search mode, clearing the text also hides the clear button through
            // afterTextChanged.
            mEditText.setText("");
            showKeyBoard();
        });

        //电影搜索的view
        findViewById(R.id.search_movie_close).setOnClickListener(view -> finish());
        findViewById(R.id.search_movie_cancel).setOnClickListener(view -> {
            mEditText.setText("");
            showKeyBoard();
        });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            findViewById(R.id.search_close_btn).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.search_close_btn).setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void showKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        /*输入法是否处于激活状态*/
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mEditText.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden before finishing, while the field's window token is still
        // available.
        hideKeyBoard();
        super.finish();
        // Android applies an exit animation only if it is set right after finish(), so this must
        // stay after super.finish().
        overridePendingTransition(0, R.anim.main_to_schedule_out);
    }

    @Override
    public void onBackPressed() {
        // Back first hides the search-record panel while results exist and it is showing; only a
        // second press, or no results, closes the screen.
        if (mSearchAllAdapter.getItemCount() > 0 && searchRecordView.getVisibility() != View.GONE) {
            searchRecordView.setVisibility(View.GONE);
        } else {
            finish();
        }

    }
}
