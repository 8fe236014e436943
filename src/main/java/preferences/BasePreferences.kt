/*
 * Wraps one named SharedPreferences file: each put opens an editor, stores one value and calls
 * apply, and each get passes the caller's default through for a missing key. Subclasses that keep
 * the default name share one file, so their keys must not collide.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * Typed reads and writes over one SharedPreferences file. Writes are applied asynchronously;
 * reads see them at once.
 */
open class BasePreferences(context: Context, name: String = DEFAULT_NAME) {

    /**
     * The application context is used so that this object does not keep an Activity that was
     * passed in alive.
     */
    protected val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * A null value removes the key rather than storing null.
     */
    fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    fun getString(key: String, defaultValue: String?): String? =
        preferences.getString(key, defaultValue)

    fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun getInt(key: String, defaultValue: Int): Int =
        preferences.getInt(key, defaultValue)

    fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    fun getLong(key: String, defaultValue: Long): Long =
        preferences.getLong(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        preferences.getBoolean(key, defaultValue)

    fun contains(key: String): Boolean = preferences.contains(key)

    private companion object {
        const val DEFAULT_NAME = "app_preferences"
    }
}
