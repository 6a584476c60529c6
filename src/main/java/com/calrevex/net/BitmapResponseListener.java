/*
 * Turns n.a's two error callbacks into one argument-less onErrorResponse() for subclasses that
 * override only that, as ImageLoader2's display code does. The two error methods call each other,
 * and the forwarding flag stops the chain after one hop.
 */
package com.calrevex.net;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.android.volley.s;

/**
 * Receives a fetched bitmap. A failure arrives in onErrorResponse(VolleyError), which by default
 * hands an s on to onErrorResponse(s) and otherwise calls the argument-less onErrorResponse().
 */
public abstract class BitmapResponseListener implements n.a<Bitmap> {
    private boolean forwarding;

    @Override
    public void onStart() {
    }

    @Override
    public abstract void onResponse(Bitmap bitmap);

    @Override
    public void onErrorResponse(VolleyError error) {
        // Example: an s error with neither method overridden sets forwarding and goes to
        // onErrorResponse(s), which sees the flag and calls onErrorResponse(); finally then clears
        // the flag, even if an override throws.
        if (error instanceof s && !forwarding) {
            forwarding = true;
            try {
                onErrorResponse((s) error);
            } finally {
                forwarding = false;
            }
            return;
        }
        onErrorResponse();
    }

    @Override
    public void onErrorResponse(s error) {
        if (forwarding) {
            onErrorResponse();
        } else {
            onErrorResponse((VolleyError) error);
        }
    }

    /** Called on a failure when no error-taking variant is overridden. */
    public void onErrorResponse() {
    }
}
