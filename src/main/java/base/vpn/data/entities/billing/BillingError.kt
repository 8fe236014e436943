/*
 * Billing failure outcome with a message; isPurchase defaults to false unless the caller sets it.
 */
package base.vpn.data.entities.billing

class BillingError(val message: String, val isPurchase: Boolean = false) : BillingStatus()
