/*
 * Observable that emits Unit on each click of one view, and detaches its listener when the
 * subscription is disposed.
 */
package app.ui

import android.view.View
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class ViewClickObservable(
    private val view: View) : Observable<Unit>() {

    override fun subscribeActual(observer: Observer<in Unit>) {
        // Stops here if the subscription is not on the main thread; the observer has already
        // received the error.
        if (!observer.ensureMainThread()) {
            return
        }
        val viewClickListener = ViewClickListener(view, observer)
        observer.onSubscribe(viewClickListener)
        // This replaces any click listener already set on the view.
        view.setOnClickListener(viewClickListener)
    }

    internal class ViewClickListener(
        private val view: View,
        private val observer: Observer<in Unit>,
    ) : MainThreadDisposable(), View.OnClickListener {

        override fun onClick(v: View) {
            // Clicks that arrive after disposal are not emitted.
            if (!isDisposed) {
                observer.onNext(Unit)
            }
        }

        override fun onDispose() {
            // Clears the view's listener, so the view holds no reference back to the observer.
            view.setOnClickListener(null)
        }
    }
}
