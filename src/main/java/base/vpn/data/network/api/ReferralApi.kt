package base.vpn.data.network.api

import com.google.gson.JsonObject
import referral.ReferralResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface ReferralApi {

    /** Reports that [userId] installed through the referral link in the body ({"referrerUserId": ...}). */
    @POST("v2/users/{userId}/referral")
    fun referredInstall(@Path("userId") userId: String, @Body body: JsonObject): Call<ReferralResponse>
}
