package com.drarevel.android.presentation.sns;

import android.content.Context;
import android.text.TextUtils;

import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.sns.model.HybirdHeader;
import com.drarevel.android.domain.repository.sns.model.SNSContentType;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.viewmodel.IdentityViewModel;
import com.drarevel.android.presentation.sns.webview.ResourcePool;
import com.drarevel.android.presentation.sns.webview.ResourceRequest;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SnsDetailViewModel extends IdentityViewModel<Long, HybirdHeader> {
    public Context context;

    public SnsDetailViewModel(Context context, UseCase<Long, HybirdHeader> getHeaderUseCase) {
        super(getHeaderUseCase);
        this.context = context;
    }

    public Observable<SnsApproveBlock.ApproveState> getApproveBlock() {
        return observeResults().map(new Func1<HybirdHeader, SnsApproveBlock.ApproveState>() {
            @Override
            public SnsApproveBlock.ApproveState call(HybirdHeader hybirdHeader) {
                return new SnsApproveBlock.ApproveState(hybirdHeader.entity.upCount, hybirdHeader.entity.isApprove,hybirdHeader.entity.id);
            }
        });
    }

    public Observable<String> loadHtml() {
        return observeResults().filter(new Func1<HybirdHeader, Boolean>() {

            @Override
            public Boolean call(HybirdHeader hybirdHeader) {
                return hybirdHeader != null && hybirdHeader.entity != null && !TextUtils.isEmpty(hybirdHeader.bodyResponse);
            }
        }).flatMap(new Func1<HybirdHeader, Observable<String>>() {

            @Override
            public Observable<String> call(HybirdHeader hybirdHeader) {
                ResourceRequest request = new ResourceRequest();
                request.label = hybirdHeader.entity.title;
                request.primaryUrls = hybirdHeader.styles;
                request.secondaryUrls = hybirdHeader.scripts;
                request.key = hybirdHeader.bodyResponse;
                request.version = hybirdHeader.theme;
                ResourcePool prliPool = hybirdHeader.entity.getType() == SNSContentType.NEWS
                        ? ResourcePool.getInstance(context)
                        : ResourcePool.getSecondInstance(context);
                return prliPool.fetchResources(request).subscribeOn(Schedulers.io());
            }
        }).observeOn(AppSchedulerProvider.INSTANCE.getMainScheduler());
    }
}
