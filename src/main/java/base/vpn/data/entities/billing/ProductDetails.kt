/*
 * Value record of a product's id, numeric price and currency, compared by value.
 */
package base.vpn.data.entities.billing

data class ProductDetails(
    val id: String,
    val price: Double,
    val currency: String
)
