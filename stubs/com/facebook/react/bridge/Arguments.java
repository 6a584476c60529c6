// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// Arguments: makes bridge maps and arrays, and converts them to and from Bundles and Java collections.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableArray createArray() {
        return new WritableNativeArray();
    }

    @SuppressWarnings("unchecked")
    public static WritableMap makeNativeMap(Map<String, Object> objects) {
        WritableMap map = createMap();
        if (objects != null) {
            for (Map.Entry<String, Object> e : objects.entrySet()) {
                put(map, e.getKey(), e.getValue());
            }
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public static WritableArray makeNativeArray(List<?> objects) {
        WritableArray array = createArray();
        if (objects != null) {
            for (Object o : objects) {
                if (o == null) {
                    array.pushNull();
                } else if (o instanceof Boolean) {
                    array.pushBoolean((Boolean) o);
                } else if (o instanceof Number) {
                    array.pushDouble(((Number) o).doubleValue());
                } else if (o instanceof String) {
                    array.pushString((String) o);
                } else if (o instanceof Map) {
                    array.pushMap(makeNativeMap((Map<String, Object>) o));
                } else if (o instanceof List) {
                    array.pushArray(makeNativeArray((List<?>) o));
                } else if (o instanceof ReadableMap) {
                    array.pushMap((ReadableMap) o);
                } else if (o instanceof ReadableArray) {
                    array.pushArray((ReadableArray) o);
                } else {
                    throw new IllegalArgumentException("Could not convert " + o.getClass());
                }
            }
        }
        return array;
    }

    @SuppressWarnings("unchecked")
    private static void put(WritableMap map, String key, Object o) {
        if (o == null) {
            map.putNull(key);
        } else if (o instanceof Boolean) {
            map.putBoolean(key, (Boolean) o);
        } else if (o instanceof Number) {
            map.putDouble(key, ((Number) o).doubleValue());
        } else if (o instanceof String) {
            map.putString(key, (String) o);
        } else if (o instanceof Map) {
            map.putMap(key, makeNativeMap((Map<String, Object>) o));
        } else if (o instanceof List) {
            map.putArray(key, makeNativeArray((List<?>) o));
        } else if (o instanceof ReadableMap) {
            map.putMap(key, (ReadableMap) o);
        } else if (o instanceof ReadableArray) {
            map.putArray(key, (ReadableArray) o);
        } else if (o instanceof Bundle) {
            map.putMap(key, fromBundle((Bundle) o));
        } else {
            throw new IllegalArgumentException("Could not convert " + o.getClass());
        }
    }

    public static WritableMap fromBundle(Bundle bundle) {
        WritableMap map = createMap();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object v = bundle.get(key);
                if (v instanceof List) {
                    map.putArray(key, makeNativeArray((List<?>) v));
                } else {
                    // A Java array value such as String[] or int[] goes to put and throws
                    // IllegalArgumentException, while React Native's fromBundle turns arrays into
                    // bridge arrays.
                    put(map, key, v);
                }
            }
        }
        return map;
    }

    public static Bundle toBundle(ReadableMap map) {
        if (map == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        ReadableMapKeySetIterator it = map.keySetIterator();
        while (it.hasNextKey()) {
            String key = it.nextKey();
            switch (map.getType(key)) {
                case Null:
                    bundle.putString(key, null);
                    break;
                case Boolean:
                    bundle.putBoolean(key, map.getBoolean(key));
                    break;
                case Number:
                    bundle.putDouble(key, map.getDouble(key));
                    break;
                case String:
                    bundle.putString(key, map.getString(key));
                    break;
                case Map:
                    bundle.putBundle(key, toBundle(map.getMap(key)));
                    break;
                case Array:
                    bundle.putSerializable(key, map.getArray(key).toArrayList());
                    break;
                default:
                    break;
            }
        }
        return bundle;
    }
}
