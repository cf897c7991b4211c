/*
 * Stores values in a private SharedPreferences file named by each subclass, reached through
 * prefs() on every call. saveObject turns a Serializable value into Base64 text of its
 * Java-serialized bytes via encode and stores it as a string. getObject reads that string back and
 * rebuilds the object via decode. encode and decode are static, so they work without any store.
 */
package com.bratetra.basecomponet.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.bratetra.basecomponet.common.view.base.BaseApplicationOld;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Common store of the app's *MMKV wrappers: one SharedPreferences file per wrapper. Objects are
 * kept as serialized bytes, so any Serializable bean (lists included) comes back as it was saved.
 */
public class BaseMMKV {
    private final String name;

    protected BaseMMKV(String name) {
        this.name = name;
    }

    /**
     * Looked up on each call from BaseApplicationOld.app, so that must be set before any read or
     * write.
     */
    protected SharedPreferences prefs() {
        return BaseApplicationOld.app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void saveObject(String key, Object value) {
        String text = encode(value);
        // A null or non-Serializable value reaches putString as null, which removes the key. Only
        // a Serializable value that failed to serialize leaves the old entry untouched.
        if (text == null && value instanceof Serializable) {
            return;
        }
        prefs().edit().putString(key, text).apply();
    }

    public Object getObject(String key) {
        return decode(prefs().getString(key, null));
    }

    /** The same, typed by the caller: {@code getObject<List<Item>>("key")}. */
    @SafeVarargs
    @SuppressWarnings("unchecked")
    public final <T> T getObject(String key, T... type) {
        // The varargs array is never read; it only lets the caller's expected type fix T. A wrong
        // type therefore fails with ClassCastException where the result is used.
        return (T) getObject(key);
    }

    public static String encode(Object value) {
        if (!(value instanceof Serializable)) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // NO_WRAP keeps the text on one line and must match the flag decode uses.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
