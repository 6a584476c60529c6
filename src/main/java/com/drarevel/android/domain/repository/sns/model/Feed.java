package com.drarevel.android.domain.repository.sns.model;

import androidx.annotation.Keep;

/**
 * One entry of a feed page (data.sns.model.Feeds).
 */
@Keep
public class Feed {
}
