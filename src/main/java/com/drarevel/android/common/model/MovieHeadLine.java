package com.drarevel.android.common.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A news headline shown with a movie (Movie.headLinesVO, onShowNews, upCommingNews).
 */
@Keep
public class MovieHeadLine implements Serializable {
}
