/*
 * Contract for loading each typed configuration object as a Single and for syncing the API URL as
 * a Completable, implemented by RemoteConfigRepository.
 */
package remoteconfig

import base.vpn.data.entities.firebase.AdMonetizationRemoteConfig
import base.vpn.data.entities.firebase.ConnectedOnboardingRemoteConfig_9_0
import base.vpn.data.entities.firebase.LaunchRemoteConfig2
import base.vpn.data.entities.firebase.ServerProtocolSettingsRemoteConfig
import io.reactivex.Completable
import io.reactivex.Single

interface RemoteConfigSource {
    fun getLaunchConfig(): Single<LaunchRemoteConfig2>
    fun getServerProtocolConfig(): Single<ServerProtocolSettingsRemoteConfig>
    fun getAdMonetizationConfig(): Single<AdMonetizationRemoteConfig>
    fun getConnectedOnboardingConfig(): Single<ConnectedOnboardingRemoteConfig_9_0>
    /**
     * Emits no value; it completes once the URL has been fetched and handled.
     */
    fun syncApiUrl(): Completable
}
