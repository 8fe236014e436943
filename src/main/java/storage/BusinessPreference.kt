package storage

import android.content.Context
import preferences.BasePreferences

/**
 * What the business flow remembers between launches: the session count, the install time, the
 * accepted terms and the choices the user made in its dialogs.
 */
class BusinessPreference(context: Context) : BasePreferences(context, NAME) {

    /**
     * The number of this session until it is incremented for the next one; 1 on the first launch.
     */
    fun getSessionNumber(): Int = getInt(KEY_SESSION_NUMBER, 1)

    fun incrementSessionNumber() = putInt(KEY_SESSION_NUMBER, getSessionNumber() + 1)

    fun hasInstallTime(): Boolean = contains(KEY_INSTALL_TIME)

    fun getInstallTime(): Long = getLong(KEY_INSTALL_TIME, 0L)

    fun setInstallTime(time: Long) = putLong(KEY_INSTALL_TIME, time)

    fun isTermsOfUseAccepted(): Boolean = getBoolean(KEY_TERMS_OF_USE_ACCEPTED, false)

    fun setTermsOfUseAccepted() = putBoolean(KEY_TERMS_OF_USE_ACCEPTED, true)

    /**
     * Set by "don't show again" in the connected dialog.
     */
    fun isConnectedDialogDisabled(): Boolean = getBoolean(KEY_CONNECTED_DIALOG_DISABLED, false)

    fun setConnectedDialogDisabled() = putBoolean(KEY_CONNECTED_DIALOG_DISABLED, true)

    /**
     * Records when the business state was last brought up to date.
     */
    fun update() = putLong(KEY_LAST_UPDATE_TIME, System.currentTimeMillis())

    private companion object {
        const val NAME = "business_preferences"
        const val KEY_SESSION_NUMBER = "session_number"
        const val KEY_INSTALL_TIME = "install_time"
        const val KEY_TERMS_OF_USE_ACCEPTED = "terms_of_use_accepted"
        const val KEY_CONNECTED_DIALOG_DISABLED = "connected_dialog_disabled"
        const val KEY_LAST_UPDATE_TIME = "last_update_time"
    }
}
