package base.vpn.data.entities.billing

/**
 * Sealed, so its cases stay in this package and a when over it can be exhaustive.
 */
sealed class PurchaseInfo
