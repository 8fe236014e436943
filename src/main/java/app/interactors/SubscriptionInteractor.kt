/*
 * Abstract base on CompositeInteractor that adds only a subscription fetch, returning an Optional
 * that may be empty.
 */
package app.interactors

import androidx.lifecycle.Lifecycle
import base.vpn.data.entities.Optional
import base.vpn.data.entities.subscription.Subscription
import base.vpn.domain.interactors.CompositeInteractor
import io.reactivex.Single

abstract class SubscriptionInteractor(
    lifecycle: Lifecycle
) : CompositeInteractor(lifecycle) {
    abstract fun fetchSubscription(): Single<Optional<Subscription>>
}
