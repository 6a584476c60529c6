package com.sankuai.titans.offline.debug.adapter;

public final class R {
}
