/*
 * Stores the API url and the two tokens as strings in the default preferences file that
 * BasePreferences opens. Each property reads straight from that file, and each write is applied
 * asynchronously.
 */
package preferences

import android.content.Context

/**
 * The API url that remote config gives, and the user's access and refresh tokens.
 */
class ApiPreference(context: Context) : BasePreferences(context) {

    fun getUrl(): String? = getString(KEY_URL, null)

    fun setUrl(url: String) = putString(KEY_URL, url)

    /**
     * Assigning null removes the key, so a later read returns null again.
     */
    var accessToken: String?
        get() = getString(KEY_ACCESS_TOKEN, null)
        set(value) = putString(KEY_ACCESS_TOKEN, value)

    var refreshToken: String?
        get() = getString(KEY_REFRESH_TOKEN, null)
        set(value) = putString(KEY_REFRESH_TOKEN, value)

    private companion object {
        const val KEY_URL = "api_url"
        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_REFRESH_TOKEN = "refresh_token"
    }
}
