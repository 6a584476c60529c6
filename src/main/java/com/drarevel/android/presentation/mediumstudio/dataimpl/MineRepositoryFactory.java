package com.drarevel.android.presentation.mediumstudio.dataimpl;

import android.content.Context;

import com.drarevel.android.data.mediumstudio.mine.WishMovieRepository;
import com.drarevel.android.domain.repository.mediumstudio.mine.MineRepository;

public class MineRepositoryFactory {
    /**
     * MineRepository is backed by WishMovieRepository; callers see only the interface.
     */
    public static MineRepository getMineRepository(Context context) {
        return WishMovieRepository.getInstance(context);
    }
}
