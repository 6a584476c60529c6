package com.calrevex.base.horn;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * horn远程配置实体
 */
@Keep
public class HornModel implements Serializable {

    /**
     * 是否注销
     */
    @SerializedName("cancel_account")
    public DAccount dAccount;

    public boolean gray_switch;

    /**
     * 场馆列表
     */
    @SerializedName("venue_list_url2")
    public String venue_list_url;

    @SerializedName("drama_home_url")
    public String drama_home_url;

    /**
     * This one value feeds both agreementUrl and webAgreementUrl in HornConfig.
     */
    @SerializedName("calrevex_agreement_url")
    public String agreement_url;

    /**
     * The template may hold a {dramaID} placeholder, which HornUrls.getDramaDetailUrl fills.
     */
    @SerializedName("drama_detail_default_H5")
    public String drama_detail_url;

    /**
     * The template may hold an {orderid} placeholder, which HornUrls.getOrderDetailUrl fills.
     */
    @SerializedName("drama_order_detail_default_H5")
    public String drama_order_detail_url;

    /**
     * Read from the key "show_order_by_mobile", not from a key of the field's name.
     */
    @SerializedName("show_order_by_mobile")
    public String show_order_url;

    /**
     * Scheme strings. A null list leaves HornConfig's previous schemes untouched, while an empty
     * list clears them.
     */
    public List<String> filter_other_schemes;

    /**
     * 演出分类列表，含 {id} 占位符
     */
    @SerializedName("drama_catagroy_url")
    public String drama_category_url;

    /**
     * 收藏列表
     */
    @SerializedName("drama_favor_list")
    public String show_collect_url;

    /**
     * 搜索
     */
    @SerializedName("drama_search_url")
    public String show_search_url;

    /**
     * 我的订单
     */
    @SerializedName("drama_order_list_url")
    public String show_order_list_url;

    /**
     * 注销账号
     */
    public String cancel_account_url;

    /**
     * Read from the key "gw_html_version". The accessors are named after the key, not the field.
     */
    @SerializedName("gw_html_version")
    public GwHtml htmlObj;

    /**
     * Each entry carries a title and a url, both passed through unchanged.
     */
    public List<Menu> setting_menu;

    /**
     * Comes from the "cancel_account" object.
     */
    @Keep
    /** The privacy agreement prompt: its version and text. */
    @SerializedName("app_agreement")
    public AgreementConfig agreementConfig;

    public static class AgreementConfig implements Serializable {
        public String version;
        public String message;

        public String getVersion() {
            return version;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class DAccount implements Serializable {
        public int show;
        public String title;
        public String detail;

        /**
         * Only 1 counts as shown. 0, any other value, or a missing key hide it.
         */
        public boolean isShow() {
            return show == 1;
        }

        public void setShow(int show) {
            this.show = show;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }

    /**
     * Version and message are kept as strings. Nothing here parses or compares the version.
     */
    @Keep
    public static class GwHtml implements Serializable {
        //版本号
        public String version;

        //描述消息
        public String message;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    @Keep
    public static class Menu implements Serializable {
        public String title;
        public String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    @Keep
    public static class DramaHome implements Serializable {
        public int style;
        public String url;

        public int getStyle() {
            return style;
        }

        public String getUrl() {
            return url;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    @Keep
    public static class DramaCategory implements Serializable {
        public int style;
        public String url;

        public int getStyle() {
            return style;
        }

        public String getUrl() {
            return url;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    @Keep
    public static class DramaDetail implements Serializable {
        public int style;
        public String url;

        public int getStyle() {
            return style;
        }

        public String getUrl() {
            return url;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    @Keep
    public static class DramaOrderDetail implements Serializable {
        public int style;
        public String url;

        public int getStyle() {
            return style;
        }

        public String getUrl() {
            return url;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    @Keep
    public static class ShowOrderList implements Serializable {
        public int style;
        public String url;

        public int getStyle() {
            return style;
        }

        public String getUrl() {
            return url;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public String getVenue_list_url() {
        return venue_list_url;
    }

    public void setVenue_list_url(String venue_list_url) {
        this.venue_list_url = venue_list_url;
    }

    public String getAgreement_url() {
        return agreement_url;
    }

    public void setAgreement_url(String agreement_url) {
        this.agreement_url = agreement_url;
    }

    public List<String> getFilter_other_schemes() {
        return filter_other_schemes;
    }

    public void setFilter_other_schemes(List<String> filter_other_schemes) {
        this.filter_other_schemes = filter_other_schemes;
    }

    public String getDrama_category_url() {
        return drama_category_url;
    }

    public void setDrama_category_url(String drama_category_url) {
        this.drama_category_url = drama_category_url;
    }

    public String getDrama_detail_url() {
        return drama_detail_url;
    }

    public void setDrama_detail_url(String drama_detail_url) {
        this.drama_detail_url = drama_detail_url;
    }

    public String getDrama_order_detail_url() {
        return drama_order_detail_url;
    }

    public void setDrama_order_detail_url(String drama_order_detail_url) {
        this.drama_order_detail_url = drama_order_detail_url;
    }

    public String getShow_collect_url() {
        return show_collect_url;
    }

    public void setShow_collect_url(String show_collect_url) {
        this.show_collect_url = show_collect_url;
    }

    public String getShow_search_url() {
        return show_search_url;
    }

    public void setShow_search_url(String show_search_url) {
        this.show_search_url = show_search_url;
    }

    public String getShow_order_url() {
        return show_order_url;
    }

    public void setShow_order_url(String show_order_url) {
        this.show_order_url = show_order_url;
    }

    public String getShow_order_list_url() {
        return show_order_list_url;
    }

    public void setShow_order_list_url(String show_order_list_url) {
        this.show_order_list_url = show_order_list_url;
    }

    public String getDrama_home_url() {
        return drama_home_url;
    }

    /**
     * This writes drama_home_url; the model has no separate home style field.
     */
    public void setDrama_home_style(String drama_home_url) {
        this.drama_home_url = drama_home_url;
    }

    public String getCancel_account_url() {
        return cancel_account_url;
    }

    public void setCancel_account_url(String cancel_account_url) {
        this.cancel_account_url = cancel_account_url;
    }

    public GwHtml getGw_html_version() {
        return htmlObj;
    }

    public void setGw_html_version(GwHtml htmlObj) {
        this.htmlObj = htmlObj;
    }

    public DAccount getdAccount() {
        return dAccount;
    }

    public void setdAccount(DAccount dAccount) {
        this.dAccount = dAccount;
    }

    public List<Menu> getSetting_menu() {
        return setting_menu;
    }

    public void setSetting_menu(List<Menu> setting_menu) {
        this.setting_menu = setting_menu;
    }

    /**
     * False when the key is absent, since the primitive keeps its default.
     */
    public boolean isGray_switch() {
        return gray_switch;
    }

    public void setGray_switch(boolean gray_switch) {
        this.gray_switch = gray_switch;
    }
}
