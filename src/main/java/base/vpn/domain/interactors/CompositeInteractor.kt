package base.vpn.domain.interactors

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import cleanup.DisposableBag
import cleanup.DisposableHandle

abstract class CompositeInteractor constructor(lifecycle: Lifecycle) {

    private val disposables = DisposableBag()

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                disposables.dispose()
            }
        })
    }

    /**
     * Handles added here are all disposed together when the lifecycle reaches onDestroy.
     */
    fun DisposableHandle.addDisposable() {
        disposables.add(this)
    }
}
