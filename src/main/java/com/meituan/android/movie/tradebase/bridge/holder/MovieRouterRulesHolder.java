package com.meituan.android.movie.tradebase.bridge.holder;

import android.content.Context;

import com.drarevel.android.serviceloader.ProviderLoader;
import com.meituan.android.movie.tradebase.bridge.MovieIUriQueryMapRules;

import java.util.HashMap;
import java.util.Map;

public final class MovieRouterRulesHolder {

    /**
     * Fallback rules: init does nothing and getRuleMap returns a new empty map on every call.
     */
    public static MovieIUriQueryMapRules defaultRules = new MovieIUriQueryMapRules() {

        @Override
        public void init(Context context) {

        }

        @Override
        public Map<Class<?>, String> getRuleMap() {
            return new HashMap<>();
        }
    };

    public static MovieIUriQueryMapRules getRules() {
        return defaultRules;
    }

    /**
     * The first access here runs the one-time load in MovieRouterRulesServiceHolder. An Exception
     * or initializer error raised on that access, or on a later one, falls back to defaultRules.
     */
    public static MovieIUriQueryMapRules getSafeRules() {
        try {
            return MovieRouterRulesServiceHolder.rules;
        } catch (Exception | ExceptionInInitializerError | NoClassDefFoundError exception) {
            return defaultRules;
        }
    }

    public static class MovieRouterRulesServiceHolder {
        /**
         * The JVM loads this once, on the first access to the nested class.
         */
        public static final MovieIUriQueryMapRules rules = loadRules();

        public static MovieIUriQueryMapRules loadRules() {
            MovieIUriQueryMapRules rules = ProviderLoader.load(ApplicationContextHolder.getAppContext(), MovieIUriQueryMapRules.class);
            // A null result from the loader falls back to the empty default rules.
            if (rules == null) {
                rules = getRules();
            }
            return rules;
        }
    }
}
