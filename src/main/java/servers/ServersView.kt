/*
 * Adds the server list and the selected id, each kept at its latest value only, to the loading
 * commands inherited from LoadingView.
 */
package servers

import base.vpn.data.entities.server.ServerListItem
import moxy.viewstate.strategy.alias.AddToEndSingle
import views.LoadingView

interface ServersView : LoadingView {

    @AddToEndSingle
    fun showServers(servers: List<ServerListItem>)

    @AddToEndSingle
    fun showSelectedServerId(id: String)
}
