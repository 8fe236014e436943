/*
 * Contract for reading the user id, getting it with an optional server list, and sending device
 * info as a Completable.
 */
package user.session

import base.vpn.data.entities.Optional
import base.vpn.data.entities.server.Server
import base.vpn.data.entities.user.DeviceInfo
import io.reactivex.Completable
import io.reactivex.Single

interface UserRepository {
    fun getUserId(): Single<String>

    fun fetchUserWithServers(deviceInfo: DeviceInfo): Single<Pair<String, Optional<List<Server>>>>

    fun patchUser(deviceInfo: DeviceInfo): Completable
}
