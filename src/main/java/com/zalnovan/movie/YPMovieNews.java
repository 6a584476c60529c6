package com.zalnovan.movie;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;
import java.util.List;

/**
 * One page of news for a movie. The activity treats a null list as a failed load.
 */
public class YPMovieNews implements UnProguardable,Serializable{
    public int current_page;
    public int total_page;
    public int totalCount;
    public List<News> list;

    public static class News implements UnProguardable,Serializable{
        public String source_name;
        public int reads;
        public int likes;
        public String n_photo;
        public String base_read;
        public int is_like;
        public String title;
        public String cover;
        public String url;
        public String up_time;
        public String short_title;
        public String a_id;
        public String base_fill;
    }
}
