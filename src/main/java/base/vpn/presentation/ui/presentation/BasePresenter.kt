package base.vpn.presentation.ui.presentation

import moxy.MvpPresenter
import moxy.MvpView
import v8.a_2
import v8.b_2

abstract class BasePresenter<V : MvpView?> : MvpPresenter<V>() {

    private val disposables = a_2()

    /**
     * Adds the receiver to this presenter's container so onDestroy disposes it.
     */
    fun b_2.addDisposable() {
        disposables.b(this)
    }

    override fun onDestroy() {
        disposables.dispose()
    }
}
