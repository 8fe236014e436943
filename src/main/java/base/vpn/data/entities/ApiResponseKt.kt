/*
 * Unwraps ApiResponse envelopes inside Rx streams: non-null data passes downstream, and null data
 * becomes an ApiException carrying the envelope's error fields.
 */
package base.vpn.data.entities

import io.reactivex.Single
import io.reactivex.Observable

fun <T> Single<ApiResponse<T>>.processApiResponse(): Single<T> {
    return map { response ->
        val unwrapped = response.data
        // Only data decides the outcome and success is not read, so a null data value fails the
        // stream whatever success says.
        if (unwrapped != null) {
            return@map unwrapped
        } else {
            throw ApiException(response.code, response.message, response.stack)
        }
    }
}

fun <T> Observable<ApiResponse<T>>.processApiResponse(): Observable<T> {
    return map { response ->
        val unwrapped = response.data
        // In the Observable form, the first item with null data ends the whole stream with
        // onError.
        if (unwrapped != null) {
            return@map unwrapped
        } else {
            throw ApiException(response.code, response.message, response.stack)
        }
    }
}
