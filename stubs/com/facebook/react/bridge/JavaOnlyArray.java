// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// JavaOnlyArray: a WritableArray kept in a Java ArrayList.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class JavaOnlyArray implements WritableArray {
    private final List<Object> backing = new ArrayList<>();

    public JavaOnlyArray() {
    }

    @Override
    public int size() {
        return backing.size();
    }

    @Override
    public boolean isNull(int index) {
        return backing.get(index) == null;
    }

    @Override
    public boolean getBoolean(int index) {
        return (Boolean) backing.get(index);
    }

    @Override
    public double getDouble(int index) {
        return ((Number) backing.get(index)).doubleValue();
    }

    @Override
    public int getInt(int index) {
        return ((Number) backing.get(index)).intValue();
    }

    @Override
    public String getString(int index) {
        return (String) backing.get(index);
    }

    @Override
    public ReadableArray getArray(int index) {
        return (ReadableArray) backing.get(index);
    }

    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) backing.get(index);
    }

    @Override
    public Dynamic getDynamic(int index) {
        return new DynamicFromObject(backing.get(index));
    }

    @Override
    public ReadableType getType(int index) {
        return JavaOnlyMap.typeOf(backing.get(index));
    }

    @Override
    public ArrayList<Object> toArrayList() {
        // Nested bridge maps and arrays become HashMap and ArrayList here; React Native's
        // JavaOnlyArray returns a shallow copy that keeps them as they are.
        ArrayList<Object> out = new ArrayList<>();
        for (Object o : backing) {
            out.add(JavaOnlyMap.toJava(o));
        }
        return out;
    }

    @Override
    public void pushNull() {
        backing.add(null);
    }

    @Override
    public void pushBoolean(boolean value) {
        backing.add(value);
    }

    @Override
    public void pushDouble(double value) {
        backing.add(value);
    }

    @Override
    public void pushInt(int value) {
        backing.add((double) value);
    }

    @Override
    public void pushString(String value) {
        backing.add(value);
    }

    @Override
    public void pushArray(ReadableArray array) {
        backing.add(array);
    }

    @Override
    public void pushMap(ReadableMap map) {
        backing.add(map);
    }

    @Override
    public String toString() {
        return backing.toString();
    }
}
