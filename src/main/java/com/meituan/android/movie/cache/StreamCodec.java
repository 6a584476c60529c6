/*
 * Serializer based on Java object streams. The request argument is ignored because the stream
 * records each object's class, so deserialize returns whatever object graph was written.
 */
package com.meituan.android.movie.cache;

import java.io.InputStream;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * Stores responses with Java object serialization; a response that is not Serializable is refused.
 */
public class StreamCodec implements Serializer {

    @Override
    public Object deserialize(InputStream in, CacheRequest request) throws Exception {
        ObjectInputStream ois = new ObjectInputStream(in);
        return ois.readObject();
    }

    @Override
    public void serialize(OutputStream out, CacheRequest request, Object object) throws Exception {
        // The check runs before any byte is written, so a refused response, null included, leaves
        // out untouched.
        if (!(object instanceof Serializable)) {
            throw new NotSerializableException(object == null ? "null" : object.getClass().getName());
        }
        ObjectOutputStream oos = new ObjectOutputStream(out);
        oos.writeObject(object);
        // Flushes the object stream's buffer into out but does not close out.
        oos.flush();
    }
}
