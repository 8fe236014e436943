/*
 * Event pairing product id, price and currency with a Revenue built from the receipt. Construction
 * throws JSONException when buildRevenue fails.
 */
package base.vpn.data.entities.analytics

import base.vpn.data.entities.billing.ProductDetails
import org.json.JSONException

class Purchased @Throws(JSONException::class) constructor(product: ProductDetails, receipt: String) : AnalyticEvent(
    mapOf(
        "productId" to product.id,
        "price" to product.price,
        "currency" to product.currency
    ),
    product.buildRevenue(receipt),
)
