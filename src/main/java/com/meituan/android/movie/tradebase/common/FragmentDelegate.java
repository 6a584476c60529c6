package com.meituan.android.movie.tradebase.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import com.meituan.android.movie.tradebase.bridge.holder.MovieRouterRulesHolder;
import com.meituan.android.movie.tradebase.route.RouteParamKeys;
import com.meituan.android.movie.tradebase.route.RouteUriMatcher;
import com.meituan.android.movie.tradebase.util.MovieSnackbarUtils;

public class FragmentDelegate<C extends Host> implements Delegate {
    public C host;
    public Fragment fragment;

    public FragmentDelegate(Fragment fragment, C host) {
        this.fragment = fragment;
        this.host = host;

        String routeRule = MovieRouterRulesHolder.getSafeRules().getRuleMap().get(this.getClass());
        if(routeRule != null) {
            Uri newUri = RouteUriMatcher.appendMappedParams(this.getIntentData(), routeRule);
            this.getIntent().setData(newUri);
            String paramKeys = RouteParamKeys.getParamKeys(this.getClass());

            if(!RouteUriMatcher.matchesAnyParamSet(this.getIntentData(), paramKeys)) {
                StringBuilder errMsg = new StringBuilder();
                String keys = paramKeys.replaceAll("", "").replaceAll("", "");
                errMsg.append("");
                errMsg.append(keys);
                MovieSnackbarUtils.show(this.getActivity(), errMsg.toString());
            }
        }
    }

    public View findView(@IdRes int resId) {
        return this.isAttached() && this.fragment.getView() != null? this.fragment.getView().findViewById(resId):null;
    }

    public Activity getActivity() {
        return this.fragment.getActivity();
    }

    public Context getContext() {
        return this.fragment.getContext();
    }

    public Uri getIntentData() {
        return this.getIntent().getData();
    }

    public Intent getIntent() {
        return this.getActivity().getIntent();
    }

    @Override
    public Class getHostClass() {
        return this.getActivity()!=null? this.getActivity().getClass(): this.getClass();
    }

    public boolean isAttached() {
        return this.fragment.isAdded();
    }

    public void onCreated(Bundle savedInstanceState) {
    }

    public void onDetached() {
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void startActivity(Intent intent) {
        this.fragment.startActivity(intent);
    }
}
