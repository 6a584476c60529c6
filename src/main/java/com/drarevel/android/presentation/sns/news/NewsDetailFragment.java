package com.drarevel.android.presentation.sns.news;

import android.os.Bundle;

import com.drarevel.android.data.sns.SnsRepository;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.interactors.sns.HybirdHeaderUseCase;
import com.drarevel.android.domain.repository.sns.model.HybirdHeader;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.sns.SnsBaseFragment;

public class NewsDetailFragment extends SnsBaseFragment {
    public long newsId;

    public static NewsDetailFragment newInstance(long id) {
        Bundle args = new Bundle();
        NewsDetailFragment fragment = new NewsDetailFragment();
        args.putLong("", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public RequestParams<Long> createRequest() {
        return new RequestParams<>(newsId);
    }

    @Override
    public UseCase<Long, HybirdHeader> createUseCase() {
        return new HybirdHeaderUseCase(AppSchedulerProvider.INSTANCE, SnsRepository.getInstance(getContext()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newsId = getArguments().getLong("");
    }
}
