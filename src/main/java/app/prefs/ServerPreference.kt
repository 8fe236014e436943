package app.prefs

import android.content.Context
import base.vpn.data.entities.server.Server
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import preferences.BasePreferences

/**
 * The servers of the user's account and the selected one, kept as JSON, and whether a VPN
 * connection was ever set up on this device.
 */
class ServerPreference(context: Context) : BasePreferences(context) {

    private val gson = Gson()

    fun getServers(): List<Server> {
        val json = getString(KEY_SERVERS, null) ?: return emptyList()
        return gson.fromJson(json, object : TypeToken<List<Server>>() {}.type)
    }

    fun setServers(servers: List<Server>) = putString(KEY_SERVERS, gson.toJson(servers))

    /**
     * Null until a server has been selected.
     */
    fun getSelectedServer(): Server? {
        val json = getString(KEY_SELECTED_SERVER, null) ?: return null
        return gson.fromJson(json, Server::class.java)
    }

    fun setSelectedServer(server: Server) = putString(KEY_SELECTED_SERVER, gson.toJson(server))

    fun isVpnConfigured(): Boolean = getBoolean(KEY_VPN_CONFIGURED, false)

    fun setVpnConfigured() = putBoolean(KEY_VPN_CONFIGURED, true)

    private companion object {
        const val KEY_SERVERS = "servers"
        const val KEY_SELECTED_SERVER = "selected_server"
        const val KEY_VPN_CONFIGURED = "vpn_configured"
    }
}
