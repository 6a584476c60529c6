package com.dianping.titans.js;

import java.util.Arrays;
import java.util.List;

/**
 * Holds a fixed table of bridge method names. Each is written as a namespace, a dot and a method
 * name, for example "pay.copy2Clipboard". The class has no other state.
 */
public final class JSValidMethod {
    /**
     * Lookups against this list are exact and case-sensitive, and contains() scans it linearly.
     * Arrays.asList gives a fixed-size view: add or remove throws UnsupportedOperationException,
     * yet set() can still replace entries even though the field is final. Adding a name means
     * editing this literal.
     */
    static final List<String> methods = Arrays.asList("zhangyu.addGoodsToShoppingCart", "traffic.options",
            "traffic.timeTable", "traffic.selectDate", "traffic.selectDateStudent", "traffic.selectDateRush",
            "traffic.selectStation", "traffic.selectFlightDate", "traffic.selectFlightRoundDate", "traffic.getLinkman",
            "traffic.getExpress", "traffic.modal", "traffic.dismiss", "traffic.request", "traffic.loadHtml",
            "traffic.loadingStart", "traffic.loadingStop", "traffic.ringtone", "traffic.trainBaseInfo",
            "traffic.trainJsApiDecode", "traffic.operateStorageInfo", "traffic.identityCode", "traffic.catReport",
            "tripBiz.getAppInfo", "tripBiz.getPosInfo", "tripBiz.offline", "tripBiz.checkPrintStatus", "tripBiz.print",
            "tripBiz.tripBizLogin", "tripBiz.tripBizLogout", "tripBiz.tripBizSetTooBarInfo", "tripBiz.tripBizSetTabInfo",
            "tower.getUuid", "tower.comment", "tower.setGData", "waimai.waimaiGetPushToken", "waimai.waimaiPayForWMVIP",
            "waimai.waimaiSetTitleImageURL", "waimai.hertzMetric", "waimai.getRiderMessage", "waimai.shareCommon",
            "waimai.clearRiderMessage", "waimai.clearHistory", "waimai.passCrawlerVerification", "waimai.waimaieExit",
            "waimai.waimaieGetBdPhone", "waimai.waimaieGoSettingGuide", "waimai.getPoiMessage", "waimai.dailPrivacyTEL",
            "waimai.changeStealCouponStatus", "paotuib.getWebViewStackInfo", "paotuib.getQuickOrderDetail",
            "paotuib.getWaimaiFingerprint", "paotuib.getAbnormalWaybillInfo", "paotuib.uploadInfoToCat",
            "topstar.zzCertificate", "topstar.checkFavorite", "topstar.setFavorite", "pay.pickContactPhone",
            "pay.copy2Clipboard", "pay.open3rdPartyWallet", "pay.openWeixinNoPassword", "pay.noticeOpenCreditPayResult",
            "pay.identityAuthenticationUnregister", "pay.quickPassHCEManage", "pay.setCashierPayResult",
            "pay.startLivenessDetection", "pay.quickpassTrafficCard", "pay.isInAppProvisioningAvailable",
            "pay.startInAppProvisioning", "pay.startLotteryAnimation", "pay.syncBarCodeOffline", "pay.callMeituanPay",
            "pay.openMailLoginWebview", "dpwaimai.highlightedDialog", "phx.request", "phx.data", "legwork.getPushToken",
            "legwork.payForWMVIP", "dpmerchant.menuTitle", "dpmerchant.datePicker", "dpmerchant.cacheSave",
            "dpmerchant.cacheLoad", "dpmerchant.cacheDelete", "dpmerchant.cacheClear", "dpmerchant.setSegments",
            "dpmerchant.getWiFiInfo", "dpmerchant.getReplyLayout", "dpmerchant.stopMusic", "dpmerchant.queryCalendersEvent",
            "dpmerchant.deleteCalendersEvent", "dpmerchant.setCalendersEvent", "dpmerchant.getAppInfo",
            "dpmerchant.showImages", "dpmerchant.getPrintDevice", "dpmerchant.uploadImage", "dpmerchant.print",
            "dpmerchant.editPhoto", "dpmerchant.scanQRCode", "dpmerchant.selectTab", "dpmerchant.cancelUploadImage",
            "dpmerchant.setBadge", "dpmerchant.checkDeal", "dpmerchant.setTitleRedDot", "dpmerchant.getEnv", "dpmerchant.ajax",
            "dpmerchant.reuploadImage", "dpmerchant.getWebViewCapture", "overseas.getViewCity", "dx.getChatList",
            "dx.deleteChat", "dx.queryPeerInfoByChatID", "food.passCrawlerVerification", "gc.customEduShare", "eh.show",
            "eh.open", "eh.actionsheet", "eh.config", "eh.event", "eh.trans", "eh.transComplete", "eh.closeTrans",
            "meituan.pushGuideNotification", "mhotel.captureWebView", "mhotel.clearCapturedWebView",
            "mhotel.shareCapturedWebView", "mhotel.saveCapturedWebView", "travel.setGData", "seagull.getImage");

    /**
     * Package-private, so only code in com.dianping.titans.js can create an instance. Nothing here
     * needs one.
     */
    JSValidMethod() {
    }
}
