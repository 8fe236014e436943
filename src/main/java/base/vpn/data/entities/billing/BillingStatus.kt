/*
 * Sealed root type for billing outcomes, which BillingError extends.
 */
package base.vpn.data.entities.billing

sealed class BillingStatus
