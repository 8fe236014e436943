/*
 * Event carrying the product's id, price and currency, plus the caller's cancellation error text.
 */
package base.vpn.data.entities.analytics

import base.vpn.data.entities.billing.ProductDetails

class PurchaseCancelled(product: ProductDetails, error: String) : AnalyticEvent(
    mapOf(
        "productId" to product.id,
        "price" to product.price,
        "currency" to product.currency,
        "error" to error,
    )
)
