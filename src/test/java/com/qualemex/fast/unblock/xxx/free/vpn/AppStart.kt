package com.qualemex.fast.unblock.xxx.free.vpn

import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main.MainActivity
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.splash.SplashActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The start (README): Robolectric is the app's host. This starts the API stand-in, lets Robolectric
 * create the manifest's application, starts the launcher activity and idles the main looper until
 * the main screen shows, printing each screen reached and the texts it shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    companion object {
        @BeforeClass
        @JvmStatic
        fun api() {
            println("API stand-in at ${Host.startApi()}")
        }
    }

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Host.idleUntil { splash.isFinishing }
        println("screen: ${splash.javaClass.simpleName} ${Host.texts(splash)}")
        val main = Host.next(MainActivity::class.java).get()
        println("screen: ${main.javaClass.simpleName} ${Host.texts(main)}")
    }
}
