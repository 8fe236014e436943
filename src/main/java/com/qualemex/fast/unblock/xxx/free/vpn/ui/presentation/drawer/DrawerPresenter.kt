/*
 * Handles the drawer's actions. When the first view attaches, it subscribes once to the user ID
 * and keeps the full value for copying. Most actions report to the view or router and then close
 * the drawer. Each Rx subscription is passed to addDisposable.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.drawer

import android.os.Build
import base.vpn.presentation.ui.presentation.BasePresenter
import app.interactors.AnalyticsTracker
import app.interactors.UserClipboardInteractor
import java.util.Locale
import app.navigation.Navigator
import app.webpage.PrivacyPolicyPage
import app.webpage.TermsOfUsePage
import navigation.Router
import screen.DrawerView

class DrawerPresenter(
    val interactor: UserClipboardInteractor,
    val analyticsInteractor: AnalyticsTracker,
    val router: Router,
    val versionName: String
) : BasePresenter<DrawerView>() {

    /**
     * Stays empty until observeUserId emits, and a later emission replaces it.
     */
    private var userId: String = ""

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadUserId()
    }

    fun onCopyUserIdClicked() {
        (
            interactor.copyToClipboard(userId)
                .subscribe {
                    viewState.showUserIdCopiedMessage(userId)
                    router.closeDrawer()
                }
        ).addDisposable()
    }

    fun onRateUsClicked() {
        analyticsInteractor.trackRatingClicked("drawer")
        viewState.openGooglePlay()
        router.closeDrawer()
    }

    fun onSupportClicked() {
        // Produces manufacturer followed by model in parentheses, and OS release followed by SDK
        // level, for example "13 (33)".
        val manufacturer = "${Build.MANUFACTURER} (${Build.MODEL})"
        val os = "${Build.VERSION.RELEASE} (${Build.VERSION.SDK_INT})"
        viewState.openEmail(manufacturer, os, versionName)
        router.closeDrawer()
    }

    fun onKillSwitchCheckChanged(checked: Boolean) {
    }

    fun onProtocolSettingsClicked() {
        router.closeDrawer()
    }

    fun onPrivacyPolicyClicked() {
        router.navigateTo(Navigator.webInfoCommand(PrivacyPolicyPage()))
        router.closeDrawer()
    }

    fun onTermsOfUseClicked() {
        router.navigateTo(Navigator.webInfoCommand(TermsOfUsePage()))
        router.closeDrawer()
    }

    private fun loadUserId() {
        (
            interactor.observeUserId()
                .subscribe { userId ->
                    this.userId = userId
                    // Shows only the first and last five characters, so "abcdef123456" becomes
                    // "ABCDE...23456". IDs of ten characters or fewer overlap or repeat, so "abc"
                    // shows as "ABC...ABC". Using Locale.ENGLISH keeps the upper-casing the same
                    // whatever the device locale is.
                    val userIdStart = userId.take(5)
                    val userIdEnd = userId.takeLast(5)
                    viewState.showUserId("$userIdStart...$userIdEnd".uppercase(Locale.ENGLISH))
                }
        ).addDisposable()
    }
}
