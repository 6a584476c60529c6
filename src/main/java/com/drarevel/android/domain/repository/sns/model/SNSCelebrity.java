package com.drarevel.android.domain.repository.sns.model;

import androidx.annotation.Keep;

/**
 * Keep protects these fields from renaming by shrinking.
 */
@Keep
public class SNSCelebrity {
    public long id;
    public String cnm;
    public String enm;
    public String avatar;
    public String representative;
    public int followCount;
}
