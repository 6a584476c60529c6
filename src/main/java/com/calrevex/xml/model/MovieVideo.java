/*
 * Holds one movie video's cover picture and video id as plain strings.
 */
package com.calrevex.xml.model;

import java.io.Serializable;

public class MovieVideo implements Serializable {

    public String img;
    public String videoid;
}
