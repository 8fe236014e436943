/*
 * RxJava helpers for Single: start and stop hooks, and zipping two or three results into a Pair or
 * Triple.
 */
package app.ui

import io.reactivex.Single

fun <T> Single<T>.doOnStartStop(
    onStartF: () -> Unit,
    onStopF: () -> Unit) = doOnSubscribe {
        onStartF()
    }.doAfterTerminate {
        // Runs after success or error reaches downstream, not on dispose.
        onStopF()
    }


fun <T : Single<T1>, E : Single<E1>, T1, E1> zipPair(
    first: T,
    second: E,
) = Single.zip(first, second) { t1: T1, t2: E1 -> Pair(t1, t2) }


fun <T : Single<T1>, E : Single<E1>, Z : Single<Z1>, T1, E1, Z1> zipTriple(
    first: T,
    second: E,
    third: Z,
) = Single.zip(first, second, third) { t1: T1, t2: E1, t3: Z1 -> Triple(t1, t2, t3) }
