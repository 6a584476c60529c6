package com.meituan.android.movie.tradebase.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.meituan.android.movie.tradebase.bridge.holder.ApplicationContextHolder;
import com.meituan.android.movie.tradebase.bridge.holder.MovieRouterRulesHolder;
import com.meituan.android.movie.tradebase.log.MovieLogger;
import com.meituan.android.movie.tradebase.route.MovieLoginStateListener;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.route.RouteParamKeys;
import com.meituan.android.movie.tradebase.route.RouteUriMatcher;
import com.meituan.android.movie.tradebase.util.MovieSnackbarUtils;

public class ActivityDelegate<C extends Host> implements Delegate {
    public Activity activity;
    public ILoginSession loginSession = ProviderLoader.load(ApplicationContextHolder.getAppContext(), ILoginSession.class);
    public C host;
    public ProgressDialog progressDialog;

    public ActivityDelegate(Activity activity) {
        this.activity = activity;
        if(activity instanceof Host) {
            this.host = (C) activity;
        } else {
            throw new IllegalArgumentException();
        }
    }

    public ActivityDelegate(Activity activity, C host) {
        this.activity = activity;
        this.host = host;
    }

    public void addLoginListener(MovieLoginStateListener listener) {
        RouteIntents.loginWithListener(this.getActivity(), listener);
    }

    public void applyRouteData(Intent intent) {
        String routeRule = MovieRouterRulesHolder.getSafeRules().getRuleMap().get(this.getClass());
        if(routeRule != null) {
            Uri newUri = RouteUriMatcher.appendMappedParams(intent.getData(), routeRule);
            intent.setData(newUri);
        }

    }

    public void applyRouteRules(Bundle savedInstanceState) {
        String routeRule = MovieRouterRulesHolder.getSafeRules().getRuleMap().get(this.getClass());
        if(routeRule != null) {
            Uri newUri = RouteUriMatcher.appendMappedParams(this.getIntentData(), routeRule);
            this.getIntent().setData(newUri);
        }

        String paramKeys = RouteParamKeys.getParamKeys(this.getClass());

        if(!RouteUriMatcher.matchesAnyParamSet(this.getIntentData(), paramKeys)) {
            StringBuilder errMsg = new StringBuilder();
            String keys = paramKeys.replaceAll("", "").replaceAll("", "");
            errMsg.append("");
            errMsg.append(keys);
            MovieSnackbarUtils.show(this.getActivity(), errMsg.toString());
        }

    }

    public void dismissProgress() {
        if(this.progressDialog != null) {
            this.progressDialog.dismiss();
        }

    }

    public View findView(@IdRes int resId) {
        return this.activity.findViewById(resId);
    }

    public Activity getActivity() {
        return this.activity;
    }

    public Context getAppContext() {
        return this.activity.getApplicationContext();
    }

    public Context getContext() {
        return this.getActivity();
    }

    public Uri getIntentData() {
        return this.getActivity().getIntent().getData();
    }

    public Intent getIntent() {
        return this.activity.getIntent();
    }

    public LayoutInflater getLayoutInflater() {
        return this.getActivity().getLayoutInflater();
    }

    @NonNull
    public final String getString(@StringRes int resId) {
        return this.activity.getString(resId);
    }

    public Resources getResources() {
        return this.activity.getResources();
    }

    @Override
    public Class getHostClass() {
        return this.activity!=null? this.activity.getClass():Object.class;
    }

    public void finish() {
        this.activity.finish();
    }

    public boolean isLoggedIn() {
        return this.loginSession.isLogin();
    }

    public boolean isFinishing() {
        return this.activity.isFinishing();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean onBackPressedHandled() {
        return false;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    public void onDestroy() {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public void onPause() {
    }

    public void onPreCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onRestart() {
    }

    public void onSaveState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void setContentLayout(@LayoutRes int resId) {
        this.activity.setContentView(resId);
    }

    public void setContentView(View contentView) {
        this.activity.setContentView(contentView);
    }

    public void showProgressById(int id) {
        this.showProgress(this.getString(id));
    }

    public void showProgress(String text) {
        if(this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this.activity);
            this.progressDialog.setCanceledOnTouchOutside(false);
        }

        this.progressDialog.setMessage(text);
        this.progressDialog.show();
    }

    public void startActivitySafely(Intent intent) {
        try {
            this.getActivity().startActivity(intent);
        } catch (Exception e) {
            MovieLogger.error(this.getHostClass(), "", e);
        }

    }

    public void startActivityForResultSafely(Intent intent, int requestCode) {
        try {
            this.getActivity().startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            MovieLogger.error(this.getHostClass(), "", e);
        }

    }
}
