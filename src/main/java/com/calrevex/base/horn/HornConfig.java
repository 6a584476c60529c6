package com.calrevex.base.horn;

import com.calrevex.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用层horn远程配置
 */
public class HornConfig {
    /**
     * This list instance is never replaced, only refilled. A reference taken from
     * getFilterOtherSchemes therefore sees later updates.
     */
    public static List<String> filterOtherSchemes = new ArrayList();
    public static String venueListUrl;
    public static HornModel.DAccount dAccount;
    public static String agreementUrl;
    public static String webAgreementUrl;
    public static String showOrderUrl;
    public static String showCollectUrl;
    public static String showSearchUrl;
    public static String showOrderListUrl;
    public static String dramaHomeUrl;
    public static String dramaCategoryUrl;
    public static String dramaDetailUrl;
    public static String dramaOrderDetailUrl;
    public static String cancelAccountUrl;
    public static HornModel.GwHtml gwHtmlVersion;
    public static List<HornModel.Menu> settingMenu;
    public static boolean graySwitch;
    public static HornModel.AgreementConfig agreementConfig;

    /** The privacy agreement prompt the config brought; null when none. */
    public static HornModel.AgreementConfig getAgreementConfig() {
        return agreementConfig;
    }

    public static void setAgreementConfig(HornModel.AgreementConfig config) {
        agreementConfig = config;
    }

    public static void setGraySwitch(boolean graySwitch) {
        HornConfig.graySwitch = graySwitch;
    }

    public static void setCancelAccountUrl(String cancelAccountUrl) {
        HornConfig.cancelAccountUrl = cancelAccountUrl;
    }

    public static HornModel.DAccount getDAccount() {
        return dAccount;
    }

    public static String getDramaCategoryUrl() {
        return dramaCategoryUrl;
    }

    public static void setDramaHomeUrl(String dramaHomeUrl) {
        HornConfig.dramaHomeUrl = dramaHomeUrl;
    }

    public static String getDramaHomeUrl() {
        return dramaHomeUrl;
    }

    public static void setAgreementUrl(String agreementUrl) {
        HornConfig.agreementUrl = agreementUrl;
    }

    public static void setShowCollectUrl(String showCollectUrl) {
        HornConfig.showCollectUrl = showCollectUrl;
    }

    public static HornModel.GwHtml getGwHtmlVersion() {
        return gwHtmlVersion;
    }

    public static boolean isGraySwitch() {
        return graySwitch;
    }

    public static void setShowSearchUrl(String showSearchUrl) {
        HornConfig.showSearchUrl = showSearchUrl;
    }

    public static void setVenueListUrl(String venueListUrl) {
        HornConfig.venueListUrl = venueListUrl;
    }

    public static String getShowCollectUrl() {
        return showCollectUrl;
    }

    public static String getShowOrderListUrl() {
        return showOrderListUrl;
    }

    public static String getShowOrderUrl() {
        return showOrderUrl;
    }

    public static String getShowSearchUrl() {
        return showSearchUrl;
    }

    public static String getVenueListUrl() {
        // A null or empty value is replaced by a built-in venue route. That route is stored, so
        // later calls return it until the next applyHornModel.
        if (StringUtils.isEmpty(venueListUrl)) {
            venueListUrl = "calrevex://com.calrevex.movie/mrn?mrn_biz=calrevex&mrn_entry=gw-mrn-venue&mrn_component=gw-mrn-venue-list";
        }
        return venueListUrl;
    }

    public static void setGwHtmlVersion(HornModel.GwHtml gwHtmlVersion) {
        HornConfig.gwHtmlVersion = gwHtmlVersion;
    }

    public static void setSettingMenu(List<HornModel.Menu> settingMenu) {
        HornConfig.settingMenu = settingMenu;
    }

    public static void setDramaCategoryUrl(String dramaCategoryUrl) {
        HornConfig.dramaCategoryUrl = dramaCategoryUrl;
    }

    public static void setDramaDetailUrl(String dramaDetailUrl) {
        HornConfig.dramaDetailUrl = dramaDetailUrl;
    }

    public static String getDramaDetailUrl() {
        return dramaDetailUrl;
    }

    public static void setDramaOrderDetailUrl(String dramaOrderDetailUrl) {
        HornConfig.dramaOrderDetailUrl = dramaOrderDetailUrl;
    }

    public static String getDramaOrderDetailUrl() {
        return dramaOrderDetailUrl;
    }

    /** The extra rows of the settings screen (the horn config's setting menu). */
    public static List<HornModel.Menu> getMenus() {
        return settingMenu;
    }

    public static List<HornModel.Menu> getSettingMenu() {
        return settingMenu;
    }

    public static void setShowOrderListUrl(String showOrderListUrl) {
        HornConfig.showOrderListUrl = showOrderListUrl;
    }

    public static void setShowOrderUrl(String showOrderUrl) {
        HornConfig.showOrderUrl = showOrderUrl;
    }

    public static String getAgreementUrl() {
        // A null or empty value is replaced by a built-in page, which is stored the same way as
        // the venue fallback.
        if (StringUtils.isEmpty(agreementUrl)) {
            agreementUrl = "https://show.agreement.example/s3plus/app/agreement_v3.html#private/app/agreement_v3.html";
        }
        return agreementUrl;
    }

    public static List<String> getFilterOtherSchemes() {
        return filterOtherSchemes;
    }

    /**
     * 协议链接
     */
    public static void setWebAgreementUrl(String webAgreementUrl) {
        HornConfig.webAgreementUrl = webAgreementUrl;
    }

    public static String getCancelAccountUrl() {
        return cancelAccountUrl;
    }

    public static String getWebAgreementUrl() {
        return webAgreementUrl;
    }

    public static void setDAccount(HornModel.DAccount dAccount) {
        HornConfig.dAccount = dAccount;
    }


    public static void updateFilterOtherSchemes(List<String> filterOtherSchemes) {
        // Null keeps the current schemes. An empty list clears them.
        if (filterOtherSchemes != null) {
            HornConfig.filterOtherSchemes.clear();
            HornConfig.filterOtherSchemes.addAll(filterOtherSchemes);
        }
    }


    /**
     * hornModel must not be null. Every value except the filter schemes is overwritten, including
     * with null when a key is missing. So a config lacking a key drops the earlier value instead
     * of keeping it.
     */
    public static void applyHornModel(HornModel hornModel) {
        updateFilterOtherSchemes(hornModel.getFilter_other_schemes());
        setDAccount(hornModel.getdAccount());
        setVenueListUrl(hornModel.getVenue_list_url());
        setAgreementUrl(hornModel.getAgreement_url());
        setAgreementConfig(hornModel.agreementConfig);
        // Copies the same remote value as agreementUrl, but getWebAgreementUrl applies no fallback
        // and may return null.
        setWebAgreementUrl(hornModel.getAgreement_url());

        setShowOrderUrl(hornModel.getShow_order_url());
        setShowSearchUrl(hornModel.getShow_search_url());
        setShowCollectUrl(hornModel.getShow_collect_url());

        setDramaHomeUrl(hornModel.getDrama_home_url());
        setDramaCategoryUrl(hornModel.getDrama_category_url());
        setDramaDetailUrl(hornModel.getDrama_detail_url());
        setDramaOrderDetailUrl(hornModel.getDrama_order_detail_url());
        setShowOrderListUrl(hornModel.getShow_order_list_url());

        setCancelAccountUrl(hornModel.getCancel_account_url());
        setGwHtmlVersion(hornModel.getGw_html_version());
        setSettingMenu(hornModel.getSetting_menu());

        // A config without gray_switch resets this to false.
        setGraySwitch(hornModel.isGray_switch());
    }
}
