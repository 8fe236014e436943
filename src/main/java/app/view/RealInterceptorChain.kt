/*
 * Runs inflate interceptors in list order. Each proceed builds the next link at index + 1 with the
 * possibly changed request and hands it to the interceptor at index, whose result travels back up.
 */
package app.view

import inflate.InflateRequest
import inflate.InflateResult
import inflate.Interceptor

internal class RealInterceptorChain(
    private val interceptors: List<Interceptor>,
    private val index: Int,
    private val request: InflateRequest
) : Interceptor.Chain {

    override fun request(): InflateRequest {
        return request
    }

    override fun proceed(request: InflateRequest): InflateResult {
        // Throws once every interceptor has called proceed, so the last one must produce a result
        // itself.
        if (index >= interceptors.size) throw AssertionError("no interceptors added to the chain")
        val next = RealInterceptorChain(interceptors, index + 1, request)
        val interceptor = interceptors[index]
        return interceptor.intercept(next)
    }
}
