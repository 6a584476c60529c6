package com.calrevex.main.usercenter;

import android.content.Context;
import android.text.TextUtils;

import com.calrevex.model.json.MYDynamicNode;
import com.calrevex.net.my.CacheExpiries;
import com.calrevex.net.my.DramaApiProvider;
import com.meituan.android.movie.cache.CachePolicy;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UserCenterModel {
    /**
     * Holds both requests so they can be cancelled together.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public UserCenterModel(Context context) {
    }

    public void setListener(UserCenterModelListener listener) {
        this.listener = listener;
    }

    public interface UserCenterModelListener{
        void onAnnounceLoaded(String noticeInfo);
        void notifyDynamicMenu(MYDynamicNode node);
    }

    public UserCenterModelListener listener;

    /**
     * Errors go to Actions.empty(), so a failed, unsuccessful or empty announcement produces no
     * callback at all.
     */
    public final void loadAnnounce() {
        subscriptions.add(DramaApiProvider.getInstance().getDianpingApi()
                .rxGetAnnounce(9)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(quickLoginResponse -> {
                    if (quickLoginResponse != null && quickLoginResponse.success()
                            && quickLoginResponse.getMyAnnounce() != null){
                        String noticeInfo = quickLoginResponse.getMyAnnounce().noticeInfo;
                        if(!TextUtils.isEmpty(noticeInfo)) {
                            notifyAnnounce(noticeInfo);
                        }

                    }
                }, Actions.empty()));
    }

    public void start() {
        loadAnnounce();
    }

    public void loadDynamicMenu() {
        // PREFER_CACHE with hourExpiry serves a cached menu when one is present and still within
        // its expiry, before going to the network.
        subscriptions.add(DramaApiProvider.getInstance().getDianpingCachedApi(CachePolicy.PREFER_CACHE,CacheExpiries.hourExpiry)
                .rxGetCenterMenu()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myDynamicNode -> {
                    // Failures and unsuccessful responses are dropped silently, as with the
                    // announcement.
                    if(myDynamicNode != null && myDynamicNode.success() && listener!=null){
                        listener.notifyDynamicMenu(myDynamicNode);
                    }
                }, Actions.empty()));
    }

    /**
     * Does nothing until setListener has been called.
     */
    public final void notifyAnnounce(String noticeInfo) {
        if (listener != null) {
            listener.onAnnounceLoaded(noticeInfo);
        }
    }
}
