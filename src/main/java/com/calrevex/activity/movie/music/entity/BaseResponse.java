package com.calrevex.activity.movie.music.entity;

/**
 * Response envelope. The interactors shown read only data and ignore state and message.
 */
public class BaseResponse<T> {
    public String request_id;
    public String message;
    public int state;
    public T data;
}
