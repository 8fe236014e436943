/*
 * Declares one accessor for the splash presenter and leaves its construction to the implementer.
 */
package splash

interface SplashPresenterProvider {
    fun getPresenter(): com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.splash.SplashPresenter
}
