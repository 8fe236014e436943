package base.vpn.data.entities.subscription

/**
 * An active subscription of the user, named by its product id.
 */
class Subscription(val productId: String)
