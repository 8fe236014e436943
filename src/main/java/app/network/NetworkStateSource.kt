/*
 * Source of network type changes, exposed as an RxJava Observable.
 */
package app.network

import base.vpn.data.entities.NetworkType
import io.reactivex.Observable

interface NetworkStateSource {
    fun observeNetworkType(): Observable<NetworkType>
}
