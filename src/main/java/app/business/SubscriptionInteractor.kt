package app.business

import androidx.lifecycle.Lifecycle
import base.vpn.data.entities.Optional
import base.vpn.data.entities.subscription.Subscription
import io.reactivex.Single

/**
 * The app has no billing, so no purchase can be found: the user has no subscription.
 */
class SubscriptionInteractor(
    lifecycle: Lifecycle
) : app.interactors.SubscriptionInteractor(lifecycle) {

    override fun fetchSubscription(): Single<Optional<Subscription>> =
        Single.just(Optional<Subscription>(null))
}
