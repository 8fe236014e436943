package base.vpn.data.network.api

import base.vpn.data.entities.ApiResponse
import base.vpn.data.entities.server.Cluster
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ClusterApi {

    /** The cluster to connect to for the server [nasIdentifier] with the given protocols. */
    @GET("v2/users/{userId}/cluster")
    fun getCluster(
        @Path("userId") userId: String,
        @Query("nasIdentifier") nasIdentifier: String,
        @Query("protocol") protocol: String,
        @Query("portProtocol") portProtocol: String
    ): Single<ApiResponse<Cluster>>
}
