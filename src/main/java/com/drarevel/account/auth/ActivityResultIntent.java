/*
 * Lets a screen publish its onActivityResult calls as an Rx stream of Data values, so other code
 * subscribes instead of overriding the callback. Data only holds the three arguments.
 */
package com.drarevel.account.auth;

import android.content.Intent;

import rx.Observable;

/**
 * A screen that hands its onActivityResult calls on as a stream.
 */
public interface ActivityResultIntent {

    Observable<Data> getActivityResultObservable();

    /**
     * One onActivityResult call: first the request code, second the result code, third the data.
     */
    final class Data {
        public final int first;
        public final int second;
        public final Intent third;

        public Data(int requestCode, int resultCode, Intent data) {
            this.first = requestCode;
            this.second = resultCode;
            this.third = data;
        }
    }
}
