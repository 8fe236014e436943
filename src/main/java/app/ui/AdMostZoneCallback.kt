/*
 * Base class for AdMost full-screen ad callbacks that writes one ErrorLogger line per event,
 * tagged with the zone id it was built with. Subclasses supply the zone and add their own
 * handling.
 */
package app.ui

import admost.sdk.listener.AdMostFullScreenCallBack
import logging.ErrorLogger

/**
 * Subclasses override only the events they act on, and should call super to keep that event's log
 * line.
 */
abstract class AdMostZoneCallback(val zoneId: String) : AdMostFullScreenCallBack() {

    override fun onReady(network: String, ecpm: Int) {
        ErrorLogger.log("---- onReady zoneId=[$zoneId], network=[$network], ecpm=[$ecpm]")
    }

    override fun onFail(code: Int) {
        ErrorLogger.log("---- onFail zoneId=[$zoneId], errorCode=[$code]")
    }

    override fun onShown(network: String) {
        ErrorLogger.log("---- onShown zoneId=[$zoneId], network=[$network]")
    }

    override fun onClicked(network: String) {
        ErrorLogger.log("---- onClicked zoneId=[$zoneId], network=[$network]")
    }

    override fun onDismiss(message: String) {
        ErrorLogger.log("---- onDismiss zoneId=[$zoneId], message=[$message]")
    }

    override fun onComplete(network: String) {
        ErrorLogger.log("---- onComplete zoneId=[$zoneId], network=[$network]")
    }

    override fun onAdNetworkRewarded(rewardAmount: Double) {
        ErrorLogger.log("---- onAdNetworkRewarded zoneId=[$zoneId], rewardAmount=[$rewardAmount]")
    }

    /**
     * The impression data is logged through its own string form.
     */
    override fun onAdRevenuePaid(impressionData: AdMostFullScreenCallBack.AdMostImpressionData) {
        ErrorLogger.log("---- onAdRevenuePaid zoneId=[$zoneId], impressionData=[$impressionData]")
    }

    override fun onStatusChanged(status: Int) {
        ErrorLogger.log("---- onStatusChanged zoneId=[$zoneId], status=[$status]")
    }
}
