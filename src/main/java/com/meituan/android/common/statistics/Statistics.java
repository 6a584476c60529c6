/*
 * A static analytics hub: getChannel hands out one Channel per name, addPageInfo maps page keys to
 * page ids, and record queues events in a list capped at 1000 until drain takes them. The channel
 * map, the page map and the queue each have their own lock. With mock on, record only logs the
 * event with the mock URI and queues nothing.
 */
package com.meituan.android.common.statistics;

import android.net.Uri;
import android.util.Log;

import com.meituan.android.common.statistics.entity.EventInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Analytics entry ("Lingxi"): pages register their page id (cid) under a page-info key, and
 * events are written through a business channel. Events wait in a bounded queue for the
 * reporter; with mock on, they are meant for the mock server at the mock URI instead, so they
 * are logged with it.
 */
public final class Statistics {

    private static final String TAG = "Statistics";
    private static final int MAX_PENDING = 1000;

    /**
     * Cached, so repeated getChannel calls with one name share a single object.
     */
    private static final Map<String, Channel> channels = new HashMap<>();
    private static final Map<String, String> pageNames = new HashMap<>();
    private static final List<EventInfo> pending = new ArrayList<>();
    private static volatile boolean mock;
    private static volatile Uri mockUri;

    private Statistics() {
    }

    public static Channel getChannel(String name) {
        synchronized (channels) {
            Channel c = channels.get(name);
            if (c == null) {
                c = new Channel(name);
                channels.put(name, c);
            }
            return c;
        }
    }

    /** Names the page behind the key with its page id (cid). */
    public static void addPageInfo(String pageInfoKey, String cid) {
        if (pageInfoKey == null) {
            return;
        }
        synchronized (pageNames) {
            // A later call for the same key replaces the id; a null cid is stored too, so
            // getPageName then returns null.
            pageNames.put(pageInfoKey, cid);
        }
    }

    /**
     * Behaves exactly like addPageInfo.
     */
    public static void resetPageName(String pageInfoKey, String cid) {
        addPageInfo(pageInfoKey, cid);
    }

    public static String getPageName(String pageInfoKey) {
        synchronized (pageNames) {
            return pageNames.get(pageInfoKey);
        }
    }

    public static void enableMock() {
        mock = true;
    }

    public static void disableMock() {
        mock = false;
    }

    public static void setMockUri(Uri uri) {
        mockUri = uri;
    }

    static void record(String channel, EventInfo info) {
        if (mock) {
            // Mock events skip the queue entirely, so drain never returns them.
            Log.d(TAG, "mock(" + mockUri + ") " + channel + ": " + info);
            return;
        }
        synchronized (pending) {
            // When the queue is full the oldest event is dropped first, so the 1001st event
            // removes the first one and the size stays at 1000.
            if (pending.size() >= MAX_PENDING) {
                pending.remove(0);
            }
            pending.add(info);
        }
    }

    /** Takes every waiting event out of the queue. */
    public static List<EventInfo> drain() {
        synchronized (pending) {
            // Copies and clears under the same lock, so each event is returned by exactly one
            // drain.
            List<EventInfo> out = new ArrayList<>(pending);
            pending.clear();
            return out;
        }
    }
}
