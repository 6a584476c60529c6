// Stand-in for the app's fork of Volley (com.android.volley); its listeners carry onResponse, onErrorResponse and onStart, unlike the published Volley.
// cache.a: a store of objects under string keys with a lifetime; a.a(context) is the one store, b(key) reads an entry.
package com.android.volley.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class a {
    private static a instance;
    private final File dir;
    private final Map<String, c> memory = new HashMap<>();

    private a(File dir) {
        this.dir = dir;
    }

    public static synchronized a a(Context context) {
        if (instance == null) {
            instance = new a(new File(context.getApplicationContext() != null
                    ? context.getApplicationContext().getCacheDir() : context.getCacheDir(), "volley-objects"));
        }
        return instance;
    }

    /** Keeps value under key with no expiry. */
    public void a(String key, Object value) {
        a(key, value, Long.MAX_VALUE / 1000L - System.currentTimeMillis() / 1000L);
    }

    /**
     * Keeps value under key for ttlSeconds. Serializable values are also written to disk, so they
     * outlive the process.
     */
    public synchronized void a(String key, Object value, long ttlSeconds) {
        if (key == null) {
            return;
        }
        long expires = System.currentTimeMillis() + ttlSeconds * 1000L;
        memory.put(key, new c(value, expires));
        File file = fileFor(key);
        if (value instanceof Serializable) {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeLong(expires);
                out.writeObject(value);
            } catch (IOException e) {
                file.delete();
            }
        } else {
            file.delete();
        }
    }

    /** The entry kept under key (its value in a, whether it has expired in b), or null. */
    public synchronized c b(String key) {
        if (key == null) {
            return null;
        }
        c entry = memory.get(key);
        if (entry == null) {
            File file = fileFor(key);
            if (file.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    long expires = in.readLong();
                    entry = new c(in.readObject(), expires);
                    memory.put(key, entry);
                } catch (IOException | ClassNotFoundException e) {
                    file.delete();
                }
            }
        }
        if (entry == null) {
            return null;
        }
        entry.b = entry.expires < System.currentTimeMillis();
        return entry;
    }

    public synchronized void c(String key) {
        memory.remove(key);
        fileFor(key).delete();
    }

    private File fileFor(String key) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return new File(dir, sb.toString());
        } catch (Exception e) {
            return new File(dir, String.valueOf(key.hashCode()));
        }
    }

    /** One kept object: a is the value, b is true once its lifetime has passed. */
    public static class c {
        public Object a;
        public boolean b;
        final long expires;

        c(Object value, long expires) {
            this.a = value;
            this.expires = expires;
        }
    }
}
