package app.network

import base.vpn.data.entities.NetworkType
import r8.n_2

interface NetworkStateSource {
    /**
     * Stream of network types as connectivity changes.
     */
    fun observeNetworkType(): n_2<NetworkType>
}
