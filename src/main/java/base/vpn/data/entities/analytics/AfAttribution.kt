/*
 * Turns an AppsFlyer conversion result into a map-based Attribute with seven fixed keys, one for
 * each conversion field read here.
 */
package base.vpn.data.entities.analytics

import base.vpn.data.entities.AppsFlyerConversion

/**
 * Each key is this class's analytics name followed by a bracketed label. Null conversion fields
 * become empty strings, and isFirstLaunch gives "yes" only when it is exactly true, so a null
 * value gives "no".
 */
class AfAttribution(afConversion: AppsFlyerConversion) : Attribute(
    mapOf(
        AfAttribution::class.simpleName.nameForAnalytics() + " [ADGroup]" to
                (afConversion.adgroup ?: ""),
        AfAttribution::class.simpleName.nameForAnalytics() + " [ADSet]" to
                (afConversion.adset ?: ""),
        AfAttribution::class.simpleName.nameForAnalytics() + " [Campaign]" to
                (afConversion.campaign ?: ""),
        AfAttribution::class.simpleName.nameForAnalytics() + " [Channel]" to
                (afConversion.channel ?: ""),
        AfAttribution::class.simpleName.nameForAnalytics() + " [isFirstLaunch]" to
                (if (afConversion.isFirstLaunch == true) "yes" else "no"),
        AfAttribution::class.simpleName.nameForAnalytics() + " [Media Source]" to
                (afConversion.mediaSource ?: ""),
        AfAttribution::class.simpleName.nameForAnalytics() + " [Status]" to
                (afConversion.status ?: "")
    )
)
