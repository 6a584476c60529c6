package com.dianping.sdk.pike.service;

import com.dianping.nvtunnelkit.utils.StringUtils;
import com.dianping.sdk.pike.PikeLogger;
import com.dianping.sdk.pike.agg.receiver.AggReceiver;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReceiverManager {

    public RawClient client;
    public final Map<String, List<EventListener>> listeners;
    public final Map<String, List<MessageReceiver>> receivers;
    public final Map<String, List<AggReceiver>> aggReceivers;

    public ReceiverManager(RawClient client) {
        this.client = client;
        this.listeners = new ConcurrentHashMap<>();
        this.receivers = new ConcurrentHashMap<>();
        this.aggReceivers = new ConcurrentHashMap<>();
    }

    public boolean hasReceiver(String bizId) {
        return StringUtils.isNotEmpty(bizId) && receivers.containsKey(bizId);
    }

    // The most recently registered entry for a bizId is the active one.
    public MessageReceiver getReceiver(String bizId) {
        if (StringUtils.isEmpty(bizId)) {
            return null;
        }
        List<MessageReceiver> receiverList = receivers.get(bizId);
        if (receiverList != null && !receiverList.isEmpty()) {
            return receiverList.get(receiverList.size() - 1);
        }
        return null;
    }

    /**
     * Like getReceiver, the last entry in the list is the active one. An empty bizId returns null.
     */
    public AggReceiver getAggReceiver(String bizId) {
        if (StringUtils.isEmpty(bizId)) {
            return null;
        }
        List<AggReceiver> receiverList = aggReceivers.get(bizId);
        if (receiverList != null && !receiverList.isEmpty()) {
            return receiverList.get(receiverList.size() - 1);
        }
        return null;
    }

    /**
     * Every listener registered for each bizId is started, not only the latest one per bizId.
     */
    public void startListeners() {
        for (Map.Entry<String, List<EventListener>> entry : listeners.entrySet()) {
            List<EventListener> eventListeners = entry.getValue();
            if (eventListeners != null && !eventListeners.isEmpty()) {
                for (EventListener listener : eventListeners) {
                    if (listener != null) {
                        listener.onStart();
                    }
                }
            }
        }
    }

    public void stopListeners() {
        for (Map.Entry<String, List<EventListener>> entry : listeners.entrySet()) {
            List<EventListener> eventListeners = entry.getValue();
            if (eventListeners != null && !eventListeners.isEmpty()) {
                for (EventListener listener : eventListeners) {
                    if (listener != null) {
                        listener.onStop();
                    }
                }
            }
        }
    }

    public EventListener getListener(String bizId) {
        if (StringUtils.isEmpty(bizId)) {
            return null;
        }
        List<EventListener> listenerList = listeners.get(bizId);
        if (listenerList != null && !listenerList.isEmpty()) {
            return listenerList.get(listenerList.size() - 1);
        }
        return null;
    }

    /**
     * Returns one listener per bizId, the last registered. The order follows map iteration, which
     * ConcurrentHashMap does not define.
     */
    public List<EventListener> getLatestListeners() {
        List<EventListener> latestListeners = new ArrayList<>();
        for (Map.Entry<String, List<EventListener>> entry : listeners.entrySet()) {
            List<EventListener> eventListeners = entry.getValue();
            if (eventListeners != null && !eventListeners.isEmpty()) {
                latestListeners.add(eventListeners.get(eventListeners.size() - 1));
            }
        }
        return latestListeners;
    }

    /**
     * An empty or null bizId is ignored. A null listener can still be added, which is why start
     * and stop skip nulls.
     */
    public void register(final String bizId, final EventListener listener) {
        if (StringUtils.isEmpty(bizId)) {
            return;
        }
        // The lists are plain ArrayLists, so they are only changed inside runnables handed to
        // client.execute, never directly by the caller.
        client.execute(new Runnable() {
            @Override
            public void run() {
                List<EventListener> eventListeners;
                if (listeners.containsKey(bizId)) {
                    PikeLogger.log("ReceiverManager", "bizId: " + bizId + " event listener registered, do overwrite the previous.");
                    eventListeners = listeners.get(bizId);
                } else {
                    eventListeners = new ArrayList<>();
                    listeners.put(bizId, eventListeners);
                }
                // The contains check keeps one copy per bizId, so re-registering a listener
                // already in the list does not move it to the end and does not make it the active
                // one.
                if (!eventListeners.contains(listener)) {
                    eventListeners.add(listener);
                }
            }
        });
    }

    public void unregister(final String bizId, final EventListener listener) {
        if (StringUtils.isEmpty(bizId)) {
            return;
        }
        client.execute(new Runnable() {
            @Override
            public void run() {
                List<EventListener> eventListeners = listeners.get(bizId);
                if (eventListeners != null) {
                    eventListeners.remove(listener);
                    // Removing the emptied list keeps getLatestListeners from skipping over stale
                    // empty entries and keeps the key set to bizIds with a live listener.
                    if (eventListeners.isEmpty()) {
                        listeners.remove(bizId);
                    }
                }
            }
        });
    }

    public void register(final String bizId, final MessageReceiver receiver) {
        if (StringUtils.isEmpty(bizId)) {
            return;
        }
        client.execute(new Runnable() {
            @Override
            public void run() {
                List<MessageReceiver> messageReceivers;
                if (receivers.containsKey(bizId)) {
                    PikeLogger.log("ReceiverManager", "bizId: " + bizId + " receiver registered, do overwrite the previous.");
                    messageReceivers = receivers.get(bizId);
                } else {
                    messageReceivers = new ArrayList<>();
                    receivers.put(bizId, messageReceivers);
                }
                // Same rule as for listeners: re-registering a receiver already present leaves it
                // at its old position. Registering A then B makes B active; registering A again
                // still leaves B active.
                if (!messageReceivers.contains(receiver)) {
                    messageReceivers.add(receiver);
                }
            }
        });
    }

    public void unregister(final String bizId, final MessageReceiver receiver) {
        if (StringUtils.isEmpty(bizId)) {
            return;
        }
        client.execute(new Runnable() {
            @Override
            public void run() {
                List<MessageReceiver> messageReceivers = receivers.get(bizId);
                if (messageReceivers != null) {
                    messageReceivers.remove(receiver);
                    // Dropping the emptied list keeps hasReceiver true only while at least one
                    // receiver remains. After registering A and B, unregistering B makes A active
                    // again; unregistering A removes the key.
                    if (messageReceivers.isEmpty()) {
                        receivers.remove(bizId);
                    }
                }
            }
        });
    }
}
