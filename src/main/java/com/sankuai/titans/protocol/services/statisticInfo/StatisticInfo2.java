/*
 * Plain field bag for ReportDispatcher.report: topic becomes the report's name, while category,
 * business, type, extra, serviceName and url become its values, each keyed by the field's name.
 * Only topic has a getter; the rest are read straight from the public fields, and unset ones go
 * out as null.
 */
package com.sankuai.titans.protocol.services.statisticInfo;

/** A business report of the container, sent to a topic. */
public class StatisticInfo2 {

    public String category;
    public String business;
    public String topic;
    public String type;
    public String extra;
    public String serviceName;
    public String url;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTopic() {
        return topic;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
