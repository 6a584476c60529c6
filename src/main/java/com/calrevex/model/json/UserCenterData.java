/*
 * Nests three serializable beans: data holds headBackground, which holds url and error. Only the
 * innermost level has getters, and nothing here creates the nested objects, so each level stays
 * null until something assigns it.
 */
package com.calrevex.model.json;

import java.io.Serializable;

/**
 * The user center's own data: the header background picture the user set.
 */
public class UserCenterData implements Serializable {

    public DataBean data;

    public static class DataBean implements Serializable {
        public HeadBackgroundBean headBackground;

        /** The user's header background: its picture, and error when it failed review. */
        public static class HeadBackgroundBean implements Serializable {
            public String url;
            public boolean error;

            public String getUrl() {
                return url;
            }

            public boolean isError() {
                return error;
            }
        }
    }
}
