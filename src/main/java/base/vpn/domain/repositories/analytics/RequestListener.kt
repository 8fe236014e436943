/*
 * Passed to each AppsFlyer event call. Both callbacks do nothing, so request outcomes are dropped.
 */
package base.vpn.domain.repositories.analytics

import com.appsflyer.attribution.AppsFlyerRequestListener

class RequestListener : AppsFlyerRequestListener {
    override fun onSuccess() {
    }

    override fun onError(code: Int, description: String) {
    }
}
