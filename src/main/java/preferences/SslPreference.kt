package preferences

import android.content.Context

/**
 * The SSL preferences the API client and the storage source are given, on SharedPreferences.
 */
class SslPreference(context: Context) : BasePreferences(context)
