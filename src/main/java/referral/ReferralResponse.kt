package referral

/**
 * The API's answer to a referred install.
 */
class ReferralResponse
