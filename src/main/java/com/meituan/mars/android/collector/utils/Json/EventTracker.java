package com.meituan.mars.android.collector.utils.Json;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import com.meituan.mars.android.collector.utils.ReflectUtils;

/* 简单的反射式JSON序列化，跳过值为null以及static、transient、final的字段 */

public class EventTracker {

    public EventTracker() {
    }

    public void writeValue(StringBuilder builder, Object o) {
        if (null == o) {
            builder.append("null");
        } else {
            final Class<?> valueType = o.getClass();
            if (valueType == byte.class || valueType == Byte.class) {
                builder.append((byte) o);
            } else if (valueType == short.class || (valueType == Short.class)) {
                builder.append((short) o);
            } else if (valueType == int.class || (valueType == Integer.class)) {
                builder.append((int) o);
            } else if (valueType == long.class || (valueType == Long.class)) {
                builder.append((long) o);
            } else if (valueType == float.class || (valueType == Float.class)) {
                builder.append((float) o);
            } else if (valueType == double.class || (valueType == Double.class)) {
                builder.append((double) o);
            } else if (valueType == String.class) {
                writeString((String) o, builder);
            } else if (valueType == boolean.class || valueType == Boolean.class) {
                builder.append((boolean) o);
            } else if (ReflectUtils.isListClass(o.getClass())) {
                writeList(o, builder);
            } else if (valueType.isArray()) {
                writeArray(o, builder);
            } else {
                writeObject(o, builder);
            }
        }
    }

    public final void writeString(String value, StringBuilder builder) {
        builder.append("\"");
        writeEscaped(value, builder);
        builder.append("\"");
    }

    public final void writeObject(Object curObj, StringBuilder builder) {
        builder.append("{");

        Class clazz = curObj.getClass();
        do {
            writeFields(clazz, curObj, builder);

            clazz = clazz.getSuperclass();
        } while (clazz != null);

        if (builder.charAt(builder.length() - 1) == ',') {
            builder.setLength(builder.length() - 1);
        }

        builder.append("}");
    }

    public final void writeList(Object curObj, StringBuilder builder) {
        final List list = (List) curObj;
        if (list == null) {
            throw new RuntimeException("list not support");
        } else {
            builder.append("[");

            for (int i = 0; i < list.size(); i++) {
                final Object value = list.get(i);
                writeValue(builder, value);
                if (i != list.size() - 1) {
                    builder.append(",");
                }
            }

            builder.append("]");
        }
    }

    public final void writeEscaped(String string, StringBuilder builder) {
        for (int i = 0; i < string.length(); i++) {
            final char c = string.charAt(i);
            switch (c) {
                case '"':
                    builder.append("\\\"");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\b':
                    builder.append("\\b");
                    break;
                case '\f':
                    builder.append("\\f");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                default:
                    if ((c >= '\u0000' && c <= '\u001F') || c == '\u2028' || c == '\u2029') {
                        writeUnicodeEscape(c, builder);
                    } else if (c == '<' || c == '>' || c == '&' || c == '=' || c == '\'') {
                        writeUnicodeEscape(c, builder);
                    } else {
                        builder.append(c);
                    }
                    break;
            }
        }
    }

    public final void writeUnicodeEscape(char c, StringBuilder builder) {
        String s = Integer.toHexString(c);
        builder.append("\\u");
        for (int i = 0; i < (4 - s.length()); i++) {
            builder.append('0');
        }
        builder.append(s.toLowerCase());
    }

    public final void writeArray(Object arrayObj, StringBuilder builder) {
        int arrayLength = Array.getLength(arrayObj);
        builder.append("[");

        for (int j = 0; j < arrayLength; j++) {
            final Object valueObj = Array.get(arrayObj, j);
            writeValue(builder, valueObj);

            if (j != arrayLength - 1) {
                builder.append(",");
            }
        }

        builder.append("]");
    }

    public final void writeFields(Class clazz, Object curObj, StringBuilder builder) {
        for (Field field : clazz.getDeclaredFields()) {
            field.setAccessible(true);
            if (shouldSkipField(curObj, field)) {
                continue;
            }

            writeFieldName(field, builder);
            builder.append(":");
            writeFieldValue(field, curObj, builder);
            builder.append(",");
        }
    }

    public final boolean shouldSkipField(Object curObj, Field field) {
        final int modifiers = field.getModifiers();
        Object fieldValue = null;
        try {
            fieldValue = field.get(curObj);
        } catch (IllegalAccessException e) {
        }

        return (fieldValue == null)
                || Modifier.isStatic(modifiers)
                || Modifier.isTransient(modifiers)
                || Modifier.isFinal(modifiers);
    }

    public final void writeFieldName(Field field, StringBuilder builder) {
        builder.append("\"");
        builder.append(field.getName());
        builder.append("\"");
    }

    public final void writeFieldValue(Field field, Object curObj, StringBuilder builder) {
        try {
            writeValue(builder, field.get(curObj));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
