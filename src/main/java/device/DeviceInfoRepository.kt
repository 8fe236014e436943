package device

import base.vpn.data.entities.user.DeviceInfo
import io.reactivex.Single

interface DeviceInfoRepository {

    /**
     * The device info as it stands now; parts not known yet are null.
     */
    fun getDeviceInfo(): Single<DeviceInfo>
}
