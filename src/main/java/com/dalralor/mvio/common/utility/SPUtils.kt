/*
 * Reads and writes the app's settings in one private preferences file. put chooses the typed
 * setter by the value's runtime type, stores anything else as its string and removes the key for
 * null; the getters fall back to null, 0 or the given default.
 */
package com.dalralor.mvio.common.utility

import android.content.Context
import android.content.SharedPreferences
import com.dalralor.mvio.AlralinApplication

/**
 * The app's settings, kept in SharedPreferences under the application context.
 */
object SPUtils {
    private val sp: SharedPreferences
        get() = AlralinApplication.context.getSharedPreferences("alralin_sp", Context.MODE_PRIVATE)

    fun put(key: String, value: Any?) {
        val editor = sp.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            null -> editor.remove(key)
            else -> editor.putString(key, value.toString())
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply()
    }

    fun getString(key: String): String? = sp.getString(key, null)

    fun getInt(key: String): Int = sp.getInt(key, 0)

    fun getBoolean(key: String, defValue: Boolean): Boolean = sp.getBoolean(key, defValue)

    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }
}
