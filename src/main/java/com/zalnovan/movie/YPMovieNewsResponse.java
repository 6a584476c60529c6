package com.zalnovan.movie;

import com.zalnovan.net.YPResponse;

/**
 * The activity treats null data the same as an unsuccessful response.
 */
public class YPMovieNewsResponse extends YPResponse {

    public YPMovieNews data;

}
