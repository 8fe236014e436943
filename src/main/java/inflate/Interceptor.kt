package inflate

/**
 * Observes or changes an inflate request and returns its result, usually by passing the request
 * on with [Chain.proceed].
 */
interface Interceptor {

    fun intercept(chain: Chain): InflateResult

    interface Chain {

        fun request(): InflateRequest

        fun proceed(request: InflateRequest): InflateResult
    }
}
