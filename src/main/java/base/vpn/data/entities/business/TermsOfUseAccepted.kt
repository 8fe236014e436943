package base.vpn.data.entities.business

/**
 * Raised once the user accepts the terms of use.
 */
object TermsOfUseAccepted : BusinessEvent()
