/*
 * Serializable status value sent in VPN broadcasts. It holds fixed identifiers plus a mutable
 * title, subtitle, connection status and payload. The companion's create builds a ProgressState,
 * which compares by value.
 */
package vpn.status

import java.io.Serializable

/**
 * The generated equals and hashCode cover only the constructor properties, so two instances that
 * differ only in content, status or payload compare equal.
 */
data class VpnNotification(
    val id: Int,
    val notificationChannel: String,
    var indeterminate: Boolean = false,

    val profileUuid: String,
    val profileLocalId: String,

    ) : Serializable {

    enum class ConnectionStatus {
        ERROR, CONNECTING, CONNECTED, DISCONNECTING
    }

    enum class ConnectAction {
        NONE, CONNECT, DISCONNECT
    }

    companion object {
        fun create(max: Int, progress: Int, indeterminate: Boolean): ProgressState {
            return ProgressState(max, progress, indeterminate)
        }
    }

    /** Application-specific payload object. */
    var payload: Any? = null

    /**
     * toString reads this field, so calling it before status is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var status: ConnectionStatus

    /** Notification title */
    var content = ""

    /** Notification subtitle */
    var contentText = ""

    fun setAction(action: ConnectAction) {
        // The action is not stored.
    }

    fun setProgress(progress: ProgressState?) {
        // The progress is not stored.
    }

    override fun toString(): String {
        // super refers to Any.toString, so the text starts with the class name and a hash code
        // instead of the data-class field listing.
        return super.toString() + " content - " + content + ", contentText - " + contentText + ", status - " + status
    }

    class ProgressState(
        val max: Int, val progress: Int, val isIndeterminate: Boolean
    ) : Serializable {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProgressState) return false

            if (max != other.max) return false
            if (progress != other.progress) return false
            if (isIndeterminate != other.isIndeterminate) return false

            return true
        }

        /**
         * Example: max 100, progress 40, not indeterminate gives 31*100+40 = 3140, then 31*3140+0
         * = 97340.
         */
        override fun hashCode(): Int {
            var result = max
            result = 31 * result + progress
            result = 31 * result + (if (isIndeterminate) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "Progress(max=$max, progress=$progress, isIndeterminate=$isIndeterminate)"
        }

    }
}
