/*
 * Turns ConnectivityManager callbacks into a stream of NetworkType values. Each availability or
 * loss event re-reads the current type and pushes it into a subject, and observeNetworkType
 * exposes a filtered view of that subject. Registration happens in the constructor.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import base.vpn.data.entities.NetworkType
import network.getNetworkType
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ConnectivityNetworkMonitor(context: Context) : NetworkStateSource {

    /**
     * A PublishSubject replays nothing, so subscribers only see events that occur after they
     * subscribe.
     */
    val networkSubject: PublishSubject<NetworkType> = PublishSubject.create<NetworkType>()
    val appContext = context

    val connectivityManager: ConnectivityManager

    init {
        // Initial lookup; its result is not published.
        appContext.getNetworkType()

        connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        connectivityManager.apply {
            // From API 24 the callback follows the system default network; older levels register
            // with a request built from the builder's defaults.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                registerDefaultNetworkCallback(NetworkChangeCallback())
            } else {
                registerNetworkCallback(
                    NetworkRequest.Builder().build(),
                    NetworkChangeCallback()
                )
            }
        }
    }

    /**
     * NONE is removed before deduplication, so a type A, then NONE, then A again reaches
     * subscribers as a single A.
     */
    override fun observeNetworkType(): Observable<NetworkType> =
        networkSubject.filter { it != NetworkType.NONE }.distinctUntilChanged()

    inner class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {
        // The network argument is not consulted; the current type is read fresh, so even onLost
        // can publish a connected type.
        override fun onAvailable(network: Network) {
            networkSubject.onNext(appContext.getNetworkType())
        }

        override fun onLost(network: Network) {
            networkSubject.onNext(appContext.getNetworkType())
        }
    }
}
