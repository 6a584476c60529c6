package com.drarevel.android.resinject;

public final class R {

    public static final class attr {

        public static final int movie_base_component_action_back_icon = 2130969506;
        public static final int movie_base_component_action_collect_icon_selector = 2130969507;
        public static final int movie_base_component_action_edit_icon = 2130969508;
        public static final int movie_base_component_action_share_icon = 2130969509;
        public static final int movie_base_component_page_empty = 2130969510;
        public static final int movie_base_component_page_error = 2130969511;
        public static final int movie_base_component_page_loading = 2130969512;
        public static final int movie_base_component_pull_to_refresh_gridview = 2130969513;
        public static final int movie_base_component_pull_to_refresh_listview = 2130969514;
        public static final int movie_base_component_pull_to_refresh_nestedscrollview = 2130969515;
        public static final int movie_base_component_pull_to_refresh_recyclerview = 2130969516;
        public static final int movie_base_component_pull_to_refresh_scrollview = 2130969517;
    }
}
