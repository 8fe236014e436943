package base.vpn.data.entities.firebase

import com.google.gson.annotations.SerializedName

/**
 * The steps run one after another when the main screen starts.
 */
data class LaunchRemoteConfig2(
    @SerializedName("launchSequence")
    val launchSequence: List<LaunchStep>
) : RemoteConfigObject()
