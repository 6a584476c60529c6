package com.drarevel.android.presentation.mediumstudio.shortcomment;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.drarevel.android.presentation.base.compat.MovieCompatActivity;
import com.drarevel.android.presentation.mediumstudio.R;

import java.util.List;

public class MYEditShortCommentActivity extends MovieCompatActivity {

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Only the fragment added in onCreate is expected here. The list is empty when the uri or
        // its ids were missing or unparsable, and then the screen closes without asking.
        ShortCommentEditFragment fragment = fragments.isEmpty() ? null : (ShortCommentEditFragment) fragments.get(0);
        if (fragment == null || !(fragment.isContentChanged() || fragment.isScoreChanged())) {
            // Result code 3 is set on both exit paths, with or without the confirm dialog.
            setResult(3);
            super.onBackPressed();
        } else {
            // Unsaved edits: ask before leaving
            AlertDialog.Builder editChargeDialog = new AlertDialog.Builder(this);
            editChargeDialog.setMessage("要退出当前编辑吗？");
            editChargeDialog.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    setResult(3);
                    finish();
                }
            });
            editChargeDialog.setNegativeButton("取消", null);
            editChargeDialog.show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medium_empty);

        Uri uri = getIntent().getData();
        if (uri != null) {
            try {
                // The movie id may come as "movieId" or "movieid"
                long id = uri.getQueryParameter("movieId") == null ? Long.parseLong(uri.getQueryParameter("movieid")) : Long.parseLong(uri.getQueryParameter("movieId"));
                // "from" defaults to 1 when absent. A non-numeric value aborts the whole setup
                // through the catch.
                int from = uri.getQueryParameter("from") == null ? 1 : Integer.parseInt(uri.getQueryParameter("from"));
                ShortCommentEditFragment fragment = ShortCommentEditFragment.newInstance(id, from);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.medium_container, fragment);
                transaction.commitAllowingStateLoss();
            } catch (NumberFormatException ignore) {
            }
        }

        // The title is set even when no fragment was added.
        getSupportActionBar().setTitle("我的评论");
    }
}
