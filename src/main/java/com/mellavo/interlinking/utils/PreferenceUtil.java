/*
 * Reads and writes values in one private preferences file, which every method opens through prefs.
 * Strings, ints and longs map straight onto SharedPreferences, while saveObject and readObject
 * turn an object into a Base64 string and store it with saveStringValue and readStringValue.
 * Objects and plain strings therefore share one key space, and readStringValue on an object key
 * returns the encoded text. A missing key reads as "", 0 or null.
 */
package com.mellavo.interlinking.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's SharedPreferences; objects are kept as Base64 of their Java serialization.
 */
public class PreferenceUtil {
    /**
     * Every method uses this file, so renaming it leaves values that were already saved out of
     * reach.
     */
    private static final String NAME = "interlinking";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveStringValue(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // straight after sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String readStringValue(Context context, String key) {
        // An absent key gives "", and readObject takes that to mean nothing is stored.
        return prefs(context).getString(key, "");
    }

    public static void saveIntValue(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int readIntValue(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void saveLongValue(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static long readLongValue(Context context, String key) {
        return prefs(context).getLong(key, 0);
    }

    public static void saveObject(Context context, String key, Object value) {
        // Removing the key on null makes a later readObject return null instead of an older
        // object.
        if (value == null) {
            prefs(context).edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // Closing first flushes the stream's buffered data, so toByteArray holds the whole
            // serialized object.
            out.close();
            saveStringValue(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            // A value that cannot be serialized reaches the caller as IllegalArgumentException,
            // and nothing is stored.
            throw new IllegalArgumentException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T readObject(Context context, String key) {
        String value = readStringValue(context, key);
        if (value.isEmpty()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            return (T) in.readObject();
        } catch (Exception e) {
            // Text that fails to decode or deserialize reads as null, the same as an absent key.
            return null;
        }
    }
}
