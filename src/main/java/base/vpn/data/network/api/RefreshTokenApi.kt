/*
 * Retrofit declaration of the token refresh call: posts a refresh token for a user and gets back a
 * new token pair wrapped in ApiResponse.
 */
package base.vpn.data.network.api

import base.vpn.data.entities.ApiResponse
import base.vpn.data.entities.user.RefreshToken
import base.vpn.data.entities.user.RefreshTokenRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface RefreshTokenApi {

    /**
     * Returns a Single, so the request runs on subscription and any failure arrives as an error.
     */
    @POST("v2/users/{userId}/token")
    fun refreshToken(
        @Path("userId") userId: String,
        @Body refreshTokenRequest: RefreshTokenRequest
    ): Single<ApiResponse<RefreshToken>>
}
