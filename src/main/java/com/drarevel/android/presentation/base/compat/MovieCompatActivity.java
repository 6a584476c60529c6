/*
 * Base activity that exposes a refresh stream fed through refreshSubject, and reads its own
 * manifest meta-data into a map of strings.
 */
package com.drarevel.android.presentation.base.compat;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Base activity of the presentation modules.
 */
public class MovieCompatActivity extends AppCompatActivity {

    /**
     * A PublishSubject does not replay, so subscribers only get refreshes emitted after they
     * subscribe.
     */
    public final PublishSubject<Void> refreshSubject = PublishSubject.create();

    /**
     * Screen-wide refresh requests; BaseGuideFragment reloads from the network on each.
     */
    public Observable<Void> refreshEvents() {
        return refreshSubject.asObservable();
    }

    /**
     * The meta-data this activity is declared with in the manifest, as text (e.g. the names under
     * which a deep link passes its parameters); empty when it has none.
     */
    public Map<String, String> annotationMap() {
        Map<String, String> map = new HashMap<>();
        try {
            // The GET_META_DATA flag is needed for info.metaData to be filled; without it the
            // bundle is null.
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    Object value = metaData.get(key);
                    if (value != null) {
                        // Values become text through String.valueOf, so an integer 3 becomes "3".
                        // Null values are skipped.
                        map.put(key, String.valueOf(value));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not declared: no meta-data
        }
        return map;
    }
}
