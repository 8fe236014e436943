/*
 * Hosts the splash screen's ad and loading work. onCreate starts the AdMost SDK, and the
 * SplashView commands start the storage image fetch service, load an interstitial or show a
 * blocking error dialog. Interstitial results go back through InterstitialAdListener to the
 * presenter's onAdReadyOrFailed. Subclasses supply the presenter and implement navigation and
 * progress display.
 */
package base.vpn.presentation.ui.presentation.splash

import admost.sdk.AdMostInterstitial
import admost.sdk.base.AdMost
import admost.sdk.base.AdMostConfiguration
import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding
import app.ui.AdMostZoneCallback
import base.vpn.presentation.R
import base.vpn.presentation.services.StorageImagesFetchService
import base.vpn.presentation.ui.presentation.BaseActivity
import views.SplashView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@SuppressLint("CustomSplashScreen")
abstract class BaseSplashActivity<VB : ViewBinding> : BaseActivity<VB>(), SplashView {

    /**
     * Reports readiness and failure in the same way, so the presenter stops waiting either way.
     * The zoneId used in the callbacks is the base class's member, since the constructor parameter
     * is not a property here.
     */
    class InterstitialAdListener(
        zoneId: String,
        private val activity: BaseSplashActivity<*>
    ) : AdMostZoneCallback(zoneId) {

        override fun onReady(network: String, ecpm: Int) {
            super.onReady(network, ecpm)
            activity.presenter.onAdReadyOrFailed(zoneId)
        }

        override fun onFail(errorCode: Int) {
            super.onFail(errorCode)
            activity.presenter.onAdReadyOrFailed(zoneId)
        }
    }

    abstract val presenter: BaseSplashPresenter

    private fun initAdMost() {
        AdMostConfiguration.Builder(this, this.getString(R.string.admost_app_id))
            .showUIWarningsForDebuggableBuild(false)
            .build()
            .let(AdMost.getInstance()::init)
    }

    override fun fetchStorageImages(images: List<String>) {
        startService(StorageImagesFetchService.createIntent(this, images))
    }

    /**
     * Each call builds a new interstitial and listener and only loads the ad; nothing here shows
     * it.
     */
    override fun loadFullScreenAd(zoneId: String) {
        AdMostInterstitial(this, zoneId, InterstitialAdListener(zoneId, this))
            .refreshAd(false)
    }

    /**
     * Moxy runs this command once and does not replay it when the view reattaches.
     */
    @OneExecution
    abstract override fun navigateToMain(shouldShowAd: Boolean)

    /**
     * Moxy keeps only the latest progress value and reapplies it on reattach.
     */
    @AddToEndSingle
    abstract override fun showProgress(progress: Int)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initAdMost()
    }

    /**
     * The dialog can't be cancelled, so the only way out is OK, which finishes the activity.
     */
    override fun showErrorDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.network_status_internal_server_error)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                finish()
            }
            .create()
            .show()
    }
}
