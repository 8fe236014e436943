/*
 * Keeps the user id and the device-info hash in BasePreferences under two fixed keys.
 */
package app.prefs

import android.content.Context
import preferences.BasePreferences

class SharedPreferenceStore(context: Context) : BasePreferences(context), PreferenceStore {

    private companion object {

        private const val KEY_USER_ID = "user_id"
        private const val KEY_DEVICE_INFO_HASH = "device_info_hash_code"
    }

    override fun setUserId(id: String) = putString(KEY_USER_ID, id)

    /**
     * Null until setUserId has stored a value.
     */
    override fun getUserId(): String? = getString(KEY_USER_ID, null)

    override fun setDeviceInfoHash(deviceInfoHash: Int) =
        putInt(KEY_DEVICE_INFO_HASH, deviceInfoHash)

    /**
     * Returns 0 when no hash is stored, so 0 also means unset.
     */
    override fun getDeviceInfoHash(): Int = getInt(KEY_DEVICE_INFO_HASH, 0)
}
