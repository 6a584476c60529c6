package com.calrevex.trade.bridge;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public class MovieStatisticsMap {
    /**
     * This map is static and shared by every instance. It stays empty until some instance calls
     * initMap, so a get() before that returns null. Lookups match exact strings, so a key here
     * must be spelled the way callers spell it, including forms such as MOIVE, CINEAM and MIAN.
     * Changing a spelling here makes a lookup with the old spelling return null.
     */
    public final static Map<String, String> map = new HashMap<>();

    /**
     * 初始化
     *
     * @return 数据
     */
    public Map<String, String> initMap() {
        //影院
        map.put("BID_MOVIE_CINEMA_VIEW_CINEMAS_CINEMAS", "b_GlSUG");
        // Each put overwrites any earlier value for the same key. Running initMap again re-puts
        // the same pairs, so a repeat call changes nothing except restoring these keys if a caller
        // altered them.
        map.put("BID_MOVIE_CINEMA_VIEW_MOIVE_INFO", "b_GtZwq");
        map.put("BID_MOVIE_CINEMA_CLICK_MOIVE_PREVIEW", "click_b_vxq4M");
        map.put("BID_MOVIE_CINEMA_CLICK_MOIVE_DETAIL", "click_b_pgK8Z");
        map.put("BID_MOVIE_CINEMA_CLICK_MOIVE_WISH", "click_b_B4jYq");//观影指南-想看
        map.put("BID_MOVIE_CINEMA_CLICK_MOIVE_CANCALE_WISH", "click_b_4ReFR");//取消
        map.put("BID_MOVIE_CINEMA_CLICK_MOIVE_SCORE", "click_b_jVn7r");//评分

        map.put("BID_MOVIE_CINEMA_VIEW_FILTER_VIEW", "b_hg6I1");//影院过来栏 曝光
        map.put("BID_MOVIE_CINEMA_VIEW_MOIVE_DATE_LIST", "view_b_8FS9F");//影院曝光
        map.put("BID_MOVIE_CINEMA_CLICK_MOIVE_DATE_LIST", "b_rBsL8");//点击日期

        // This key is not interchangeable with BID_MOVIE_MIAN_CLICK_FILTER_BRAND below; the two
        // keys hold different values for the same kind of filter.
        map.put("BID_MOVIE_CINEMA_CLICK_MOIVE_FILTER_BRAND", "click_b_D5rpw"); //点击过滤 品牌
        map.put("BID_MOVIE_CINEMA_CLICK_MOIVE_FILTER_AREA", "click_b_GG9EJ"); //点击过滤 地区
        map.put("BID_MOVIE_CINEMA_CLICK_MOIVE_FILTER_SORT", "click_b_LiOk7"); //点击过滤 排序
        map.put("BID_MOVIE_CINEMA_CLICK_MOIVE_FILTER_UNIQUE", "click_b_nGgoP"); //点击过滤 色彩
        map.put("BID_MOVIE_CINEMA_CLICK_CINEAM_LIST_ITEM", "click_b_SwY8T"); //点击影院列表中的item
        map.put("BID_MOVIE_CINEMA_VIEW_CINEAM_LIST_ITEM", "view_b_cM4Qq"); //影院列表曝光

        //详情
        map.put("BID_MOVIE_SHOW_VIEW_SHOW_CINEMA_BLOCK", "b_tHtNW");//查看 影院 block
        map.put("BID_MOVIE_SHOW_CLICK_CINEMA_DETAIL", "click_b_T2L23");//点击影院详情
        map.put("BID_MOVIE_SHOW_CLICK_CINEMA_MAP", "click_b_6CwCo");//点击影院地图模式

        map.put("BID_MOVIE_SHOW_VIEW_SHOW_FEATURE_CELL_BLOCK", "b_1yzictln");//查看 特色项目 block
        map.put("BID_MOVIE_SHOW_VIEW_FEATURE_CELL_MEMER_CARD", "b_019ostye");//特色项目 会员卡曝光
        map.put("BID_MOVIE_SHOW_CLICK_FEATURE_CELL_MEMER_CARD", "click_b_UqQhD");//特色项目 会员卡点击

        map.put("BID_MOVIE_SHOW_VIEW_FEATURE_CELL_DEAL", "b_goarlkgt");//特色项目 卖品曝光
        map.put("BID_MOVIE_SHOW_CLICK_FEATURE_CELL_DEAL", "click_b_Q5xJR");//特色项目 卖品点击

        map.put("BID_MOVIE_SHOW_VIEW_FEATURE_CELL_COUPON_CENTER", "b_nq9ho6a2");//特色项目 福利中心曝光
        map.put("BID_MOVIE_SHOW_CLICK_FEATURE_CELL_COUPON_CENTER", "click_b_0zjEv");// 福利中心 点击

        map.put("BID_MOVIE_SHOW_VIEW_FEATURE_CELL_FAN_MEETING", "b_dywao7sc");//特色项目 见面会曝光
        map.put("BID_MOVIE_SHOW_CLICK_FEATURE_CELL_FAN_MEETING", "click_b_RUiZe");// 见面会 点击

        map.put("BID_MOVIE_SHOW_VIEW_FEATURE_CELL_HALL_RESERVATION", "b_jbgi87s4");//特色项目 包厅预定曝光
        map.put("BID_MOVIE_SHOW_CLICK_FEATURE_CELL_HALL_RESERVATION", "click_b_IjhFN");// 包场预定 点击

        map.put("BID_MOVIE_SHOW_VIEW_SHOW_FEATURE_CELL_CENTER", "b_b8bs17na");//权益中心单独的block 在无特色项目情况下替代特色项目拿区
        map.put("BID_MOVIE_SHOW_VIEW_FEATURE_CELL_CENTER_MEMER_CARD", "b_hmd22udc");//会员卡
        map.put("BID_MOVIE_SHOW_CLICK_FEATURE_CELL_CENTER_MEMER_CARD", "click_b_x8bci");// 会员卡 点击
        map.put("BID_MOVIE_SHOW_VIEW_FEATURE_CELL_CENTER_ACTIVITY", "b_0br7azw3");//活动
        map.put("BID_MOVIE_SHOW_CLICK_FEATURE_CELL_CENTER_ACTIVITY", "click_b_rf0uj");// 活动 点击


        map.put("BID_MOVIE_SHOW_CLICK_POST_ITEM", "b_SbPUm");//点击海报 item
        map.put("BID_MOVIE_SHOW_VIEW_SHOW_POST", "b_iFEdh");//详情曝光

        //==============描述===============
        //电影详情
        map.put("BID_MOVIE_SHOW_VIEW_SHOW_MOVIE_INFO", "view_b_DUDSn");//电影简介曝光
        map.put("BID_MOVIE_SHOW_CLICK_MOVIE_INFO_DETAIL", "click_b_jMwdK");//电影简介点击详情 进入弹框 这里还有一个曝光

        //电影描述回搜
        map.put("BID_MOVIE_SHOW_VIEW_SHOW_MOVIE_INFO_DIALOG", "view_b_ICWB7");
        map.put("BID_MOVIE_SHOW_CLICK_MOVIE_INFO_DIALOG_PREVIEW", "click_b_5AeBV");//预告片
        map.put("BID_MOVIE_SHOW_CLICK_MOVIE_INFO_DIALOG_MORE", "click_b_hJvMh");//更多
        map.put("BID_MOVIE_SHOW_CLICK_MOVIE_INFO_DIALOG_CLOSE", "click_b_NOQkI");//点击退出大X
        //==============描述===============

        //==============日期===============
        map.put("BID_MOVIE_SHOW_VIEW_DATE_BLOCK", "view_b_IjAwz");//查看 日期区域曝光
        map.put("BID_MOVIE_SHOW_CLICK_DATE_ITEM", "b_HRFkw");//点击改变 选择日期
        //==============日期===============

        //==============放映===============
        map.put("BID_MOVIE_SHOW_VIEW_SHOW_MOVIE_SORT", "view_b_sDk30");//放映区域曝光
        map.put("BID_MOVIE_SHOW_CLICK_MOVIE_SORT_ITEM", "click_b_h6eHj");//放映区域item点击
        //==============放映===============

        //==============卖品===============
        map.put("BID_MOVIE_SHOW_VIEW_SHOW_DEAL_LIST", "b_yT3RU");//卖品曝光
        map.put("BID_MOVIE_SHOW_CLICK_DEAL_LIST_ITEM", "click_b_04RyZ");//卖品 item点击
        map.put("BID_MOVIE_SHOW_CLICK_DEAL_LIST_ITEM_BUY", "click_b_IQh6H");//卖品 item 快速购买 点击
        map.put("BID_MOVIE_SHOW_CLICK_DEAL_LIST_MORE", "click_b_BqE0S");//卖品 查看更多 点击
        //==============卖品===============

        //==============工具栏===============
        map.put("BID_MOVIE_SHOW_CLICK_TOOL_BAR_CANCLE_COLLECT", "b_5ieri47j");//取消收藏
        map.put("BID_MOVIE_SHOW_CLICK_TOOL_BAR_COLLECT", "click_b_VLVQi");//点击收藏
        map.put("BID_MOVIE_SHOW_CLICK_TOOL_BAR_SHARE", "click_b_pLWQB");//点击分享
        //==============工具栏===============

        map.put("BID_MOVIE_SHOW_VIEW_SHOW_RECOMMEND_CINEAM", "b_4gmrc127"); //猜你喜欢曝光  //猜你喜欢影院

        map.put("BID_MOVIE_SHOW_CLICK_SHOW_RECOMMEND_CINEAM_ITEM", "b_grqf6wod"); //猜你喜欢item点击

        //订单详情
        map.put("BID_ORDER_DETAIL_VIEW_DEAL_RECOMMEND", "b_2inwb6ii");//猜你喜欢--卖品--曝光
        map.put("BID_ORDER_DETAIL_CLICK_DEAL_RECOMMEN_JUMP", "b_ro9y7fuk");//猜你喜欢，点击马上去商城
        map.put("BID_ORDER_DETAIL_CLICK_DEAL_RECOMMEN_CLOSE", "b_4pn86l3r");// 关闭大X
        map.put("BID_ORDER_DETAIL_VIEW_DEAL_RED_ENVELOP", "b_mtiaoqsr");//红包，曝光
        map.put("BID_ORDER_DETAIL_CLICK_DEAL_RED_ENVELOP", "b_9muqkpgj");//红包，进入活动
        map.put("BID_ORDER_DETAIL_VIEW_ORDER_INFO", "b_RcD8G");//订单 二维码上方信息模块曝光
        map.put("BID_ORDER_DETAIL_CLICK_CINEMA_INFO", "click_b_QSyMI");// 订单 二维码上方信息模块点击
        map.put("BID_ORDER_DETAIL_CLICK_FANNS_MEETING", "click_b_OxIsT");//订单二维码上方见面会点击
        map.put("BID_ORDER_DETAIL_VIEW_FANNS_MEETING", "b_lslngdt3");//订单二维码上方见面会曝光
        map.put("BID_ORDER_DETAIL_CLICK_ORDER_QRCODE", "click_b_ohdfC");//二维码点击
        map.put("BID_ORDER_DETAIL_CLICK_ORDER_SAVE", "click_b_pYg4s");//二维码上方保存点击
        map.put("BID_ORDER_DETAIL_CLICK_ORDER_SHARE", "click_b_3fJD7");//二维码上方分享点击
        map.put("BID_ORDER_DETAIL_VIEW_DEAL_LIST", "b_DUZrt"); //二维码下方卖品曝光
        map.put("BID_ORDER_DETAIL_CLICK_DEAL_LIST", "click_b_hgH98"); //卖品列表的点击
        map.put("BID_ORDER_DETAIL_CLICK_DEAL_BUY", "click_b_9L0ED"); //点击购买
        map.put("BID_ORDER_DETAIL_CLICK_DEAL_FOR_MORE", "click_b_4PMj9"); //卖品更多点击
        //衍生品
        map.put("BID_ORDER_DETAIL_VIEW_DERIVATIVE_LIST", "b_65yb2"); //衍生品曝光
        map.put("BID_ORDER_DETAIL_CLICK_DERIVATIVE_LIST", "click_b_l93HE"); //衍生品点击
        map.put("BID_ORDER_DETAIL_CLICK_DERIVATIVE_FOR_MORE", "click_b_wSn9G"); //衍生品更多点击

        //影院模块
        map.put("BID_ORDER_DETAIL_CLICK_CINEMA_ADRESS", "click_b_FSOUw"); //地址点击
        map.put("BID_ORDER_DETAIL_CLICK_CINEMA_PHONE", "click_b_nxkEy"); //电话点击
        map.put("BID_ORDER_DETAIL_CLICK_SERVICE_ONLINE", "click_b_0SZfP"); //在线客服
        map.put("BID_ORDER_DETAIL_CLICK_SERVICE_ONLINE_FOR_MORE", "click_b_zlMVW"); //在线客服 更多
        map.put("BID_ORDER_DETAIL_VIEW_SERVICE_ONLINE", "b_tMYFK"); //在线客服曝光
        map.put("BID_ORDER_DETAIL_VIEW_ADDRESS", "b_itUxa"); //地址曝光

        map.put("BID_ORDER_DETAIL_VIEW_REFUND_MIGRATE", "b_3sOTE");//未退改曝光
        map.put("BID_ORDER_DETAIL_CLICK_MIGRATE", "click_b_JCLRi");// 退款的我改 按钮点击
        map.put("BID_ORDER_DETAIL_CLICK_REFUND", "click_b_5Banp");//退款点击
        map.put("BID_ORDER_DETAIL_CLICK_REFUND_PROGRESS", "click_b_pPkr0");//退款进度点击

        //联合推广
        map.put("BID_ORDER_DETAIL_VIEW_UNION_DEAL", "view_b_B66ga");//底部推广的曝光
        map.put("BID_ORDER_DETAIL_CLICK_UNION_DEAL", "click_b_ZQLEy");//底部公众号

        //电影点评
        map.put("BID_ORDER_DETAIL_CLICK_MOVIE_REVIEW", "click_b_aqorF");//电影点评入口点击
        map.put("BID_ORDER_DETAIL_VIEW_MOVIE_REVIEW", "view_b_xHHws");//电影点评入口曝光

        //APP内PUSH
        map.put("BID_ORDER_DETAIL_VIEW_SUCCESS_DIALOG", "b_ea4q5ad8");//会员push曝光
        map.put("BID_ORDER_DETAIL_CLICK_SUCCESS_DIALOG_JUMP", "b_rk8brkcz");//会员push立即查看
        map.put("BID_ORDER_DETAIL_CLICK_SUCCESS_DIALOG_CLOSE", "b_b0ioft8h");//会员push关闭按钮


        //确认订单
        map.put("BID_PAY_SEAT_VIEW_PREFERNTIAL_DETAIL", "b_3uNen");//优惠详情曝光
        map.put("BID_PAY_SEAT_VIEW_PREFERNTIAL_DETAIL_CARD", "b_w5p4d9dp");//卡过滤详情展示
        map.put("BID_PAY_SEAT_CLICK_ACTIVITY_COUPON", "click_b_Uo1iu");//可用优惠点击
        map.put("BID_PAY_SEAT_CLICK_GIFT_CARD", "click_b_khiZa");//礼品卡点击
        map.put("BID_PAY_SEAT_CLICK_MEMBER_CARD", "click_b_81dpN");//会员卡点击
        map.put("BID_PAY_SEAT_CLICK_SWITCH_MEMBER_CARD", "click_b_h1VBi");//切换会员卡
        map.put("BID_PAY_SEAT_CLICK_REFUND_MIGRATE_INFO", "click_b_Pkwuy");//退改说明理解点击
        map.put("BID_PAY_SEAT_CLICK_PRICE_DETAIL", "click_b_zfLRj");//查看明细点击
        map.put("BID_PAY_SEAT_VIEW_DEAL_LIST", "b_6IuCF");

        //确认购买页
        map.put("BID_PAY_SEAT_CLICK_DEAL_ITEM_INCREASE", "b_dtqbhvbp");
        map.put("BID_PAY_SEAT_CLICK_DEAL_ITEM_DECREASE", "b_opdztqqy");
        map.put("BID_PAY_SEAT_CLICK_DEAL_MORE", "click_b_GC1Fp"); //选中商品更多按钮点击
        map.put("BID_PAY_SEAT_VIEW_DEAL_MORE", "b_uu2pg"); //卖品列表更多按钮展开收起
        map.put("BID_PAY_SEAT_CLICK_DEAL_LIST_ITEM_INCREASE", "b_4fw7p6xs"); //卖品列表弹框增加数量
        map.put("BID_PAY_SEAT_CLICK_DEAL_LIST_ITEM_DECREASE", "b_82afl496"); //卖品列表弹框减少数量
        map.put("BID_PAY_SEAT_CLICK_DEAL_LIST_CLOSE", "click_b_iEAnd"); //卖品列表关闭图标点击
        map.put("BID_PAY_SEAT_CLICK_DEAL_LIST_CANCEL", "click_b_oFNf1"); //卖品列表取消按钮点击
        map.put("BID_PAY_SEAT_CLICK_DEAL_LIST_SUBMIT", "click_b_FIA2p"); //卖品列表确定按钮点击
        map.put("BID_PAY_SEAT_CLICK_SUBMIT", "b_W5gyc"); //立即支付点击

        //确认订单
        map.put("BID_PAY_SEAT_CLICK_PHONE_NUMBER", "b_Pm177"); //手机号点击
        map.put("BID_PAY_SEAT_VIEW_NEW_TELEPHONE", "b_tbP3f"); //手机号曝光

        //主页
        map.put("BID_MOVIE_MIAN_CLICK_TAB_SHOWING", "b_tp0ydr0v"); //正在热映点击
        map.put("BID_MOVIE_MIAN_CLICK_TAB_SHOPING", "b_1kdqq5ll"); //我的影院点击
        map.put("BID_MOVIE_MIAN_CLICK_DRAREVEL_NEWS", "click_b_vie6B"); //头条点击
        map.put("BID_MOVIE_MIAN_VIEW_DRAREVEL_NEWS", "view_b_3HJum"); //头条曝光
        map.put("BID_MOVIE_MIAN_CLICK_MY_CENTER", "click_b_rJyuu"); //我的点击
        map.put("BID_MOVIE_MIAN_VIEW_COUPON_ICON", "view_b_VA9Gt"); //券icon曝光
        map.put("BID_MOVIE_MIAN_CLICK_COUPON_ICON", "click_b_uAyII"); //券icon点击
        map.put("BID_MOVIE_MIAN_VIEW_COUPON_DIALOG", "view_b_P0ZWl"); //券弹窗曝光
        map.put("BID_MOVIE_MIAN_CLICK_COUPON_DIALOG", "click_b_tKaLt"); //券弹窗点击
        map.put("BID_MOVIE_MIAN_CLICK_BANNER", "b_6V1Cs"); //banner点击
        map.put("BID_MOVIE_MIAN_VIEW_HOT_MOVIE_POSTER", "b_j64yz"); //头部热映曝光
        map.put("BID_MOVIE_MIAN_CLICK_HOT_MOVIE_POSTER", "b_h759t"); //头部热映点击
        map.put("BID_MOVIE_MIAN_CLICK_HOT_MOVIE_MORE", "b_YF36L"); //头部更多点击

        //首页影院区域
        map.put("BID_MOVIE_MIAN_CLICK_CINEMA_ITEM", "click_b_T1MNK"); //影院列表点击
        map.put("BID_MOVIE_MIAN_VIEW_CINEMA_ITEM", "view_b_Eeq2n"); //影院列表曝光
        map.put("BID_MOVIE_MIAN_VIEW_FILTER_ITEM", "b_JXXPa"); //过滤栏曝光
        map.put("BID_MOVIE_MIAN_CLICK_SEARCH_ITEM", "b_aYJV5"); //搜索点击
        map.put("BID_MOVIE_MIAN_CLICK_FILTER_BRAND", "click_b_1EcXi"); //品牌过滤点击
        map.put("BID_MOVIE_MIAN_CLICK_FILTER_AREA", "click_b_JlSuq"); //区域过滤点击
        map.put("BID_MOVIE_MIAN_CLICK_FILTER_SORT", "click_b_fHD8q"); //排序过滤点击
        map.put("BID_MOVIE_MIAN_CLICK_FILTER_UNIQUE", "click_b_d1w0a"); //影院特色 过滤点击

//选座页
        map.put("BID_MOVIE_SEAT_VIEW_FAN_MEETING", "b_4bnhma6p");//见面会曝光
        map.put("BID_MOVIE_SEAT_CLICK_FAN_MEETING", "b_pgq9208y");// 点击见面会 需要命名
        map.put("BID_MOVIE_SEAT_CLICK_FAN_MEETING_PACKUP", "b_v96pc6un");//点击收起
        map.put("BID_MOVIE_SEAT_CLICK_SEAT_SELECT", "b_aHXdR");//点击座位
        map.put("BID_MOVIE_SEAT_CLICK_SEAT_SELECT_CANCEL", "b_cxn23zug");//取消选中的座位
        map.put("BID_MOVIE_SEAT_VIEW_SEAT_RECOMMEND", "b_hGbov");//点击好座位推荐曝光
        map.put("BID_MOVIE_SEAT_CLICK_SEAT_RECOMMEND", "b_viFdX");//推荐座位点击
        map.put("BID_MOVIE_SEAT_CLICK_SEAT_RECOMMEND_CANCEL", "b_i71kthua");//取消推荐
        map.put("BID_MOVIE_SEAT_CLICK_SUBMMIT", "b_fA1JT");//点击提交
        map.put("BID_MOVIE_SEAT_CLICK_TOOL_BAR_SHARE", "click_b_HDyu9");//工具栏分享

//电影列表页
        map.put("BID_MOVIE_HOT_AND_UPCOMING_CLICK_TAB_TO_UPCOMING", "b_f3h36pst"); //跳转至即将上映
        map.put("BID_MOVIE_HOT_AND_UPCOMING_VIEW_MOVIE_LIST", "view_b_cNTqJ"); //电影列表展现

        //电影列表
        map.put("BID_MOVIE_HOTS_CLICK_ITEM", "click_b_aHGiI"); //电影列表item的点击
        map.put("BID_MOVIE_HOTS_CLICK_BUY_BTN", "click_b_Nd20B"); //电影列表buy按钮点击
        map.put("BID_MOVIE_HOTS_CLICK_PREVIEW", "click_b_BLAi7"); //电影列表预告片按钮点击

        //影院-卖品列表
        map.put("BID_MOVIE_CINEMA_DEAL_LIST_CLICK_DEAL_ITEM", "click_b_otLTa");//卖品列表
        map.put("BID_MOVIE_CINEMA_DEAL_LIST_VIEW_DEAL_ITEM", "view_b_AQ3wT");//该页面tempid的曝光

        //卖品订单
        map.put("BID_DEAL_ORDER_CLICK_MORE_DETAIL", "b_n63kjs5f"); //点击更多详情
        // This key is put again further down. HashMap.put keeps the last value, so after initMap
        // it maps to b_c8b7btq0, not b_a8hyyj3f.
        map.put("BID_DEAL_ORDER_CLICK_COUPONS_LIST", "b_a8hyyj3f"); //取票点击

        // The next line puts the same key again, so b_tkmmni7x is replaced and the value left in
        // the map is b_iqm1bfna.
        map.put("BID_DEAL_ORDER_DETAIL_CLICK_REFUND_STATUS", "b_tkmmni7x"); //退款详情点击
        map.put("BID_DEAL_ORDER_DETAIL_CLICK_REFUND_STATUS", "b_iqm1bfna"); //退款进度点击
        // This replaces the value this key got above, so it is the one lookups return.
        map.put("BID_DEAL_ORDER_CLICK_COUPONS_LIST", "b_c8b7btq0"); //券码点击
        map.put("BID_DEAL_ORDER_DETAIL_CLICK_BUY_BTN", "b_dulkc902"); //再次购买点击

        // This returns the shared static map itself, not a copy. Entries a caller adds or removes
        // are seen by every other user of MovieStatisticsMap.map.
        return map;
    }
}
