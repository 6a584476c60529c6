package com.calbefen.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.calbefen.R;
import com.calbefen.base.BaseActivity;
import com.calbefen.bridge.BridgeFactory;
import com.calbefen.fragment.DramaDetailFragment;
import com.calbefen.util.StringUtils;

public class DramaDetailActivity extends BaseActivity {
    public boolean isFromMessage;
    public String dramaid;
    public String movieName;
    public boolean fromCover = false;
    public DramaDetailFragment fragment;

    @Override
    public boolean enableSwipe() {
        if (fromCover) {
            return false;
        }
        return super.enableSwipe();
    }


    @Override
    public int getContentView() {
        return R.layout.movie_detail_simple;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (!isFinishing()) {
            super.onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        enableHomeAsUp(false);

        parseArgs();

        checkWebBeforeEntry();
    }

    private void checkWebBeforeEntry() {
        BridgeFactory.getIntentLaunch().toDramaDetail(this, dramaid);
        finish();
    }

    @Override
    public void onDestroy() {
        if (!isFinishing() && fragment != null) {
            fragment.clearDataView();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fragment != null) {
            boolean isWork = fragment.onKeyDown(keyCode, event);
            if (isWork) {
                return true;
            }
        }
        if (fromCover) {
            backToMainActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
        parseArgs();
        replaceFragment();
        super.onNewIntent(intent);
    }

    /**
     * 解析参数
     */
    private void parseArgs() {
        getIntent().putExtra("from_activity", true);
        isFromMessage = getIntent().getBooleanExtra("is_from_message", false);
        dramaid = getIntent().getStringExtra("dramaid");
        fromCover = getIntent().getBooleanExtra("fromCover",
                false);
        parseUri();
    }

    /**
     * 解析uri
     */
    @Override
    public void parseUri() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        String getDramaid = uri.getQueryParameter("dramaid");
        if (StringUtils.isNotEmpty(getDramaid)) {
            dramaid = getDramaid;
            getIntent().putExtra("dramaid", getDramaid);
        }
    }

    /**
     * 替换fragment
     */
    private void replaceFragment() {
        fragment = DramaDetailFragment
                .newInstance(DramaDetailActivity.class.getName());

        fragment.setArguments(getIntent().getExtras());
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.fragment_container, fragment,
                "drama_detail_fragment_tag");
        transaction.commit();
    }

    @Override
    public boolean disableActionBarDivider() {
        return true;
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }
}
