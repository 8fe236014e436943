/*
 * Contract for persisting a user id and an integer device-info hash.
 */
package app.prefs

interface PreferenceStore {

    fun setUserId(id: String)

    fun getUserId(): String?

    fun setDeviceInfoHash(deviceInfoHash: Int)

    fun getDeviceInfoHash(): Int
}
