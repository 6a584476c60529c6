package com.drarevel.android.presentation.sns;

public final class R {
	public static final class attr {
		public static final int drarevel_base_component_action_back_icon = 2130969272;
		public static final int drarevel_base_component_action_collect_icon_selector = 2130969273;
		public static final int drarevel_base_component_action_share_icon = 2130969274;
		public static final int drarevel_base_component_page_empty = 2130969275;
		public static final int drarevel_base_component_page_error = 2130969276;
		public static final int drarevel_base_component_page_loading = 2130969277;
		public static final int drarevel_base_component_pull_to_refresh_framelayout = 2130969278;
		public static final int drarevel_base_component_pull_to_refresh_gridview = 2130969279;
		public static final int drarevel_base_component_pull_to_refresh_listview = 2130969280;
		public static final int drarevel_base_component_pull_to_refresh_nestedscrollview = 2130969281;
		public static final int drarevel_base_component_pull_to_refresh_recyclerview = 2130969282;
		public static final int drarevel_base_component_pull_to_refresh_scrollview = 2130969283;
		public static final int drarevel_base_component_pull_to_refresh_webview = 2130969284;
		public static final int drarevel_base_component_share_app = 2130969285;
		public static final int drarevel_base_component_share_brand = 2130969286;
		public static final int drarevel_base_component_share_weibo = 2130969287;
		public static final int drarevel_base_component_wrap_with_refresh = 2130969288;
	}
	public static final class drawable {
		public static final int arrow_gray_right = 2131230841;
		public static final int bg_discover_feed_tag = 2131230877;
		public static final int bg_poster_10precent_black_transparent = 2131230899;
		public static final int gray_divider = 2131231100;
		public static final int ic_add = 2131231117;
		public static final int ic_dot = 2131231128;
		public static final int ic_news_like = 2131231148;
		public static final int movie_divider_horizontal_left_76 = 2131231578;
		public static final int sns_detail_approve_like = 2131232117;
		public static final int sns_detail_approve_unlike = 2131232118;
		public static final int sns_detail_like = 2131232119;
		public static final int sns_detail_unlike = 2131232120;
		public static final int sns_newitem_tag = 2131232121;
		public static final int sns_newsitem_readcount_icon = 2131232122;
		public static final int sns_newsitem_replycount_icon = 2131232123;
	}
	public static final class id {
		public static final int action_share = 2131296347;
		public static final int approve = 2131296429;
		public static final int avatar = 2131296461;
		public static final int desc_spam = 2131296905;
		public static final int divider = 2131296964;
		public static final int favor = 2131297089;
		public static final int fl_avatar = 2131297128;
		public static final int icon = 2131297247;
		public static final int icon_spam = 2131297266;
		public static final int image_layout = 2131297288;
		public static final int image1 = 2131297280;
		public static final int image2 = 2131297281;
		public static final int image3 = 2131297282;
		public static final int image = 2131297279;
		public static final int iv_add = 2131297360;
		public static final int iv_up = 2131297436;
		public static final int iv_vieo_play = 2131297445;
		public static final int layout_item = 2131297469;
		public static final int ll_container = 2131297507;
		public static final int news_container = 2131298035;
		public static final int news_item_relpy_count = 2131298037;
		public static final int news_layout = 2131298038;
		public static final int news_title_layout = 2131298039;
		public static final int newsitem_readcount = 2131298040;
		public static final int progress = 2131298283;
		public static final int share_item_container = 2131298662;
		public static final int share_type = 2131298672;
		public static final int sns_container = 2131298729;
		public static final int spamContainer = 2131298735;
		public static final int tv_description = 2131299071;
		public static final int tv_feed_tag = 2131299090;
		public static final int tv_news_all = 2131299129;
		public static final int tv_title = 2131299222;
		public static final int tv_upcount = 2131299225;
		public static final int user = 2131299260;
	}
	public static final class layout {
		public static final int drarevel_base_layout_params_holder = 2131493157;
		public static final int drarevel_base_load_more_tips_footer = 2131493158;
		public static final int drarevel_compat_empty_view = 2131493159;
		public static final int drarevel_compat_error_view = 2131493160;
		public static final int drarevel_compat_loading_view = 2131493161;
		public static final int drarevel_compat_pull_to_refresh_grid = 2131493162;
		public static final int drarevel_compat_pull_to_refresh_rc = 2131493163;
		public static final int drarevel_compat_pull_to_refresh_scrollview = 2131493164;
		public static final int relative_newsitem_layout = 2131493594;
		public static final int sns_detail_approve = 2131493624;
		public static final int sns_collect_action = 2131493623;
		public static final int sns_detail_share = 2131493626;
		public static final int sns_detail_share_item = 2131493627;
		public static final int sns_detail_approve_share_relative = 2131493625;
		public static final int sns_empty = 2131493628;
		public static final int sns_newsitem_author_viewcount_replycount = 2131493629;
		public static final int sns_newsitem_image1 = 2131493630;
		public static final int sns_newsitem_image3 = 2131493631;
		public static final int sns_newsitem_pure_text = 2131493632;
	}
	public static final class menu {
		public static final int sns_collect_share_actions = 2131558414;
	}
	public static final class style {
		public static final int line_one_px = 2131886988;
		public static final int sns_newsitem_image = 2131887065;
	}
}
