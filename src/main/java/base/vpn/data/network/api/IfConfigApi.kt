package base.vpn.data.network.api

import base.vpn.data.entities.IfConfig
import io.reactivex.Single
import retrofit2.http.GET

interface IfConfigApi {

    /** Where the caller's address is: ip, country, region, city, ASN. */
    @GET("ifconfig")
    fun getIfConfig(): Single<IfConfig>
}
