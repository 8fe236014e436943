/*
 * Declares the splash screen's commands. The progress value is kept for views that attach later,
 * and the rest run once.
 */
package views

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface SplashView : MvpView {

    @AddToEndSingle
    fun showProgress(progress: Int)

    @OneExecution
    fun fetchStorageImages(images: List<String>)

    @OneExecution
    fun loadFullScreenAd(zoneId: String)

    /**
     * The default applies only to Kotlin callers; the Java view state overrides the method with a
     * plain boolean.
     */
    @OneExecution
    fun navigateToMain(shouldShowAd: Boolean = false)

    @OneExecution
    fun showErrorDialog()
}
