/*
 * Verify settings the host supplies: a type code, a try limit and an enabled flag, plus clear and
 * copy to reset them or take them over from another config.
 */
package com.meituan.android.yoda.config.verify;

/** Which verification is used and how often it may be tried. */
public interface VerifyConfig {
    int getTypeCode();

    void clear();

    int getLimit();

    void copy(VerifyConfig verifyConfig);

    boolean isEnabled();
}
