package com.drarevel.android.presentation.base.guide;

import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.drarevel.android.domain.base.request.CachePolicy2;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.R;
import com.drarevel.android.presentation.base.compat.MovieCompatActivity;
import com.drarevel.android.presentation.base.compat.RefreshView;
import com.drarevel.android.presentation.base.state.StateLayout;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.drarevel.android.presentation.base.utils.ViewFactory;
import com.drarevel.android.presentation.base.viewmodel.ViewModel;
import com.trello.rxlifecycle.FragmentEvent;

import org.xmlpull.v1.XmlPullParser;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 通用MVVM的Fragment
 */
public abstract class BaseGuideFragment<P, D> extends com.trello.rxlifecycle.components.support.a_2 {

    public ViewModel<P, D> viewModel;
    public StateLayout state;
    public RequestParams<P> request;
    public Subscription subscription;
    public boolean forceRefresh = false;

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    /**
     * 根据parent创建layoutParam
     */
    public final ViewGroup.LayoutParams createLayoutParams(ViewGroup parent) {
        // The holder layout's root attributes are used so the parent can build LayoutParams of its
        // own type.
        XmlResourceParser parser = getResources().getLayout(R.layout.drarevel_base_layout_params_holder);
        try {
            // 跳到第一个开始标签
            while (parser.nextToken() != XmlPullParser.START_TAG)
                ;
            // A parse failure or a null container is caught and yields null, and the root then
            // keeps its own params.
            return parent.generateLayoutParams(parser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public abstract ViewFactory createViewFactory(); //创建ContentView

    public abstract ViewModel createViewModel(); //创建相应的ViewModel

    public abstract RequestParams<P> createRequest(); //创造请求

    public boolean autoLoad() { //是否自动请求
        return true;
    }

    public StateLayout.Builder createStateHolder() { //可以自定义视图状态
        return StateLayout.Builder.withDefaults(createViewFactory());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag is cleared before loading, so onResume, which runs later, does not load a
        // second time.
        if (forceRefresh) {
            forceRefresh = false;
            // Relies on request, which onCreateView creates earlier in the lifecycle.
            request.setPolicy(CachePolicy2.ForceNetWork);
            viewModel.load(request);
        } else if (autoLoad()) {
            // A normal first load may be served from cache.
            request.setPolicy(CachePolicy2.PreferCache);
            viewModel.load(request);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = createViewModel();
        if (getActivity() instanceof MovieCompatActivity) {
            // An activity-level refresh forces a network reload of this fragment.
            subscription = ((MovieCompatActivity) getActivity()).refreshEvents()
                    .observeOn(AppSchedulerProvider.INSTANCE.getMainScheduler())
                    .subscribe(RxObservers.toObserver(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            if (viewModel != null) {
                                request.setPolicy(CachePolicy2.ForceNetWork);
                                viewModel.load(request);
                            }
                        }
                    }));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The request is recreated with every view, while the state layout below is reused once
        // built.
        request = createRequest();
        if (state == null) {
            state = createStateHolder().build();
        }
        View root = state.createView(container);
        ViewGroup.LayoutParams lp = createLayoutParams(container);
        if (lp != null) {
            root.setLayoutParams(lp);
        }
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            // The activity refresh subscription lives from onCreate to onDestroy.
            subscription.unsubscribe();
        }
        viewModel.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (forceRefresh) {
            forceRefresh = false;
            request.setPolicy(CachePolicy2.ForceNetWork);
            viewModel.load(request);
        }
    }

    /**
     * 构建：创建->绑定
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        state.emptyClicks().mergeWith(state.errorClicks())
                .subscribe(RxObservers.toObserver(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        request.setPolicy(CachePolicy2.ForceNetWork);
                        viewModel.load(request);
                    }
                }));
        // State updates stop at DESTROY_VIEW and are delivered on the main thread to the state
        // layout.
        viewModel.observeStates()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state);
        // Pull-to-refresh is wired only when the content view implements RefreshView.
        if (state.getContentView() instanceof RefreshView) {
            ViewBindings.bindRefreshEvents((RefreshView) state.getContentView(), viewModel, request);
        }
    }
}
