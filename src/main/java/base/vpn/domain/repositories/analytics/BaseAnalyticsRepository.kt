/*
 * Sends analytics to Firebase Analytics, AppsFlyer and a separate tracking client. Events go
 * through logEvent to all three. User attributes go through updateAttributes, which drops values
 * unchanged since the last send and passes the rest to setUserProperty, so they reach Firebase and
 * the tracking client only. On ON_CREATE of the given lifecycle it logs AppOpened and refreshes
 * the version, last-seen time and VPN-configured flag. Subclasses can hook initialize and override
 * setCustomerId and setUserProperty.
 */
package base.vpn.domain.repositories.analytics

import app.analytics.AnalyticsRepository
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import base.vpn.data.entities.AppsFlyerConversion
import base.vpn.data.entities.IfConfig
import base.vpn.data.entities.analytics.AfAttribution
import base.vpn.data.entities.analytics.AnalyticEvent
import base.vpn.data.entities.analytics.ApiUserId
import base.vpn.data.entities.analytics.AppOpened
import base.vpn.data.entities.analytics.AppVersion
import base.vpn.data.entities.analytics.AsnOrg
import base.vpn.data.entities.analytics.Attribute
import base.vpn.data.entities.analytics.CurrentSelectedServer
import base.vpn.data.entities.analytics.ExplicitContentConfirmed
import base.vpn.data.entities.analytics.ExplicitContentRejected
import base.vpn.data.entities.analytics.GeoCountry
import base.vpn.data.entities.analytics.LastSeen
import base.vpn.data.entities.analytics.NoThanksClicked
import base.vpn.data.entities.analytics.ProtocolSettingsChanged
import base.vpn.data.entities.analytics.RatingClicked
import base.vpn.data.entities.analytics.RegionCode
import base.vpn.data.entities.analytics.ServerChanged
import base.vpn.data.entities.analytics.ServerConnectAttempted
import base.vpn.data.entities.analytics.ServerConnected
import base.vpn.data.entities.analytics.ServerDisconnectAttempted
import base.vpn.data.entities.analytics.ServerDisconnected
import base.vpn.data.entities.analytics.ServerFailedConnection
import base.vpn.data.entities.analytics.ShareAppClicked
import base.vpn.data.entities.analytics.TutorialScreenShown
import base.vpn.data.entities.analytics.TutorialTryItClicked
import base.vpn.data.entities.analytics.VpnConfigured
import base.vpn.data.entities.server.Server
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import logging.ErrorLogger
import org.json.JSONObject
import app.prefs.ServerPreference
import tracking.RevenueEvent
import tracking.Tracking
import tracking.TrackingClient

abstract class BaseAnalyticsRepository constructor(
    private val context: Context,
    lifecycle: Lifecycle,
    private val versionName: String,
    private val serverPreference: ServerPreference
) : AnalyticsRepository {

    /**
     * Maps each attribute key to the last string value sent for it. It lives in memory only, so a
     * new instance sends every attribute again the first time that attribute is set.
     */
    private val attributeCache: HashMap<String, String> = hashMapOf()

    /**
     * These three fields are declared above the init block, so they are already set when
     * initialize and the onCreate observer run.
     */
    private val trackingClient: TrackingClient = Tracking.getInstance()
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    private val appsFlyer: AppsFlyerLib = AppsFlyerLib.getInstance()

    init {
        // This call runs from the base constructor, so an override executes before the subclass's
        // own properties are initialized.
        initialize()
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            // If the lifecycle is already at or past CREATED, this callback is delivered during
            // addObserver, still inside the constructor.
            override fun onCreate(owner: LifecycleOwner) {
	            logEvent(AppOpened)
	            updateAttributes(AppVersion(versionName))
	            updateAttributes(LastSeen(System.currentTimeMillis()))
	            // The flag is read from storage, so after markVpnConfigured has run, later
	            // launches report true as well.
	            updateAttributes(VpnConfigured(serverPreference.isVpnConfigured()))
            }
        })
    }

    open fun initialize() = Unit

    override fun setCurrentServer(server: Server) {
	    updateAttributes(CurrentSelectedServer(server))
    }

    override fun recordIfConfig(ifConfig: IfConfig) {
	    // Null fields are sent as empty strings, so a value that disappears overwrites the earlier
	    // one instead of being left in place.
	    updateAttributes(RegionCode(ifConfig.regionCode ?: ""))
	    updateAttributes(GeoCountry(ifConfig.countryIso ?: ""))
	    updateAttributes(AsnOrg(ifConfig.asnOrg ?: ""))
    }

    override fun setUserId(userId: String) {
	    // The id goes into each SDK's own user-id slot and also through the change cache as an
	    // ordinary attribute.
	    setCustomerId(userId)
	    updateAttributes(ApiUserId(userId))
    }

    open fun setCustomerId(userId: String) {
        firebaseAnalytics.setUserId(userId)
        appsFlyer.setCustomerUserId(userId)
        trackingClient.setUserId(userId)
    }

    open fun setUserProperty(property: String, value: String) {
        // AppsFlyer is never given user properties here; only Firebase and the tracking client
        // receive them.
        firebaseAnalytics.setUserProperty(property, value)
        trackingClient.setUserProperties(JSONObject().put(property, value))
    }

    override fun recordAppsFlyerConversion(afConversion: AppsFlyerConversion) {
	    updateAttributes(AfAttribution(afConversion))
    }

    override fun markVpnConfigured() {
	    // The attribute is updated before the flag is persisted. onCreate later reads the
	    // persisted flag.
	    updateAttributes(VpnConfigured(true))
	    serverPreference.setVpnConfigured()
    }

    override fun logTutorialScreenShown() {
        logEvent(TutorialScreenShown)
    }

    override fun logNoThanksClicked() {
        logEvent(NoThanksClicked)
    }

    override fun logTutorialTryItClicked() {
	    logEvent(TutorialTryItClicked)
    }

	override fun logExplicitContentConfirmed() {
		logEvent(ExplicitContentConfirmed)
	}

	override fun logExplicitContentRejected() {
		logEvent(ExplicitContentRejected)
	}

    override fun logShareAppClicked() {
        logEvent(ShareAppClicked)
    }

    override fun logRatingClicked(from: String) {
        logEvent(RatingClicked(from))
    }

    override fun logServerConnectAttempted(server: Server) {
        logEvent(ServerConnectAttempted(server))
    }

    override fun logServerConnected(server: Server) {
        logEvent(ServerConnected(server))
    }

    override fun logServerConnectionFailed(server: Server, error: String) {
        logEvent(ServerFailedConnection(server, error))
    }

	override fun logProtocolSettingsChanged(protocolSettings: Server.ProtocolSettings) {
		logEvent(ProtocolSettingsChanged(protocolSettings))
	}

    override fun logServerDisconnectAttempted(server: Server) {
        logEvent(ServerDisconnectAttempted(server))
    }

    override fun logServerChanged(server: Server) {
        logEvent(ServerChanged(server))
    }

    override fun logServerDisconnected(server: Server) {
        logEvent(ServerDisconnected(server))
    }

    override fun logEvent(event: AnalyticEvent) {

        // The attribute map is appended to the log line only when it is non-empty.
        ErrorLogger.log(
            "logEvent: ${event.name}" +
	            if(event.attributes.isNotEmpty()) {
		            ", attrs: " + event.attributes
	            } else {
		            ""
	            }
        )
        firebaseAnalytics.logEvent(event.name, event.bundleAttributes())
        // The result of the AppsFlyer request goes to a listener whose callbacks do nothing.
        appsFlyer.logEvent(context, event.name, event.attributes, RequestListener())
        val attributes = event.jsonAttributes()

        // A null JSON form sends the bare event name; otherwise the properties go with the name.
        if (attributes != null) {
            trackingClient.logEventWithProperties(event.name, attributes)
        } else {
            trackingClient.logEvent(event.name)
        }

        // Only events that carry revenue produce an extra revenue record, built from that event's
        // price, product id, properties and receipt.
        event.revenue?.also {
            trackingClient.logRevenue(
                RevenueEvent()
                    .setPrice(it.price)
                    .setProductId(it.productId)
                    .setEventProperties(it.eventProperties)
                    .setReceipt(it.receipt, "")
            )
        }
    }

	private fun updateAttributes(attribute: Attribute) {
		attribute.attrs.forEach { (key, value) ->
			if(attributeCache[key] != value.toString()) {
				attributeCache[key] = value.toString()
				ErrorLogger.log("setAttribute: $key -> $value")
				setUserProperty(key, value.toString())
			}
		}
	}
}
