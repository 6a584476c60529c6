package com.drarevel.android.data.sync;

import java.util.HashMap;
import java.util.Map;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class SyncBus {
    public static Map<Class, Subject> subjects = new HashMap<>();

    /**
     * One subject per exact runtime class, made on first request and shared after that. A
     * subclass's saves never reach its parent's listeners.
     */
    public static synchronized Subject subjectFor(Class clazz) {
        if (subjects.containsKey(clazz)) {
            return subjects.get(clazz);
        }
        // Serialized so onNext calls from several threads are delivered one at a time.
        SerializedSubject subject = PublishSubject.create().toSerialized();
        subjects.put(clazz, subject);
        return subject;
    }

}
