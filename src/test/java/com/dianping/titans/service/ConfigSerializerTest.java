package com.dianping.titans.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConfigSerializerTest {

    /** A stored config string comes back as the config type it was written from. */
    @Test
    public void readsBackTheConfigType() {
        ConfigSerializer<CacheInfo> serializer = new ConfigSerializer<>(CacheInfo.class);
        CacheInfo config = serializer.deserializeFromString("{\"scope\":\"home\"}");
        assertEquals("home", config.scope);
    }
}
