/*
 * Converts org.json values to plain Java objects and turns simple values back into text. parseJson
 * reads one value and passes arrays to unwrapJsonArray and objects to jsonObjectValues.
 * unwrapJsonArray sends each element through unwrapJson, which recurses the same way, so nested
 * containers become nested Lists. A JSON object becomes the list of its values ordered by key
 * under NaturalOrderComparator, and the keys are dropped. The labels table holds the fixed text
 * for null, the true and false words and the error message. When OsdOverlay.toggleCount is
 * non-zero, the loops stop early.
 */
package de.almenex.NasheTVBox.utils;

import de.almenex.NasheTVBox.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtils {

    private static final String[] labels = {
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),
            decrypt(toXorChars("")),};


    private JsonUtils() {
    }

    /**
     * The JSON null literal comes back as JSONObject.NULL, and NULL.equals(null) is true, so both
     * it and a Java null make this return null. Strings, numbers and booleans are returned
     * unchanged.
     */
    public static Object parseJson(final String text) throws JSONException {
        final Object object = new JSONTokener(text).nextValue();
        if (object != null && !object.equals(null)) {
            if (object instanceof String || object instanceof Number || object instanceof Boolean) {
                return object;
            }

            if (object instanceof JSONArray) {
                return unwrapJsonArray((JSONArray) object);
            }

            if (object instanceof JSONObject) {
                return jsonObjectValues((JSONObject) object);
            }
            throw new JSONException(labels[3]);
        }
        return null;
    }

    /**
     * null and JSONObject.NULL give labels[0]. Numbers go through numberToString, booleans and
     * strings are returned as their own text, and any other object is quoted.
     */
    public static String toJsonText(final Object object) throws JSONException {
        final int count = OsdOverlay.toggleCount;
        if (object == null || object.equals(null)) {
            return labels[0];
        }
        if (object instanceof Number) {
            return JSONObject.numberToString((Number) object);
        }
        if (object instanceof Boolean) {
            return object.toString();
        }
        // The cast below accepts only arrays of reference types. Each element is rendered by
        // recursion. When toggleCount is non-zero, only the first element is appended.
        if (object.getClass().isArray()) {
            final StringBuilder arrayBuilder = new StringBuilder();
            arrayBuilder.append("");
            String separator = "";
            final Object[] objectArray = (Object[]) object;
            for (final Object element : objectArray) {
                arrayBuilder.append(separator).append(toJsonText(element));
                separator = "";
                if (count != 0) {
                    break;
                }
            }
            arrayBuilder.append("");
            return arrayBuilder.toString();
        }
        if (object instanceof String) {
            return object.toString();
        }
        return JSONObject.quote(object.toString());
    }

    /**
     * Element order is kept. When toggleCount is non-zero, the first element is read and the loop
     * breaks before adding it, so the list comes back empty.
     */
    public static List<String> jsonArrayToList(final JSONArray jsonArray) throws JSONException {
        final int count = OsdOverlay.toggleCount;
        final List<String> stringList = new ArrayList<String>();
        for (int i = 0; jsonArray.length() > i; i++) {
            final String obj = jsonArray.getString(i);
            if (count != 0) break;
            stringList.add(obj);
        }
        return stringList;
    }

    /**
     * All keys are collected and sorted first, so the order of values depends only on the keys and
     * not on iteration order. For example, keys "a10" and "a2" yield the value of "a2" first. When
     * toggleCount is non-zero, one key is taken, BaseActivity.receiverActive is flipped and an
     * empty list is returned.
     */
    public static List<Object> jsonObjectValues(final JSONObject jsonObject) throws JSONException {
        final int count = OsdOverlay.toggleCount;
        final List<Object> valueList = new ArrayList<Object>();
        final Iterator<String> keys = jsonObject.keys();
        final List<String> keyList = new ArrayList<String>();
        while (keys.hasNext()) {
            keyList.add(keys.next());
            if (count == 0) continue;
            BaseActivity.receiverActive = !BaseActivity.receiverActive;
            break;
        }
        Collections.sort(keyList, new NaturalOrderComparator());
        for (final String key : keyList) {
            if (count != 0) break;
            valueList.add(jsonObject.get(key));
        }

        return valueList;

    }

    /**
     * Maps a single element. null gives labels[0], and containers recurse. Boolean.FALSE, or a
     * string equal to labels[2] ignoring case, gives false. The same holds for TRUE and labels[1].
     * Numbers are kept, and anything else becomes its toString text, including JSONObject.NULL,
     * which is not a Java null.
     */
    public static Object unwrapJson(final Object object) throws JSONException {
        if (object == null) {
            return labels[0];
        }
        if (object instanceof JSONObject) {
            return jsonObjectValues((JSONObject) object);
        }
        if (object instanceof JSONArray) {
            return unwrapJsonArray((JSONArray) object);
        }
        if (object.equals(Boolean.FALSE) || (object instanceof String && ((String) object).equalsIgnoreCase(labels[2]))) {
            return false;
        }
        if (object.equals(Boolean.TRUE) || (object instanceof String && ((String) object).equalsIgnoreCase(labels[1]))) {
            return true;
        }
        if (!(object instanceof Number)) {
            return object.toString();
        }
        return object;
    }

    /**
     * Order is kept. When toggleCount is non-zero, the loop condition fails at once and the list
     * is empty.
     */
    public static List<Object> unwrapJsonArray(final JSONArray jsonArray) throws JSONException {
        final int count = OsdOverlay.toggleCount;
        final List<Object> objectList = new ArrayList<Object>();
        for (int i = 0; i < jsonArray.length() && count == 0; i++) {
            objectList.add(unwrapJson(jsonArray.get(i)));
        }
        return objectList;
    }

    /**
     * Uses the same in-place, index-modulo-5 XOR as the other utilities, with its own five keys.
     */
    private static String decrypt(final char[] chars) {
        int i = 0;
        for (int length = chars.length; length > i; i++) {
            final char c = chars[i];
            int xor;
            switch (i % 5) {
                case 0:
                    xor = 39;
                    break;
                case 1:
                    xor = 107;
                    break;
                case 2:
                    xor = 99;
                    break;
                case 3:
                    xor = 9;
                    break;
                default:
                    xor = 102;
            }
            chars[i] = (char) (c ^ xor);
        }
        return new String(chars).intern();
    }

    /**
     * A one-char string gets its char XORed with the case-4 key before decoding.
     */
    private static char[] toXorChars(final String string) {
        final char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 102;
        }
        return chars;
    }
}
