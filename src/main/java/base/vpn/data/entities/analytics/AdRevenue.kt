/*
 * Event carrying af_revenue and an uppercased af_currency, so "usd" becomes "USD".
 */
package base.vpn.data.entities.analytics

class AdRevenue(amount: Double, currency: String) : AnalyticEvent(
    attributes = mapOf(
        "af_revenue" to amount,
        "af_currency" to currency.uppercase()
    )
)
