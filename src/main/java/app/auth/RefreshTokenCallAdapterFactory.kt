/*
 * Wraps the adapters that Retrofit's RxJava2 factory builds so that an HTTP 401 response refreshes
 * the stored tokens and resubscribes to the call. The factory hands each return type to the
 * RxJava2 factory. The inner adapter adapts the call and attaches a retryWhen handler that matches
 * the Rx type. Each upstream error goes to refreshAccessTokenOrError, where a successful refresh
 * emits Unit, which makes retryWhen resubscribe. Any other error is re-emitted and ends the
 * stream. Tokens are read from and written to apiPreference, so the retried request depends on the
 * saved access token.
 */
package app.auth

import preferences.ApiPreference
import base.vpn.data.entities.processApiResponse
import base.vpn.data.entities.user.RefreshToken
import base.vpn.data.entities.user.RefreshTokenRequest
import base.vpn.data.network.api.RefreshTokenApi
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import org.reactivestreams.Publisher
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import app.prefs.PreferenceStore
import java.lang.reflect.Type
import java.net.HttpURLConnection

class RefreshTokenCallAdapterFactory constructor(
        private val refreshTokenApi: RefreshTokenApi,
        private val apiPreference: ApiPreference,
        private val userPreference: PreferenceStore) : CallAdapter.Factory() {

  /**
   * One delegate instance is created per factory and reused for every return type it is asked
   * about.
   */
  private val rxJavaCallAdapterFactory: RxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create()

  override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
    val wrappedCallAdapter = rxJavaCallAdapterFactory.get(returnType, annotations, retrofit)
    @Suppress("UNCHECKED_CAST")
    return if (wrappedCallAdapter != null)
      RefreshTokenCallAdapter<Any>(wrappedCallAdapter as CallAdapter<Any, *>)
    else null
  }

  /**
   * Inner so that the retry code can reach the outer factory's API and preference fields.
   */
  inner class RefreshTokenCallAdapter<R>(private val originalAdapter: CallAdapter<R, *>) : CallAdapter<R, Any> {
    override fun responseType(): Type {
      return originalAdapter.responseType()
    }

    /** Wraps the Rx result so that a 401 response refreshes the access token and retries the call. */
    override fun adapt(call: Call<R>): Any {
      var originalAdapted = originalAdapter.adapt(call)
      call.request()

      // Any adapted value that is not one of these five Rx types is returned unchanged, with no
      // retry attached.
      when (originalAdapted) {
        is Completable -> originalAdapted = originalAdapted.retryWhen { errors -> retryOnAuthErrorCompletable(errors) }
        is Single<*> -> originalAdapted = originalAdapted.retryWhen { errors -> retryOnAuthErrorSingle(errors) }
        is Observable<*> -> originalAdapted = originalAdapted.retryWhen { errors -> retryOnAuthErrorObservable(errors) }
        is Flowable<*> -> originalAdapted = originalAdapted.retryWhen { errors -> retryOnAuthErrorFlowable(errors) }
        is Maybe<*> -> originalAdapted = originalAdapted.retryWhen { errors -> retryOnAuthErrorMaybe(errors) }
      }

      return originalAdapted
    }

    private fun retryOnAuthErrorFlowable(errors: Flowable<Throwable>): Publisher<*> =
            errors.flatMap { error -> refreshOrPropagateFlowable(error) }

    /**
     * The refresh emits a single Unit, so the LATEST strategy only adapts the Observable to the
     * Flowable that retryWhen expects here.
     */
    private fun refreshOrPropagateFlowable(error: Throwable): Flowable<Unit> = refreshAccessTokenOrError(error).toFlowable(BackpressureStrategy.LATEST)

    private fun retryOnAuthErrorSingle(errors: Flowable<Throwable>): Publisher<*> =
            errors.flatMap { error -> refreshOrPropagateSingle(error) }

    private fun refreshOrPropagateSingle(error: Throwable): Flowable<Unit> = refreshAccessTokenOrError(error).toFlowable(BackpressureStrategy.LATEST)

    private fun retryOnAuthErrorObservable(errors: Observable<Throwable>): ObservableSource<*> =
            errors.flatMap { error -> refreshOrPropagateObservable(error) }

    private fun refreshOrPropagateObservable(error: Throwable): Observable<Unit> = refreshAccessTokenOrError(error)

    private fun retryOnAuthErrorMaybe(errors: Flowable<Throwable>): Publisher<*> =
            errors.flatMap { error -> refreshOrPropagateMaybe(error) }

    private fun refreshOrPropagateMaybe(error: Throwable): Flowable<Unit> = refreshAccessTokenOrError(error).toFlowable(BackpressureStrategy.LATEST)

    private fun retryOnAuthErrorCompletable(errors: Flowable<Throwable>): Publisher<*> =
            errors.flatMap { error -> refreshOrPropagateCompletable(error) }

    private fun refreshOrPropagateCompletable(error: Throwable): Flowable<Unit> = refreshAccessTokenOrError(error).toFlowable(BackpressureStrategy.LATEST)

    /**
     * The retry has no count limit: each 401 that follows a successful refresh starts another
     * refresh and retry.
     */
    private fun refreshAccessTokenOrError(e: Throwable): Observable<Unit> =
            when {
      // Only a 401 HttpException starts a refresh. The null assertions throw when the user id or
      // refresh token is missing, and flatMap turns that into the stream's error.
      e is HttpException && e.code() == HttpURLConnection.HTTP_UNAUTHORIZED  ->
        refreshTokenApi.refreshToken(
                userId = userPreference.getUserId()!!, refreshTokenRequest = RefreshTokenRequest(refreshToken = apiPreference.refreshToken!!))
                .processApiResponse()
                .map {
                    // Mapping to Unit is the emission that triggers the resubscribe. A failed
                    // refresh becomes the error instead.
                    saveRefreshedTokens(it)


                }
                .toObservable()
      else                           -> Observable.error(e)
    }



    private fun saveRefreshedTokens(refreshToken: RefreshToken) {
      val accessToken = refreshToken.accessToken
      apiPreference.accessToken  = accessToken.accessToken
      val refreshTokenValue = accessToken.refreshToken
      // If the response has no new refresh token, the stored one stays in place for the next
      // refresh.
      if (refreshTokenValue != null) {
      apiPreference.refreshToken =  refreshTokenValue
      }
    }
  }
}
