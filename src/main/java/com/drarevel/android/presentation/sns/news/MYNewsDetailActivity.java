package com.drarevel.android.presentation.sns.news;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentTransaction;

import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.interactors.sns.SnsStatusUseCase;
import com.drarevel.android.domain.repository.sns.SnsRepository;
import com.drarevel.android.domain.repository.sns.model.HybirdHeader;
import com.drarevel.android.domain.repository.sns.model.SNSShareInfo;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.compat.MovieCompatActivity;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.drarevel.android.presentation.sns.R;
import com.drarevel.android.presentation.sns.dataimpl.SnsRepositoryFactory;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.android.service.share.IShareBridge;
import com.drarevel.android.service.share.ShareParams;
import com.drarevel.utils.ThemeUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.functions.Func1;

/**
 * 资讯详情，带收藏和分享菜单
 */
public class MYNewsDetailActivity extends MovieCompatActivity {
    public long newsId;
    public NewsDetailFragment newsFragment;
    public MenuItem favorMenuItem;
    public MenuItem shareMenuItem;
    public ILoginSession loginSession;
    public SnsStatusUseCase interactor;
    public ShareData shareData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_empty);
        newsId = Long.valueOf(getIntent().getData().getQueryParameter("id"));
        loginSession = ProviderLoader.load(this, ILoginSession.class);

        newsFragment = (NewsDetailFragment) getSupportFragmentManager().findFragmentById(R.id.sns_container);
        if (savedInstanceState == null || newsFragment == null) {
            newsFragment = NewsDetailFragment.newInstance(newsId);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.sns_container, newsFragment);
            transaction.commit();
        }
        getSupportActionBar().setTitle("");
        interactor = new SnsStatusUseCase(AppSchedulerProvider.INSTANCE, SnsRepositoryFactory.create(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.sns_collect_share_actions, menu);
        favorMenuItem = menu.findItem(R.id.favor);
        shareMenuItem = menu.findItem(R.id.action_share);
        shareMenuItem.setVisible(false);//等待资讯加载完毕

        final ImageView favorIcon = (ImageView) MenuItemCompat.getActionView(favorMenuItem).findViewById(R.id.image);
        final ProgressBar progressBar = (ProgressBar) MenuItemCompat.getActionView(favorMenuItem).findViewById(R.id.progress);

        favorIcon.findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!loginSession.isLogin()) {
                        Toast.makeText(MYNewsDetailActivity.this, "收藏前请先登陆", Toast.LENGTH_LONG).show();
                    loginSession.login(MYNewsDetailActivity.this, null);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("", newsId);
                    ProviderLoader.load(v.getContext(), IAnalyseClient.class).logMge("", map);

                    favorIcon.setEnabled(false);
                    final SnsRepository.SnsActionRequest actionRequest = new SnsRepository.SnsActionRequest();
                    actionRequest.approved = !favorIcon.isSelected();
                    actionRequest.text = loginSession.getToken();
                    actionRequest.id = newsId;
                    RequestParams<SnsRepository.SnsActionRequest> requestParams = new RequestParams<>(actionRequest);
                    interactor.execute2(requestParams)
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    favorIcon.setEnabled(true);
                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    favorIcon.setEnabled(true);
                                    favorIcon.setSelected(actionRequest.approved);
                                }
                            });
                }
            }
        });
        newsFragment.observeHeader().map(new Func1<HybirdHeader, Boolean>() {
            @Override
            public Boolean call(HybirdHeader hybirdHeader) {
                return hybirdHeader != null && hybirdHeader.entity != null && hybirdHeader.entity.collect;
            }
        }).subscribe(RxObservers.toObserver(new rx.functions.Action1<Boolean>() {
            @Override
            public void call(Boolean isCollect) {
                favorIcon.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                favorIcon.setSelected(isCollect);
            }
        }));

        newsFragment.observeHeader().map(new Func1<HybirdHeader, ShareData>() {
            @Override
            public ShareData call(HybirdHeader hybirdHeader) {
                ShareData data = new ShareData();
                data.url = String.format("http://m.site.example/information/%s?_v_=yes?share=Android", hybirdHeader.entity.id);
                data.shareInfo = hybirdHeader.entity.shareInfo;
                data.title = hybirdHeader.entity.title;
                return data;
            }
        }).first().subscribe(RxObservers.toObserver(new rx.functions.Action1<ShareData>() {
            @Override
            public void call(ShareData data) {
                shareData = data;
                shareMenuItem.setVisible(true);
            }
        }));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            if (shareData == null) return true;
            IShareBridge shareBridge = ProviderLoader.load(getApplicationContext(), IShareBridge.class);
            ShareParams weixin = new ShareParams();
            weixin.title = "";
            weixin.imageUrl = shareData.title + " @" + ThemeUtils.getThemeString(this, R.attr.drarevel_base_component_share_weibo, "");
            weixin.content = shareData.shareInfo.imageUrl;
            weixin.url = shareData.url;
            final ShareParams common = new ShareParams();
            common.title = shareData.title;
            common.imageUrl = shareData.shareInfo.text;
            common.content = shareData.shareInfo.imageUrl;
            common.url = shareData.url;

            Map<String, Object> shareMap = new HashMap<>();
            shareMap.put("newsId", newsId);
            common.extras = shareMap;
            weixin.extras = shareMap;
            SparseArray<ShareParams> platformParams = new SparseArray<>(4);
            platformParams.append(5, common);
            platformParams.append(4, common);
            platformParams.append(1, common);
            platformParams.append(3, weixin);
            shareBridge.share(MYNewsDetailActivity.this, platformParams);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class ShareData {
        public String title;
        public SNSShareInfo shareInfo;
        public String url;
    }

}
