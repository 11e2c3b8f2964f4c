// Stand-in for an obfuscated helper class of an outside SDK (string and null-check helpers, and
// firebase-encoders' FieldDescriptor property map); only what the project calls.
package com.freshchat.consumer.sdk.beans;

/** String and null-check helpers (obfuscated names). */
public final class a_2 {
    /** Puts [first] under [firstKey] and [second] under [secondKey]. */
    public static void q(int first, java.util.Map<String, Object> map, String firstKey, int second, String secondKey) {
        map.put(firstKey, first);
        map.put(secondKey, second);
    }

    /** [text] less [fromEnd] chars at its end and [fromStart] at its start. */
    public static String f(int fromEnd, int fromStart, String text) {
        return text.substring(fromStart, text.length() - fromEnd);
    }

    /** [value], which must not be null. */
    @SuppressWarnings("unchecked")
    public static <T> T o(Object value) {
        if (value == null) {
            throw new IllegalStateException();
        }
        return (T) value;
    }

    /** A new property map holding [value] under its annotation type [type]. */
    public static java.util.HashMap<Class<?>, Object> m(Class<?> type, Object value) {
        java.util.HashMap<Class<?>, Object> properties = new java.util.HashMap<>();
        properties.put(type, value);
        return properties;
    }
}
