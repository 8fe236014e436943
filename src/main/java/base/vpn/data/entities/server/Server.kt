package base.vpn.data.entities.server

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A server of the user's account as the API sends it. protocolSettings is null when the API sends
 * none; the connect flow then fills it from remote config.
 */
data class Server(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String?,
    @SerializedName("nasIdentifier")
    val nasIdentifier: String,
    @SerializedName("isPremium")
    val isPremium: Boolean,
    @SerializedName("iconStorageName")
    val iconStorageName: String?,
    @SerializedName("category")
    val category: Category,
    @SerializedName("cluster")
    val cluster: Location,
    @SerializedName("protocolSettings")
    var protocolSettings: ProtocolSettings?
) : Serializable {

    val isFree: Boolean
        get() = !isPremium

    /**
     * The group a server is listed under; heavier categories come first.
     */
    data class Category(
        @SerializedName("name")
        val name: String,
        @SerializedName("weight")
        val weight: Int
    ) : Serializable

    /**
     * Where the server's cluster stands.
     */
    data class Location(
        @SerializedName("countryISO")
        val countryISO: String
    ) : Serializable

    data class ProtocolSettings(
        @SerializedName("vpnProtocol")
        val vpnProtocol: String,
        @SerializedName("vpnPortProtocol")
        val vpnPortProtocol: String
    ) : Serializable
}

/**
 * The storage paths of the servers' icons, without empty names or repeats.
 */
fun List<Server>.getIconStoragePaths(): List<String> =
    mapNotNull { it.iconStorageName }
        .filter { it.isNotEmpty() }
        .distinct()
