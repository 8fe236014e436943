/*
 * Ties Rx subscriptions to a lifecycle. Subclasses register them with addDisposable, and all of
 * them are disposed together when the lifecycle reaches ON_DESTROY.
 */
package base.vpn.domain.interactors

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class CompositeInteractor constructor(lifecycle: Lifecycle) {

    private val disposables = CompositeDisposable()

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                disposables.dispose()
            }
        })
    }

    /**
     * Once the composite is disposed, RxJava disposes anything added afterwards at once.
     */
    fun Disposable.addDisposable() {
        disposables.add(this)
    }
}
