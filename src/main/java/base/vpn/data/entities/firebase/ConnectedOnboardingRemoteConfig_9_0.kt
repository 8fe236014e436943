package base.vpn.data.entities.firebase

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The apps the connected dialog offers. An app with a censoredIconStorageName shows that icon
 * until the user confirms; explicitContent apps open in the in-app browser.
 */
data class ConnectedOnboardingRemoteConfig_9_0(
    @SerializedName("isEnabled")
    val isEnabled: Boolean,
    @SerializedName("items")
    val items: List<App>
) : RemoteConfigObject() {

    /**
     * Serializable: the dialog gets its apps through a Bundle.
     */
    data class App(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("iconStorageName")
        val iconStorageName: String,
        @SerializedName("censoredIconStorageName")
        val censoredIconStorageName: String?,
        @SerializedName("appLinkFallbackUrl")
        val appLinkFallbackUrl: String,
        @SerializedName("explicitContent")
        val explicitContent: Boolean
    ) : Serializable
}

/**
 * The storage paths of the apps' icons, censored ones included, without empty names or repeats.
 */
fun List<ConnectedOnboardingRemoteConfig_9_0.App>.getIconStoragePaths(): List<String> =
    flatMap { listOfNotNull(it.iconStorageName, it.censoredIconStorageName) }
        .filter { it.isNotEmpty() }
        .distinct()
