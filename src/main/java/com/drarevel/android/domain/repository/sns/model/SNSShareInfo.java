package com.drarevel.android.domain.repository.sns.model;

import androidx.annotation.Keep;

/**
 * Keep leaves both fields unrenamed under shrinking.
 */
@Keep
public class SNSShareInfo {
    public String imageUrl;
    public String text;
}
