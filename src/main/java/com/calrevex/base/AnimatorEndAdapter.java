package com.calrevex.base;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener whose callbacks all do nothing; callers override the end (or start).
 */
public class AnimatorEndAdapter extends AnimatorListenerAdapter {
}
