/*
 * Business event holding an expiry string and a flag for whether ads are enabled.
 */
package base.vpn.data.entities.business

class ShowRewardEarnedDialog(
    val expireAt: String,
    val enableAds: Boolean
): BusinessEvent()
