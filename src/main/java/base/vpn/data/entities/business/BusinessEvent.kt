/*
 * Sealed root type for business events, extended by ShowAccessPremium, ShowConnectedDialog and
 * ShowRewardEarnedDialog.
 */
package base.vpn.data.entities.business

sealed class BusinessEvent
