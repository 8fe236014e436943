/*
 * Holds ad reward settings that Gson maps from JSON: an enabled flag and an integer reward
 * duration, with a local JSON file name and a remote config key.
 */
package base.vpn.data.entities.firebase

import com.google.gson.annotations.SerializedName

data class AdRewardsRemoteConfig(
    @SerializedName("isEnabled")
    val isEnabled: Boolean,
    @SerializedName("rewardDuration")
    val rewardDuration: Int
): RemoteConfigObject() {

    companion object {
        const val LOCAL_FILE_PATH = "ad_rewards_remote_config.json"
        const val REMOTE_CONFIG_PATH = "adRewardsRemoteConfig"
    }
}
