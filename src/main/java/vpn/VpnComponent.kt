package vpn

import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.servers.ServersPresenter

/**
 * Child component of AppComponent for the server list, built from VpnDependencies
 * (AppComponent.createVpnComponent). Each call builds a new presenter.
 */
interface VpnComponent {
    fun getServersPresenter(): ServersPresenter
}
