package com.drarevel.android.service.mge;

import com.drarevel.android.serviceloader.IProvider;

import java.util.Map;

public interface IAnalyseClient extends IProvider {

    /**
     * 标准埋点
     */
    void logMge(String event);


    /**
     * params may map to any values (strings, numbers ...).
     */
    void logMge(String event, Map<String, ?> params);

    /**
     * 高级埋点
     */
    void advancedLogMge(LogParams params);

    /**
     * Each setter returns this so calls can be chained. build() passes the fields in the order
     * category, action, label, params.
     */
    class LogParamsBuilder {

        public String category;

        public String action;

        public String label;

        /**
         * Held by reference, so later changes to the map are visible through the builder.
         */
        public Map<String,Object> params;

        public LogParamsBuilder setAction(String action) {
            this.action = action;
            return this;
        }

        public LogParamsBuilder setCategory(String category) {
            this.category = category;
            return this;
        }

        public LogParamsBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public LogParamsBuilder setParams(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        /** The page id (cid) is the category. */
        public LogParamsBuilder setCid(String cid) {
            return setCategory(cid);
        }

        /** The event id (bid) is the action. */
        public LogParamsBuilder setBid(String bid) {
            return setAction(bid);
        }

        /** The event type ("click", "view" ...) is the label. */
        public LogParamsBuilder setEventType(String eventType) {
            return setLabel(eventType);
        }

        /** The value labels (val_lab) are the params. */
        public LogParamsBuilder setValLab(Map<String, Object> valLab) {
            return setParams(valLab);
        }

        /**
         * Fields that were never set go to LogParams as null.
         */
        public LogParams build(){
            return new LogParams(category, action, label, params);
        }

    }

    class LogParams {
        public LogParams(String category, String action, String label, Map<String, Object> params) {

        }
    }

    /**
     * pv 统计
     */
    void writePageView(String page, String refer, Map<String,Object> param);

    /**
     * 添加公共页面
     */
    void addPageInfo(String k, String v);
}
