package com.meituan.passport.utils;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only add(int, E) evicts. Other inherited insertions are not bounded, and only the overridden
 * methods hold lock.
 */
public class BoundedList<E> extends LinkedList<E> {
    public int capacity;
    public final Object lock;

    public BoundedList(int capacity) {
        this.capacity = capacity;
        this.lock = new Object();
    }

    @Override
    public void add(int index, E element) {
        synchronized (lock) {
            // When full, the last element is dropped before inserting. With capacity 3, [a, b, c]
            // plus add(0, d) gives [d, a, b].
            if (size() >= capacity) {
                remove(size() - 1);
                if (index == size() + 1) {
                    index = size();
                }
            }
            super.add(index, element);
        }
    }

    @Override
    public boolean contains(Object o) {
        synchronized (lock) {
            return super.contains(o);
        }
    }

    @Override
    public boolean remove(Object o) {
        synchronized (lock) {
            return super.remove(o);
        }
    }

    @Override
    public String toString() {
        synchronized (lock) {
            Iterator<E> iterator = iterator();
            // An empty list renders as "", not "[]".
            if (!iterator.hasNext()) return "";

            JSONArray jsonArray = new JSONArray();
            for (; ; ) {
                E e = iterator.next();
                if (e != null) {
                    try {
                        // Each element's toString must parse as a JSON object. Nulls and
                        // unparsable elements are left out.
                        jsonArray.put(new JSONObject(e.toString()));
                    } catch (JSONException exception) {
                        DebugHelper.reportError(exception);
                    }
                }
                if (!iterator.hasNext()) {
                    return jsonArray.toString();
                }
            }
        }
    }
}
