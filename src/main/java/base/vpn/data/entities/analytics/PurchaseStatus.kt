/*
 * Attribute that keeps a status string under the key purchaseStatus.
 */
package base.vpn.data.entities.analytics

class PurchaseStatus(value: String) : Attribute(value)
