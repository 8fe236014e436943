/*
 * Fetches the IfConfig from the API and saves it to the IfConfigStore only on success, so an error
 * leaves the stored value unchanged.
 */
package app.ifconfig

import api.ApiFactory
import app.config.IfConfigStore
import base.vpn.data.entities.IfConfig
import io.reactivex.Single

class ActionHandlerImpl(
    private val apiFactory: ApiFactory,
    private val ifConfigStore: IfConfigStore
) : ActionHandler {

    /**
     * defer makes each subscription call the API anew.
     */
    override fun getIfConfig(): Single<IfConfig> =
        Single.defer { apiFactory.ifConfigApi().getIfConfig() }
            .doOnSuccess { ifConfig -> ifConfigStore.ifConfig = ifConfig }
}
