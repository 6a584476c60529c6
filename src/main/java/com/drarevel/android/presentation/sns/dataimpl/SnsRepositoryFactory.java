package com.drarevel.android.presentation.sns.dataimpl;

import android.content.Context;

import com.drarevel.android.domain.repository.sns.SnsRepository;

public class SnsRepositoryFactory {
    public static SnsRepository create(Context context) {
        return com.drarevel.android.data.sns.SnsRepository.getInstance(context);
    }
}
