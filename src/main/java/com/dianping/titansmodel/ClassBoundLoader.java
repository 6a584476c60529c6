/*
 * A ClassLoader whose parent is the given class's own loader, so lookups delegate there.
 */
package com.dianping.titansmodel;

/** The class loader of a model class, for reading parcelled arrays of it. */
public class ClassBoundLoader extends ClassLoader {

    public ClassBoundLoader(Class<?> boundClass) {
        super(boundClass.getClassLoader());
    }
}
