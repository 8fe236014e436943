/*
 * Declares the analytics calls the app makes: setters for user attributes such as the current
 * server, the IfConfig, the user id, the attribution conversion and the configured VPN, and log
 * calls for screen actions and for each step of a server connect, disconnect or change. logEvent
 * takes an event that is already built. How each call reaches the analytics services is left to
 * the implementation.
 */
package app.analytics

import base.vpn.data.entities.AppsFlyerConversion
import base.vpn.data.entities.IfConfig
import base.vpn.data.entities.analytics.AnalyticEvent
import base.vpn.data.entities.server.Server

/**
 * Events and user attributes for the analytics services.
 */
interface AnalyticsRepository {

    fun setCurrentServer(server: Server)

    fun recordIfConfig(ifConfig: IfConfig)

    fun setUserId(userId: String)

    fun recordAppsFlyerConversion(afConversion: AppsFlyerConversion)

    fun markVpnConfigured()

    fun logTutorialScreenShown()

    fun logNoThanksClicked()

    fun logTutorialTryItClicked()

    fun logExplicitContentConfirmed()

    fun logExplicitContentRejected()

    fun logShareAppClicked()

    fun logRatingClicked(from: String)

    fun logServerConnectAttempted(server: Server)

    fun logServerConnected(server: Server)

    fun logServerConnectionFailed(server: Server, error: String)

    fun logProtocolSettingsChanged(protocolSettings: Server.ProtocolSettings)

    fun logServerDisconnectAttempted(server: Server)

    fun logServerChanged(server: Server)

    fun logServerDisconnected(server: Server)

    fun logEvent(event: AnalyticEvent)
}
