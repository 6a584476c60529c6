package com.drarevel.android.common.view;

import android.content.Intent;

import com.drarevel.android.serviceloader.IProvider;

/**
 * Opens a user's profile page; the host app supplies it through ProviderLoader.
 */
public interface UserProfileRouter extends IProvider {
    /**
     * The intent of userId's profile (avatarUrl shows while it loads).
     */
    Intent goToUserProfile(long userId, String avatarUrl);
}
