package app.ifconfig

import base.vpn.data.entities.IfConfig
import io.reactivex.Single

/**
 * Where this device's traffic comes out, as the API sees it.
 */
interface ActionHandler {

    /**
     * Fetches the IfConfig and keeps it as the current one.
     */
    fun getIfConfig(): Single<IfConfig>
}
