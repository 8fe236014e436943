package base.vpn.data.network.api

import base.vpn.data.entities.ApiResponse
import base.vpn.data.entities.user.CreateUser
import base.vpn.data.entities.user.DeviceInfo
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface UserApi {

    /** Creates the user; the answer holds its tokens and the servers of its account. */
    @POST("v2/users")
    fun createUser(@Body deviceInfo: DeviceInfo): Single<ApiResponse<CreateUser>>

    @PATCH("v2/users/{userId}")
    fun updateUser(@Path("userId") userId: String, @Body deviceInfo: DeviceInfo): Completable
}
