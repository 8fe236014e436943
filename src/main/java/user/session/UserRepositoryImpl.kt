/*
 * Keeps the user's identity in preferences and calls the user API only when needed.
 * fetchUserWithServers creates a user only when no id is stored, saving tokens, id and device-info
 * hash. Otherwise it returns the stored id with no server list. patchUser needs a stored id and
 * sends an update only when the device info's hashCode differs from the saved hash.
 */
package user.session

import app.prefs.PreferenceStore
import preferences.ApiPreference
import base.vpn.data.entities.Optional
import base.vpn.data.entities.processApiResponse
import base.vpn.data.entities.server.Server
import base.vpn.data.entities.user.CreateUser
import base.vpn.data.entities.user.DeviceInfo
import base.vpn.data.entities.user.User
import api.ApiFactory
import io.reactivex.Completable
import io.reactivex.Single
import timber.log.Timber

class UserRepositoryImpl(
    private val apiFactory: ApiFactory,
    private val userPreference: PreferenceStore,
    private val apiPreference: ApiPreference
) : UserRepository {

    companion object {
        /**
         * One shared exception instance is returned by patchUser whenever no user id is stored.
         */
        private val userNotInitialized = RuntimeException("User is not initialized")
    }

    override fun getUserId(): Single<String> {
        // A missing id becomes an empty string rather than an error.
        return Single.just(userPreference.getUserId().orEmpty())
    }

    override fun fetchUserWithServers(deviceInfo: DeviceInfo): Single<Pair<String, Optional<List<Server>>>> {
        val userId = userPreference.getUserId()

        if (userId.isNullOrEmpty()) {
            return createUser(deviceInfo)
                .map { (user, servers) ->
                    user.id to servers
                }

        } else {
            // An existing user gets no server list here; Optional wraps null instead.
            return Single.just(userId to Optional(null))
        }
    }

    override fun patchUser(deviceInfo: DeviceInfo): Completable {
        val userId = userPreference.getUserId()
        if (userId.isNullOrEmpty()) {
            return Completable.error(userNotInitialized)

        } else if (deviceInfo.hashCode() != userPreference.getDeviceInfoHash()) {
            // The hash is saved only after the update completes, so a failed call keeps the old
            // hash and the next patchUser sends again.
            Timber.d("patching user...")
            return apiFactory.userApi().updateUser(userId, deviceInfo)
                .doOnComplete {
                    saveDeviceInfoHash(deviceInfo)
                }

        } else {
            Timber.d("no need to patch user as device info doesn't changed")
            return Completable.complete()
        }
    }

    fun createUser(deviceInfo: DeviceInfo): Single<Pair<User, Optional<List<Server>>>> {
        return apiFactory.userApi().createUser(deviceInfo)
            .processApiResponse()
            .map { saveCreatedUser(deviceInfo, it) }
    }

    private fun saveCreatedUser(
        deviceInfo: DeviceInfo,
        createUser: CreateUser
    ): Pair<User, Optional<List<Server>>> {
        val user = createUser.user
        val tokens = createUser.accessToken

        apiPreference.accessToken = tokens.accessToken
        // refreshToken is written only when the response carries one; otherwise the earlier stored
        // value stays.
        tokens.refreshToken?.let { apiPreference.refreshToken = it }

        userPreference.setUserId(user.id)
        userPreference.setDeviceInfoHash(deviceInfo.hashCode())

        return user to Optional(createUser.servers)
    }

    private fun saveDeviceInfoHash(deviceInfo: DeviceInfo) {
        userPreference.setDeviceInfoHash(deviceInfo.hashCode())
    }
}
