/*
 * Supplies typed configuration objects and the API base URL through RemoteConfigSource. Each
 * getter picks its path from env, and only DEV skips Firebase entirely. remoteConfig and
 * remoteString both go through fetchWithSettings, which runs fetchAndActivate before any key is
 * read, so every subscription starts its own fetch. syncApiUrl is the only method here that
 * changes stored state, writing into apiPreference.
 */
package remoteconfig

import android.content.Context
import base.vpn.data.Environment
import base.vpn.data.entities.firebase.AdMonetizationRemoteConfig
import base.vpn.data.entities.firebase.ConnectedOnboardingRemoteConfig_9_0
import base.vpn.data.entities.firebase.LaunchRemoteConfig2
import base.vpn.data.entities.firebase.RemoteConfigObject
import base.vpn.data.entities.firebase.ServerProtocolSettingsRemoteConfig
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.IOException
import logging.ErrorLogger
import preferences.ApiPreference
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Serves each config from a bundled asset JSON in DEV, and otherwise from a Firebase Remote Config
 * key with the matching asset file passed to onErrorResumeNext.
 */
class RemoteConfigRepository(
    private val context: Context,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val apiPreference: ApiPreference,
    private val env: Environment
) : RemoteConfigSource {

    /**
     * Shared by localConfig and remoteConfig, so asset text and remote values are parsed with the
     * same default rules.
     */
    private val gson = Gson()

    override fun getLaunchConfig(): Single<LaunchRemoteConfig2> {
        // PROD, STAGE and UNDEFINED all take the remote path. In DEV a missing or unparsable asset
        // fails the Single with no further fallback.
        return if (env == Environment.DEV) {
            localConfig(
                clazz = LaunchRemoteConfig2::class.java,
                filePath = "launch_remote_config_2.json"
            )
        } else {
            // Single.create defers its body until subscription, so the fallback asset is read only
            // if the remote Single errors.
            remoteConfig(
                clazz = LaunchRemoteConfig2::class.java,
                path = "launchRemoteConfig_2"
            ).onErrorResumeNext(
                localConfig(
                    clazz = LaunchRemoteConfig2::class.java,
                    filePath = "launch_remote_config_2.json"
                )
            )
        }
    }

    /**
     * Same DEV and remote split as getLaunchConfig, as are the two getters below; only the model
     * type, Firebase key and asset name differ.
     */
    override fun getServerProtocolConfig(): Single<ServerProtocolSettingsRemoteConfig> {
        return if (env == Environment.DEV) {
            localConfig(
                clazz = ServerProtocolSettingsRemoteConfig::class.java,
                filePath = "server_protocol_settings_remote_config.json"
            )
        } else {
            remoteConfig(
                clazz = ServerProtocolSettingsRemoteConfig::class.java,
                path = "serverProtocolSettingsRemoteConfig_7_1"
            ).onErrorResumeNext(
                localConfig(
                    clazz = ServerProtocolSettingsRemoteConfig::class.java,
                    filePath = "server_protocol_settings_remote_config.json"
                )
            )
        }
    }

    override fun getAdMonetizationConfig(): Single<AdMonetizationRemoteConfig> {
        return if (env == Environment.DEV) {
            localConfig(
                clazz = AdMonetizationRemoteConfig::class.java,
                filePath = "ad_monetization_remote_config.json"
            )
        } else {
            remoteConfig(
                clazz = AdMonetizationRemoteConfig::class.java,
                path = "adMonetizationRemoteConfig_8_9"
            ).onErrorResumeNext(
                localConfig(
                    clazz = AdMonetizationRemoteConfig::class.java,
                    filePath = "ad_monetization_remote_config.json",
                )
            )
        }
    }

    override fun getConnectedOnboardingConfig(): Single<ConnectedOnboardingRemoteConfig_9_0> {
        return if (env == Environment.DEV) {
            localConfig(
                clazz = ConnectedOnboardingRemoteConfig_9_0::class.java,
                filePath = "connected_onboarding_remote_config_9_0.json"
            )
        } else {
            remoteConfig(
                clazz = ConnectedOnboardingRemoteConfig_9_0::class.java,
                path = "connectedOnboardingRemoteConfig_9_0"
            ).onErrorResumeNext(
                localConfig(
                    clazz = ConnectedOnboardingRemoteConfig_9_0::class.java,
                    filePath = "connected_onboarding_remote_config_9_0.json",
                )
            )
        }
    }

    /**
     * Runs in every environment, DEV included, and has no asset fallback, so a failed fetch
     * becomes the Completable's error.
     */
    override fun syncApiUrl(): Completable {
        return remoteString(path = "apiURLV2")
            .doOnSuccess { ErrorLogger.log("api url: $it") }
            .map {
                // An empty value leaves the stored URL unchanged; any other string is stored
                // untrimmed and unvalidated.
                if (it.isNotEmpty()) {
                    apiPreference.setUrl(it)
                }
                it
            }
            .ignoreElement()
    }

    /**
     * Only the root of the assets folder is listed, so a filePath containing a subdirectory never
     * matches and fails as file not found.
     */
    private fun <T : RemoteConfigObject> localConfig(
        clazz: Class<T>,
        filePath: String
    ) = Single.create<T> { emitter ->
        ErrorLogger.log("fetch ${clazz.simpleName} from local file $filePath")
        val localFiles = context.assets.list("")
            .orEmpty()
        if (!localFiles.contains(filePath)) {
            emitter.onError(IOException("Failed to fetch local config: file not found"))
        } else {
            try {
                val jsonData = context.assets.open(filePath).bufferedReader().use {
                    it.readText()
                }
                val obj = gson.fromJson(jsonData, clazz)
                emitter.onSuccess(obj)
            } catch (e: Exception) {
                // Failures while opening, reading or parsing all surface as this one IOException,
                // without the original cause.
                emitter.onError(IOException("Failed to fetch local config: file is malformed json"))
            }
        }
    }

    private fun <T : RemoteConfigObject> remoteConfig(
        clazz: Class<T>,
        path: String
    ) = Single.create<T> { emitter ->
        ErrorLogger.log("fetch ${clazz.simpleName} from $path")
        val t0 = System.currentTimeMillis()
        firebaseRemoteConfig.fetchWithSettings { task ->
            if (!task.isSuccessful) {
                ErrorLogger.log("task completed with exception: ${task.exception}")
                emitter.onError(IOException("Failed to fetch config"))
            } else {
                // The key is read only after the task from fetchAndActivate() has succeeded.
                val rawData = firebaseRemoteConfig.getString(path)
                ErrorLogger.log("raw data is: $rawData")
                // A value of another shape fails the Single, so the local file takes over.
                val obj = try {
                    gson.fromJson(rawData, clazz)
                } catch (e: JsonParseException) {
                    emitter.onError(IOException("Failed to fetch config: value is malformed json"))
                    // Returning here keeps onSuccess from running after onError.
                    return@fetchWithSettings
                }
                // Measured after parsing, so it spans settings, fetch, activate and parse; for t0
                // = 1000 and a current time of 1350, the log reads 350 ms.
                val dif = System.currentTimeMillis() - t0
                ErrorLogger.log("${clazz.simpleName} fetched in $dif ms")
                emitter.onSuccess(obj)
            }
        }
    }

    /**
     * Same fetch flow as remoteConfig, but the raw string is emitted unparsed, so any value, even
     * an empty one, succeeds.
     */
    private fun remoteString(
        path: String
    ) = Single.create<String> { emitter ->
        ErrorLogger.log("fetch from $path")
        val t0 = System.currentTimeMillis()
        firebaseRemoteConfig.fetchWithSettings { task ->
            if (!task.isSuccessful) {
                ErrorLogger.log("task completed with exception: ${task.exception}")
                emitter.onError(IOException("Failed to fetch config"))
            } else {
                val rawData = firebaseRemoteConfig.getString(path)
                val dif = System.currentTimeMillis() - t0
                ErrorLogger.log("fetched in $dif ms")
                emitter.onSuccess(rawData)
            }
        }
    }

    /**
     * remoteConfig and remoteString both use this. It builds and applies the settings (600 and 13)
     * again on every call before fetchAndActivate().
     */
    private fun FirebaseRemoteConfig.fetchWithSettings(
        onTaskFinished: (task: Task<Boolean>) -> Unit
    ) {
        // Within 600 s of the last successful fetch, Firebase serves cached values instead of
        // going to the network, and 13 s caps how long a network fetch may take.
        val configSetting = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(600)
            .setFetchTimeoutInSeconds(13)
            .build()
        setConfigSettingsAsync(configSetting)
        // The listener runs once the task finishes, whether it succeeded, failed or was cancelled,
        // and callers tell these apart through isSuccessful.
        fetchAndActivate().addOnCompleteListener(onTaskFinished)
    }
}
