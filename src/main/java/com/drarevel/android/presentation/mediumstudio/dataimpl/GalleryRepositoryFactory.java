package com.drarevel.android.presentation.mediumstudio.dataimpl;

import android.content.Context;

import com.drarevel.android.domain.repository.mediumstudio.gallery.GalleryRepository;

/**
 * Provides the {@link com.drarevel.android.domain.repository.mediumstudio.gallery.GalleryRepository} implementation.
 *
 * 
 */

public class GalleryRepositoryFactory {
    /**
     * The data implementation is chosen here so callers depend only on the GalleryRepository
     * interface.
     */
    public static GalleryRepository getGalleryRepository(Context context) {
        return com.drarevel.android.data.mediumstudio.gallery.GalleryRepository.getInstance(context);
    }
}
