/*
 * Value record of a purchase's SKU list, token, raw JSON and acknowledgement flag.
 */
package base.vpn.data.entities.billing

data class PurchaseDetails(
    val skus: List<String>,
    val purchaseToken: String,
    val originalJson: String,
    val isAcknowledged: Boolean
)
