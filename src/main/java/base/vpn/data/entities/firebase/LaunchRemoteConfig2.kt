package base.vpn.data.entities.firebase

import com.google.gson.annotations.SerializedName

/**
 * The steps run one after another when the main screen starts.
 */
data class LaunchRemoteConfig2(
    @SerializedName("launchSequence")
    val launchSequence: List<LaunchStep>
) : RemoteConfigObject() {

    companion object {
        const val LOCAL_FILE_PATH = "launch_remote_config_2.json"
        const val REMOTE_CONFIG_PATH = "launchRemoteConfig_2"
    }
}
