package com.drarevel.android.presentation.mediumstudio.shortcomment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.drarevel.android.presentation.base.compat.MovieCompatActivity;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.utils.SnackbarUtils;

/**
 * Hosts the user's own short comments and shows the total that the fragment reports through
 * CountListener.
 */
public class MYUserShortCommentsActivity extends MovieCompatActivity implements MYUserShortCommentsFragment.CountListener {
    public TextView totalCountView;

    @Override
    public void onCountChanged(int totalCount) {
        totalCountView.setText(getString(R.string.short_comments_count, totalCount));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ILoginSession loginSession = ProviderLoader.load(this, ILoginSession.class);
        // Logged-out users get a message and the login flow, and this screen finishes. The early
        // return keeps the layout and fragment from being set up.
        if (!loginSession.isLogin()) {
            SnackbarUtils.showMessage(this, "查看我的影评前请登录");
            loginSession.login(this, null);
            finish();
            return;
        }


        setContentView(R.layout.my_user_short_comments_activity);
        totalCountView = (TextView)findViewById(R.id.list_total_size);
        // The fragment is added only on first creation, under MYUserShortCommentsFragment.TAG.
        // After recreation, the restored instance is reused.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, MYUserShortCommentsFragment.newInstance(), MYUserShortCommentsFragment.TAG);
            transaction.commit();
        }

        // Unlike the other screens here, this assumes an action bar is present.
        getSupportActionBar().setTitle("影评");


    }
}
