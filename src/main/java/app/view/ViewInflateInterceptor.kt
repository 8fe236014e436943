/*
 * Terminal interceptor that never calls proceed and builds the view with the request's fallback
 * creator. The result name is the created view's class name, or the requested name when creation
 * returned null.
 */
package app.view

import inflate.InflateResult
import inflate.Interceptor

class ViewInflateInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val request = chain.request()
        val view = request.fallbackViewCreator().onCreateView(
            request.parent(),
            request.name(),
            request.context(),
            request.attrs()
        )
        val name = view?.javaClass?.name ?: request.name()
        return InflateResult(view, name, request.context(), request.attrs())
    }
}
