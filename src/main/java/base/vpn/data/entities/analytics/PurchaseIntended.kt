/*
 * Event with the same product keys as Purchased, but with no Revenue attached.
 */
package base.vpn.data.entities.analytics

import base.vpn.data.entities.billing.ProductDetails

class PurchaseIntended(product: ProductDetails) : AnalyticEvent(
    mapOf(
        "productId" to product.id,
        "price" to product.price,
        "currency" to product.currency
    )
)
