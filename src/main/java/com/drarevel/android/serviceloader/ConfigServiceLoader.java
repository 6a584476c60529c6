package com.drarevel.android.serviceloader;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.drarevel.android.serviceloader.exception.DuplicateKeyException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 配置文件读取服务实例加载实现
 */
public final class ConfigServiceLoader {

    public static Map<String, String> configMap;
    public static volatile boolean loaded=false;

    /**
     * Double-checked loading. configMap is written before the volatile flag, so a reader that sees
     * loaded == true also sees the map.
     */
    public static void loadConfig(Context context) {
        if(loaded){
            return;
        }
        synchronized (ConfigServiceLoader.class) {
            if(loaded){
                return;
            }
            try {
                configMap = ConfigReader.readConfig(context);
            } catch (Throwable e) {

            }
            // Set even when reading throws, so the config is read at most once per process.
            loaded = true;
        }
    }

    /**
     * @param service 接口
     */
    public static <S> S findService(Context context, Class<S> service) {
        loadConfig(context);
        requireNonNull(service, "Service interface cannot be null!");
        String key = service.getName();
        // The key is the interface's fully qualified name and the value is the implementation
        // class name. That class needs a public no-arg constructor; any failure returns null.
        if (configMap != null && configMap.containsKey(key)) {
            String serviceName = configMap.get(key);
            try {
                return (S) Class.forName(serviceName).newInstance();
            } catch (Throwable e) {
            }
        }
        return null;
    }

    public static <T> T requireNonNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    /**
     * Static-only utility; any instantiation throws.
     */
    public ConfigServiceLoader() {
        throw new UnsupportedOperationException();
    }

    /**
     * 配置文件读取工具
     */
    public static final class ConfigReader {
        /**
         * Asset path services/maoyanconfigs; Android's separator is '/'.
         */
        public static final String CONFIG_PATH = "services" + File.separator + "maoyanconfigs";

        /**
         * 读取配置文件
         *
         * @return 实例配置
         */
        public static Map<String, String> readConfig(Context context) {
            // A missing asset or an open failure gives an empty, read-only map instead of an
            // exception.
            try {
                AssetManager assets = context.getAssets();
                return parseConfig(assets.open(CONFIG_PATH));
            } catch (Throwable e) {
            }
            //空的配置文件
            return Collections.unmodifiableMap(new HashMap<String, String>(1));
        }

        /**
         * One "key:value" entry per line. Lines are trimmed and blank lines skipped. The value is
         * everything after the first colon, e.g. "a.B:c.D:e" gives key "a.B" and value "c.D:e".
         * Parsing stops at a line with no colon or a repeated key, and entries read before that
         * are kept.
         */
        public static Map<String, String> parseConfig(InputStream is) {
            Map<String, String> config = new HashMap<String, String>();
            BufferedReader reader = null;
            try {
                String separator = ":";
                // No charset given, so the platform default is used, which is UTF-8 on Android.
                reader = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    // skip empty line
                    if (TextUtils.isEmpty(line)) {
                        continue;
                    }
                    int sepIndex = line.indexOf(separator);
                    String key = line.substring(0, sepIndex);
                    String value = line.substring(sepIndex + 1, line.length());
                    if (config.containsKey(key)) {
                        throw new DuplicateKeyException(config.get(key), value);
                    }
                    config.put(key, value);
                }
            } catch (IOException e) {
            } catch (Throwable e) {
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                }
            }
            // Callers get a read-only view.
            return Collections.unmodifiableMap(config);
        }
    }
}
