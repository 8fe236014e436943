/*
 * Base presenter that collects Rx subscriptions and disposes of all of them when the presenter is
 * destroyed.
 */
package base.vpn.presentation.ui.presentation

import moxy.MvpPresenter
import moxy.MvpView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BasePresenter<V : MvpView?> : MvpPresenter<V>() {

    private val disposables = CompositeDisposable()

    /**
     * Subclasses write subscribe(...).addDisposable() to tie a subscription to this presenter's
     * lifetime.
     */
    fun Disposable.addDisposable() {
        disposables.add(this)
    }

    override fun onDestroy() {
        disposables.dispose()
    }
}
