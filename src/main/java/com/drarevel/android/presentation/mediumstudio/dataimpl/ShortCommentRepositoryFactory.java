package com.drarevel.android.presentation.mediumstudio.dataimpl;

import android.content.Context;

import com.drarevel.android.domain.repository.mediumstudio.shortcomment.ShortCommentRepository;

/**
 * Provides the {@link ShortCommentRepository} implementation.
 *
 * 
 */
public class ShortCommentRepositoryFactory {
    /**
     * The data implementation is chosen here so callers depend only on the ShortCommentRepository
     * interface.
     */
    public static ShortCommentRepository getShortCommentRepository(Context context) {
        return com.drarevel.android.data.mediumstudio.shortcomment.ShortCommentRepository.getInstance(context);
    }
}
