package com.drarevel.android.data.sns.model;

import androidx.annotation.Keep;

/**
 * Response body of the like and collect calls; only success is read.
 */
@Keep
public class SuccessWrap {
    public boolean success;
}
