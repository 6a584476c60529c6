package com.calrevex.net.my.model;

/**
 * The envelope of the show backend's JSON answers: success flag, code, message, data and paging.
 * The same thing as {@link com.calbefen.net.model.Result}.
 */
public class Result<T> extends com.calbefen.net.model.Result<T> {
}
