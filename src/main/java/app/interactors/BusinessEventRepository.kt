package app.interactors

import base.vpn.data.entities.business.BusinessEvent
import base.vpn.data.entities.business.ShowFullScreenAd
import base.vpn.data.entities.server.Server
import r8.n_2

/**
 * canConnect answers per server; the ad methods report load state and full-screen ad events.
 */
interface BusinessEventRepository {
    fun getBusinessEvents(): n_2<BusinessEvent>
    fun onStart2()
    fun onStop2()
    fun dispose2()
    fun canConnect(server: Server): Boolean
    fun isAdLoaded(): Boolean
    fun observeFullScreenAd(): n_2<ShowFullScreenAd>
    fun observeFullScreenAdClosed(): n_2<ShowFullScreenAd>
}
