package com.sankuai.titans.statistics.impl.bridge;

public class BridgeExceptionBean extends BridgeBean {

    public static BridgeExceptionBean create(String url, String serviceName) {
        BridgeExceptionBean bridgeExceptionBean = new BridgeExceptionBean();
        bridgeExceptionBean.code = "12130";
        long timestamp = System.currentTimeMillis();
        return bridgeExceptionBean;
    }

    public static BridgeExceptionBean createWithSource(String url, String serviceName) {
        return create(url, serviceName);
    }

    public static BridgeExceptionBean createWithFullInfo(String mafka, String serviceName, String url, String eventCode, String msg) {
        BridgeExceptionBean bridgeExceptionBean = new BridgeExceptionBean();
        bridgeExceptionBean.code = "12155";
        long timestamp = System.currentTimeMillis();
        return bridgeExceptionBean;
    }

    public static BridgeExceptionBean createWithCode(String errorCode, String serviceName, String url, String msg) {
        BridgeExceptionBean bridgeExceptionBean = new BridgeExceptionBean();
        bridgeExceptionBean.code = "12180";
        long timestamp = System.currentTimeMillis();
        return bridgeExceptionBean;
    }

    public static BridgeExceptionBean ofMessage(String message) {
        String stringBuilder = "without js://_ opening message is " +
                message;
        return BridgeExceptionBean.create(stringBuilder, "TITANS");
    }

}
