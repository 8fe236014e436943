package base.vpn.data.entities.firebase

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The earlier form of the connected-dialog config, kept for ShowConnectedDialog.apps.
 */
data class ConnectedOnboardingRemoteConfig(
    @SerializedName("items")
    val items: List<App>
) : RemoteConfigObject() {

    data class App(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("appLinkFallbackUrl")
        val appLinkFallbackUrl: String
    ) : Serializable
}
