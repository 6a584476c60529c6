/*
 * A serializable holder of one flag: whether a label is followed.
 */
package com.calrevex.stateasync.model;

import java.io.Serializable;

public class LabelFollowState implements Serializable {

    public boolean followed;
}
