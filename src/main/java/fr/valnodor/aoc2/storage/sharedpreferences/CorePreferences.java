/*
 * Wraps two SharedPreferences stores behind static helpers: the default plain store, and an
 * encrypted store created from a master key. init must run once before the helpers that call
 * checkInstance, which otherwise throw IllegalStateException. Plain helpers write with apply,
 * except setAndCommit. Dates map to epoch millis with 0 meaning absent, and LatLng values go
 * through Gson JSON. Only the cypher helpers and the reset and clear methods touch the encrypted
 * store.
 */
package fr.valnodor.aoc2.storage.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import fr.valnodor.aoc2.utils.Aoc2Log;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Date;

/**
 * Core {@link SharedPreferences} interface without any business information about preferences and but only usefull svc operations.
 */
class CorePreferences {

    private static final String TAG = CorePreferences.class.getName();

    /**
     * Stays null if key or store creation failed. The cypher helpers then skip writes and return
     * null on reads.
     */
    private transient SharedPreferences encryptedSharedPreferences = null;
    private static CorePreferences instance;
    private final transient SharedPreferences defaultSharedPreferences;

    /**
     * Both stores are opened here. A security or IO failure only prints a stack trace, so the
     * plain store is still built.
     */
    CorePreferences(final Context context) {

        try {

            MasterKey masterKey = new MasterKey.Builder(context, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();

            encryptedSharedPreferences = EncryptedSharedPreferences.create(
                    context,
                    "aoc2-e",
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (GeneralSecurityException | IOException e) {
            e.printStackTrace();
        }

        defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The first call wins. Later calls ignore their context and keep the existing stores.
     */
    public static void init(final Context context) {
        if (instance == null) {
            instance = new CorePreferences(context);
        }
    }

    /**
     * Clears the plain store and, when available, the encrypted one. Both use apply, so the disk
     * write is asynchronous.
     */
    public static void reset() {
        checkInstance();
        instance.defaultSharedPreferences.edit().clear().apply();
        if (instance.encryptedSharedPreferences != null) {
            instance.encryptedSharedPreferences.edit().clear().apply();
        }
    }

    static void setAndApply(final String key, final String value) {
        checkInstance();
        instance.defaultSharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * commit writes synchronously on the calling thread and returns a success flag, which is
     * ignored here.
     */
    static void setAndCommit(final String key, final String value) {
        checkInstance();
        instance.defaultSharedPreferences.edit().putString(key, value).commit();
    }

    static void setAndApply(final String key, final Long value) {
        checkInstance();
        instance.defaultSharedPreferences.edit().putLong(key, value).apply();
    }

    static String getString(final String key) {
        checkInstance();
        return instance.defaultSharedPreferences.getString(key, null);
    }

    /**
     * A null date is stored as 0, the same value getDate reads as absent.
     */
    static void setAndApply(final String key, final Date date) {
        checkInstance();
        if (date != null) {
            instance.defaultSharedPreferences.edit().putLong(key, date.getTime()).apply();
        } else {
            instance.defaultSharedPreferences.edit().putLong(key, 0).apply();
        }
    }

    /**
     * 0 maps to null, so a Date at epoch millis 0 reads back as null, just like a key that was
     * never set.
     */
    static Date getDate(final String key) {
        checkInstance();
        long dateInMillis = instance.defaultSharedPreferences.getLong(key, 0);
        Date date;
        if (dateInMillis == 0) {
            date = null;
        } else {
            date = new Date(dateInMillis);
        }
        return date;
    }

    static void setAndApply(final String key, final int value) {
        checkInstance();
        instance.defaultSharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * Missing keys read as 0 here and in getLong, so a stored 0 and an absent key look the same.
     */
    static int getInt(final String key) {
        checkInstance();
        return instance.defaultSharedPreferences.getInt(key, 0);
    }

    static long getLong(final String key) {
        checkInstance();
        return instance.defaultSharedPreferences.getLong(key, 0);
    }

    static void setAndApply(final String key, final boolean value) {
        checkInstance();
        instance.defaultSharedPreferences.edit().putBoolean(key, value).apply();
    }

    static boolean getBoolean(final String key, final boolean defaultValue) {
        return instance.defaultSharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * A null location stores a null string. In SharedPreferences that removes the key, so
     * getLocation then returns null.
     */
    static void setAndApply(final String key, final LatLng location) {
        if (location != null) {
            Gson gson = new Gson();
            instance.defaultSharedPreferences.edit().putString(key, gson.toJson(location)).apply();
        } else {
            instance.defaultSharedPreferences.edit().putString(key, null).apply();
        }
    }

    static void clearAndApply(final String key) {
        instance.defaultSharedPreferences.edit().remove(key).apply();
    }

    /**
     * Rebuilds the LatLng from the JSON that setAndApply wrote with Gson.
     */
    static LatLng getLocation(final String key) {
        LatLng location;
        String locationStr = instance.defaultSharedPreferences.getString(key, null);
        if (locationStr != null) {
            Gson gson = new Gson();
            location = gson.fromJson(locationStr, LatLng.class);
        } else {
            location = null;
        }
        return location;

    }


    /**
     * Writes nothing and only logs an error if encrypted storage could not be created in the
     * constructor.
     */
    static void cypherSetAndApply(final String key, final String toCypher) {
        checkInstance();
        if (instance.encryptedSharedPreferences == null) {
            Aoc2Log.e(TAG, "Encrypted preferences unavailable");
            return;
        }
        instance.encryptedSharedPreferences.edit().putString(key, toCypher).apply();
    }

    /**
     * A SecurityException from the encrypted store is logged, and the method returns null.
     */
    static String getCypherString(final String key) {
        checkInstance();
        String value = null;
        try {
            value = instance.encryptedSharedPreferences != null ? instance.encryptedSharedPreferences.getString(key, null) : null;
        } catch (SecurityException se) {
            Log.e("Security Exception", se.getMessage());
        }
        return value;
    }

    private static void checkInstance() {
        if (instance == null) {
            throw new IllegalStateException("Preference not initialized, are you missing call to init()?");
        }
    }

    /**
     * Any exception, for example from calling this before init, is logged and not rethrown.
     */
    public static void clear() {
        try {
            instance.defaultSharedPreferences.edit().clear().apply();
            instance.encryptedSharedPreferences.edit().clear().apply();
        } catch (Exception e) {
            Aoc2Log.e(TAG, e.getMessage());
        }

    }
}
