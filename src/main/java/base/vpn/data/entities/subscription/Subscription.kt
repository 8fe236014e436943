package base.vpn.data.entities.subscription

/**
 * An active subscription of the user.
 */
class Subscription
