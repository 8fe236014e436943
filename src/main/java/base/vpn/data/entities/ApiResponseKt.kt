package base.vpn.data.entities

import r8.Single
import r8.n_2

/**
 * Returns data. Null data throws ApiException with code, message and stack, even when success is
 * true.
 */
fun <T> Single<ApiResponse<T>>.processApiResponse(): Single<T> {
    return map { response ->
        val unwrapped = response.data
        if (unwrapped != null) {
            return@map unwrapped
        } else {
            throw ApiException(response.code, response.message, response.stack)
        }
    }
}

/**
 * Same rule as the Single version above.
 */
fun <T> n_2<ApiResponse<T>>.processApiResponse(): n_2<T> {
    return map { response ->
        val unwrapped = response.data
        if (unwrapped != null) {
            return@map unwrapped
        } else {
            throw ApiException(response.code, response.message, response.stack)
        }
    }
}
