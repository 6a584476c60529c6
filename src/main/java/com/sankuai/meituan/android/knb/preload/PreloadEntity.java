package com.sankuai.meituan.android.knb.preload;

import com.google.gson.annotations.Expose;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

import org.json.JSONObject;

/**
 * The stored preload config: four level lists plus launch items. Any list may be null when its key
 * is absent.
 */
public class PreloadEntity {
    @Name(name = "level0")
    @Expose
    public List<PreloadConfigItem> level0;
    @Name(name = "level1")
    @Expose
    public List<PreloadConfigItem> level1;
    @Name(name = "level2")
    @Expose
    public List<PreloadConfigItem> level2;
    @Name(name = "level3")
    @Expose
    public List<PreloadConfigItem> level3;
    @Name(name = "launch")
    @Expose
    public List<PreloadLaunchItem> launch;

    /**
     * Kept at runtime to record each field's JSON key. Every key shown matches its field name.
     */
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Name {
        String name() default "";
    }

    public class PreloadConfigItem {
        @Name(name = "name")
        @Expose
        public String name;
        @Name(name = "inherit")
        @Expose
        public String inherit;
        @Name(name = "content")
        @Expose
        public JSONObject content;
    }

    public class PreloadLaunchItem {
        @Name(name = "name")
        @Expose
        public String name;
        @Name(name = "query")
        @Expose
        public JSONObject query;
        /**
         * An int, unlike the "level0".."level3" strings PreloadConfig uses. It is passed straight
         * to createPreloadItem.
         */
        @Name(name = "level")
        @Expose
        public int level;
    }
}
