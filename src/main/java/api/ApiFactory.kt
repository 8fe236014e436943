package api

import base.vpn.data.network.api.ClusterApi
import base.vpn.data.network.api.IfConfigApi
import base.vpn.data.network.api.ReferralApi
import base.vpn.data.network.api.UserApi

/**
 * Builds the Retrofit interfaces of the app's API.
 */
interface ApiFactory {

    fun userApi(): UserApi

    fun referralApi(): ReferralApi

    fun clusterApi(): ClusterApi

    fun ifConfigApi(): IfConfigApi
}
