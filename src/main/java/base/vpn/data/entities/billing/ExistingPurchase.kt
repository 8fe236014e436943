/*
 * Wraps one PurchaseDetails value as a PurchaseInfo subtype.
 */
package base.vpn.data.entities.billing

class ExistingPurchase(val purchase: PurchaseDetails) : PurchaseInfo()
