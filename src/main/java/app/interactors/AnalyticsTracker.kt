/*
 * Forwards UI-level analytics events to an AnalyticsRepository. Each track method makes exactly
 * one repository call with its arguments unchanged and keeps no state of its own. Ad revenue and
 * ad-watched events are wrapped in AdRevenue and AdWatched entities and sent through the generic
 * logEvent. Every other event goes through its own dedicated repository method.
 */
package app.interactors

import app.analytics.AnalyticsRepository
import base.vpn.data.entities.analytics.AdRevenue
import base.vpn.data.entities.analytics.AdWatched
import base.vpn.data.entities.server.Server

class AnalyticsTracker(private val analyticsRepository: AnalyticsRepository) {

    fun trackAdRevenue(amount: Double, currency: String) {
        analyticsRepository.logEvent(AdRevenue(amount, currency))
    }

    fun trackAdWatched(type: String, from: String) {
        analyticsRepository.logEvent(AdWatched(type, from))
    }

    fun trackExplicitContentConfirmed() {
        analyticsRepository.logExplicitContentConfirmed()
    }

    fun trackExplicitContentRejected() {
        analyticsRepository.logExplicitContentRejected()
    }

    fun trackNoThanksClicked() {
        analyticsRepository.logNoThanksClicked()
    }

    fun trackRatingClicked(from: String) {
        analyticsRepository.logRatingClicked(from)
    }

    /**
     * A server selection is reported as logServerChanged, while connect and disconnect attempts
     * have separate methods below.
     */
    fun trackServerSelected(server: Server) {
        analyticsRepository.logServerChanged(server)
    }

    fun trackServerConnectAttempted(server: Server) {
        analyticsRepository.logServerConnectAttempted(server)
    }

    fun trackServerDisconnectAttempted(server: Server) {
        analyticsRepository.logServerDisconnectAttempted(server)
    }

    fun trackShareAppClicked() {
        analyticsRepository.logShareAppClicked()
    }

    fun trackTutorialScreenShown() {
        analyticsRepository.logTutorialScreenShown()
    }

    fun trackTutorialTryItClicked() {
        analyticsRepository.logTutorialTryItClicked()
    }
}
