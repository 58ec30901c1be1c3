/*
 * Wraps the app's default SharedPreferences, looked up through App.instance on each call, with
 * private read and write overloads for Boolean, Int and String, and exposes only the externalLinks
 * property.
 */
package ru.selvalix.cursor.utils

import androidx.preference.PreferenceManager
import ru.selvalix.cursor.App

object AppPrefs {

    private fun setValue(key: String, value: Boolean) {

        // apply() updates memory at once and saves in the background, so later reads already see
        // the new value.
        PreferenceManager.getDefaultSharedPreferences(App.instance)
                .edit()
                .putBoolean(key, value)
                .apply()
    }

    private fun getValue(key: String, default: Boolean): Boolean {

        return PreferenceManager.getDefaultSharedPreferences(App.instance)
                .getBoolean(key, default)
    }

    private fun setValue(key: String, value: Int) {

        PreferenceManager.getDefaultSharedPreferences(App.instance)
                .edit()
                .putInt(key, value)
                .apply()
    }

    private fun getValue(key: String, default: Int): Int {

        return PreferenceManager.getDefaultSharedPreferences(App.instance)
                .getInt(key, default)
    }

    private fun setValue(key: String, value: String) {

        PreferenceManager.getDefaultSharedPreferences(App.instance)
                .edit()
                .putString(key, value)
                .apply()
    }

    private fun getValue(key: String, default: String): String {

        // A missing key returns the non-null default, so the assertion fails only if a null is
        // stored under the key.
        return PreferenceManager.getDefaultSharedPreferences(App.instance)
                .getString(key, default)!!
    }

    /**
     * Reads as an empty string until it is first assigned.
     */
    var externalLinks: String
        get() = getValue("externalLinks", "")
        set(value) = setValue("externalLinks", value)
}
