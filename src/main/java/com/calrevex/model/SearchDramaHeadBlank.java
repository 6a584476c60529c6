package com.calrevex.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Has no fields; only its type carries meaning.
 */
@Keep
public class SearchDramaHeadBlank implements Serializable {
}
