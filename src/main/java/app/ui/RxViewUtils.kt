/*
 * Reactive helpers for views: a main-thread guard used by ViewClickObservable, and throttleClicks,
 * which turns clicks into a throttled action.
 */
package app.ui

import android.annotation.SuppressLint
import android.os.Looper
import android.view.View
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

private fun Observer<*>.checkMainThread() : Boolean {
    // Off the main thread, the observer is told through onError and the caller gets false.
    if (Looper.myLooper() != Looper.getMainLooper()) {
        onError(IllegalStateException("Expected to be called on the main thread but was " + Thread
            .currentThread().name))
        return false
    }
    return true
}

fun Observer<*>.ensureMainThread(): Boolean = checkMainThread()

@SuppressLint("CheckResult")
fun View.throttleClicks(
    duration: Int = 1000,
    action: () -> Unit) {

    // throttleFirst lets the first click through and drops the rest inside the window; with the
    // default of 1000 ms, clicks at 0, 400 and 1200 ms run the action at 0 and 1200.
    ViewClickObservable(this).throttleFirst(duration.toLong(), TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
            action()
        }
}
