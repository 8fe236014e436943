/*
 * Business event with no fields; it is not a data class, so instances compare by identity.
 */
package base.vpn.data.entities.business

class ShowAccessPremium(): BusinessEvent()
