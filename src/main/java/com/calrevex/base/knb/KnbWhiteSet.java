package com.calrevex.base.knb;

import androidx.annotation.NonNull;

import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.meituan.android.knb.impl.DefaultWhiteSetImpl;

import java.util.HashSet;
import java.util.Set;

public class KnbWhiteSet implements KNBWebManager.IWhiteSet {

    public DefaultWhiteSetImpl defaultWhiteSet = new DefaultWhiteSetImpl();

    public Set<String> prefixWhiteSet;

    public KnbWhiteSet() {
        prefixWhiteSet = new HashSet<String>(defaultWhiteSet.getPrefixWhiteSet());
        prefixWhiteSet.add("meituanmovie");
        prefixWhiteSet.add("calrevex");
    }

    @NonNull
    @Override
    public Set<String> getHostWhiteSet() {
        return defaultWhiteSet.getHostWhiteSet();
    }

    @NonNull
    @Override
    public Set<String> getPrefixWhiteSet() {
        return prefixWhiteSet;
    }

    @NonNull
    @Override
    public Set<String> getSchemeWhiteSet() {
        return defaultWhiteSet.getSchemeWhiteSet();
    }
}
