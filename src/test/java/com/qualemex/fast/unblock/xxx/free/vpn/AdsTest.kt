package com.qualemex.fast.unblock.xxx.free.vpn

import admost.sdk.listener.AdMostFullScreenCallBack.AdMostImpressionData
import android.os.Looper
import base.vpn.data.entities.business.ShowFullScreenAd
import base.vpn.data.entities.business.ShowFullScreenAd.AdType
import base.vpn.domain.interactors.BaseBusinessInteractor
import base.vpn.presentation.ui.presentation.FullScreenAdCallback
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import timber.log.Timber
import java.time.Duration

/** The main screen's full-screen ads, through the AdMost stand-in's blank ads. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun api() {
            Host.startApi()
        }
    }

    private val mark = TaskHost.mark()
    private val looper get() = shadowOf(Looper.getMainLooper())

    private fun business(main: MainActivity) = main.presenter.businessInteractor as BaseBusinessInteractor

    private fun show(main: MainActivity, event: ShowFullScreenAd) = business(main).fullScreenAdEvents.onNext(event)

    private fun shownAd() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    @Test
    fun zonesShowReloadRevenueAndAppOpen() {
        val controller = TaskHost.startMain()
        val main = controller.get()
        val config = TaskHost.await(business(main).remoteConfigRepository.getAdMonetizationConfig())
        val ads = main.pendingFullScreenAds
        // the config's zones are preloaded (it names no rewarded zone)
        Host.idleUntil { ads.keys == setOf(config.appOpenedZoneId, config.interstitialZoneId) && ads.values.all { it.isLoaded } }

        // a show event shows the loaded ad; dismissed, its zone reloads at once
        show(main, ShowFullScreenAd(config.interstitialZoneId, AdType.INTERSTITIAL, "test"))
        Host.idleUntil { shownAd() != null }
        assertEquals(listOf("""{"type":"interstitial","from":"test"}"""), TaskHost.tracked(mark, "adWatched"))
        val dismissed = ads[config.interstitialZoneId]
        shownAd()!!.dismiss()
        looper.idle()
        assertNotSame(dismissed, ads[config.interstitialZoneId])
        Host.idleUntil { ads[config.interstitialZoneId]!!.isLoaded }

        // a forced event for a zone not loaded yet loads it and shows it at once
        show(main, ShowFullScreenAd("rewarded-zone", AdType.REWARDED, "test", forceShow = true))
        Host.idleUntil { shownAd() != null }
        shownAd()!!.dismiss()

        // the revenue of an impression goes to analytics
        FullScreenAdCallback(config.interstitialZoneId, main).onAdRevenuePaid(AdMostImpressionData().apply {
            Revenue = 0.02
            Currency = "usd"
        })
        assertEquals(listOf("""{"af_revenue":0.02,"af_currency":"USD"}"""), TaskHost.tracked(mark, "adRevenue"))

        // back from the background, the app-open ad shows
        controller.pause().stop()
        controller.restart().resume()
        Host.idleUntil { shownAd() != null }
        assertEquals("""{"type":"app_open","from":"showAppOpenOnDidBecameActive"}""", TaskHost.tracked(mark, "adWatched").last())
    }

    /** The zones' rules: an unforced event only loads a missing zone; a failed zone reloads after 5 s. */
    @Test
    fun missingZoneLoadsAndFailedZoneWaits() {
        val main = TaskHost.startMain().get()
        val ads = main.pendingFullScreenAds
        show(main, ShowFullScreenAd("other-zone", AdType.INTERSTITIAL, "test"))
        Host.idleUntil { ads["other-zone"]?.isLoaded == true }
        assertNull(shownAd())

        val loads = mutableListOf<String>()
        val log = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (message.startsWith("startLoading: ")) loads += message.removePrefix("startLoading: ")
            }
        }
        Timber.plant(log)
        try {
            // the stand-in fails a zone without id
            show(main, ShowFullScreenAd("", AdType.INTERSTITIAL, "test"))
            Host.idleUntil { loads == listOf("") && "" !in ads }
            looper.idleFor(Duration.ofMillis(4700))
            assertEquals(listOf(""), loads)
            looper.idleFor(Duration.ofMillis(500))
            assertEquals(listOf("", ""), loads)
        } finally {
            Timber.uproot(log)
        }
    }
}
