/*
 * Supplies the white set used when the host gives none: empty host and prefix sets, and a scheme
 * set of http and https.
 */
package com.sankuai.meituan.android.knb.impl;

import com.sankuai.meituan.android.knb.KNBWebManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Default white set: web schemes only. No host or prefix is trusted beyond that until the host
 * adds its own.
 */
public class DefaultWhiteSetImpl implements KNBWebManager.IWhiteSet {

    /**
     * Built once and wrapped unmodifiable, so every caller shares one instance and cannot add
     * schemes to it.
     */
    private static final Set<String> SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("http", "https")));

    @Override
    public Set<String> getHostWhiteSet() {
        return Collections.emptySet();
    }

    @Override
    public Set<String> getPrefixWhiteSet() {
        return Collections.emptySet();
    }

    @Override
    public Set<String> getSchemeWhiteSet() {
        return SCHEMES;
    }
}
