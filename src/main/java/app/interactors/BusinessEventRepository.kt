/*
 * Declares a contract for a stream of business events, streams of full-screen ad shows and closes,
 * a per-server connect check, an ad-loaded check, and calls that update preferences or advance the
 * launch sequence.
 */
package app.interactors

import base.vpn.data.entities.business.BusinessEvent
import base.vpn.data.entities.business.ShowFullScreenAd
import base.vpn.data.entities.server.Server
import io.reactivex.Observable

interface BusinessEventRepository {
    fun getBusinessEvents(): Observable<BusinessEvent>
    fun canConnect(server: Server): Boolean
    fun isAdLoaded(): Boolean
    fun observeFullScreenAd(): Observable<ShowFullScreenAd>
    fun observeFullScreenAdClosed(): Observable<ShowFullScreenAd>
    fun updateBusinessPreference()
    fun acceptTermsOfUse()
    fun continueLaunchSequence()
    fun markDontShowAgain()
}
