/*
 * Holds redeem details; every field is nullable and defaults to null.
 */
package base.vpn.data.entities

data class RedeemModel(
    val deviceLimit: Int? = null,
    val devicesLinked: Int? = null,
    val expiresAt: String? = null,
    val id: String? = null,
    val productId: String? = null,
    val type: String? = null
)
