package com.sankuai.titans.statistics.impl.bridge;

import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.titans.protocol.services.statisticInfo.StatisticInfo2;
import com.sankuai.titans.protocol.utils.ReportDispatcher;
import com.sankuai.titans.statistics.impl.StatisticsHub;

public class BridgeHelper {
    public static boolean isValidCall(String str) {
        try {
            Uri build = Uri.parse(str);
            return isValidArgs(build.getQueryParameter("method"),build.getQueryParameter("args"),build.getQueryParameter("callbackId"));
        } catch (Exception e) {
            return false;
        }
    }

    public static void sendException(String url, final String serviceName) {
        BridgeExceptionBean bridgeExceptionBean = BridgeExceptionBean.createWithSource(url, serviceName);
        StatisticsHub.getBridgeReporter().reportException(bridgeExceptionBean);
    }


    public static void sendStatistic(String mafka, String serviceName, String url) {
        try {
            StatisticInfo2 statisticInfo2 = new StatisticInfo2();
            statisticInfo2.setCategory("");
            statisticInfo2.setBusiness("TITANS");
            statisticInfo2.setTopic(mafka);
            statisticInfo2.setType("");
            statisticInfo2.setExtra("");
            statisticInfo2.setServiceName(serviceName);
            statisticInfo2.setUrl(url);
            ReportDispatcher.getInstance().report(statisticInfo2);
        } catch (Exception e) {
        }
    }

    public static boolean isValidArgs(String methodName, String args, String callbackId) {
        try {
            if (TextUtils.isEmpty(methodName) ||  TextUtils.isEmpty(callbackId) ||TextUtils.isEmpty(args) ||!args.startsWith("{") || !args.endsWith("}")) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static void reportInvalidCall(String methodName, String args, String callbackId, String serviceName) {
        boolean isValidArgs = isValidArgs(methodName, args, callbackId);
        if (!isValidArgs) {
            sendException("method:" + methodName + ",callbackId:"
                    + callbackId + ",args:" + args, serviceName);
        }
    }

    public static void reportInvalidUrl(String url, final String serviceName) {
        if (!isValidCall(url)) {
            sendException(url, serviceName);
        }
    }
}
