/*
 * Abstract base for VPN startup steps. It syncs the API URL from remote config, fetches and
 * records the interface config, and loads servers either from the user record or from the server
 * repository. Loading runs the device info lookup, then the user fetch with servers, then sets the
 * analytics user id and patches the user before yielding the optional server list. syncServers
 * then either stores that list or falls back to the repository list. Public streams subscribe on
 * io and observe on the main thread.
 */
package app.interactors

import app.analytics.AnalyticsRepository
import app.ifconfig.ActionHandler
import scheduler.SchedulerProvider
import app.servers.AppScheduler
import base.vpn.data.entities.IfConfig
import base.vpn.data.entities.Optional
import base.vpn.data.entities.server.Server
import base.vpn.data.entities.user.DeviceInfo
import device.DeviceInfoRepository
import io.reactivex.Completable
import io.reactivex.Single
import remoteconfig.RemoteConfigSource
import storage.StorageRepository
import user.session.UserRepository
import java.util.concurrent.TimeUnit

abstract class VpnInteractor(
    val remoteConfigRepository: RemoteConfigSource,
    private val storageRepository: StorageRepository,
    private val ifConfigRepository: ActionHandler,
    private val deviceInfoRepository: DeviceInfoRepository,
    private val userRepository: UserRepository,
    private val serversRepository: AppScheduler,
    private val analyticsRepository: AnalyticsRepository,
    val schedulerProvider: SchedulerProvider
) {
    /**
     * The item is emitted after delay milliseconds on RxJava's default computation scheduler and
     * then moved to the main thread; a delay of 500 waits half a second.
     */
    fun <T> justDelayed(item: T, delay: Long): Single<T> =
        Single.just(item)
            .delay(delay, TimeUnit.MILLISECONDS)
            .observeOn(schedulerProvider.mainThread())

    fun fetchRemoteConfig(): Completable =
        remoteConfigRepository.syncApiUrl()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())

    /**
     * onErrorComplete makes a failed lookup complete normally, so callers see completion even on
     * failure, and nothing is recorded in that case.
     */
    fun fetchIfConfig(): Completable =
        ifConfigRepository.getIfConfig()
            .doAfterSuccess(::trackIfConfig)
            .ignoreElement()
            .onErrorComplete()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())

    private fun trackIfConfig(model: IfConfig) {
        analyticsRepository.recordIfConfig(model)
    }

    fun syncServers(maybeServers: Optional<List<Server>>): Single<List<Server>> {
        // Servers that came with the user are handed to the repository and returned as they are
        val servers = when {
            // When the Optional is empty, the repository's stored list is returned instead.
            maybeServers.isEmpty -> serversRepository.getServers()
            else -> {
                serversRepository.saveServers(maybeServers.value!!)
                Single.just(maybeServers.value!!)
            }
        }
        return servers
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
    }

    /**
     * flatMap chains the device info lookup into the user fetch, and an error at either step fails
     * the Single.
     */
    fun fetchServersOptional(): Single<Optional<List<Server>>> =
        deviceInfoRepository.getDeviceInfo()
            .flatMap(::loadUserWithServers)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())

    private fun loadUserWithServers(deviceInfo: DeviceInfo): Single<Optional<List<Server>>> =
        userRepository.fetchUserWithServers(deviceInfo)
            .flatMap { pair -> saveUserServers(deviceInfo, pair) }

    private fun saveUserServers(
        deviceInfo: DeviceInfo,
        pair: Pair<String, Optional<List<Server>>>
    ): Single<Optional<List<Server>>> {
        val (id, optional) = pair
        // The id is set before the patch runs, so it is recorded even when patchUser later fails.
        analyticsRepository.setUserId(id)

        // andThen emits the optional only after the patch completes, and a patch error fails the
        // whole fetch.
        return userRepository.patchUser(deviceInfo)
            .andThen(Single.just(optional))
    }
}
