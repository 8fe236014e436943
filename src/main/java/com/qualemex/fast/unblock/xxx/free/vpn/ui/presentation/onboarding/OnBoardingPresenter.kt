/*
 * Drives onboarding paging. On first attach it loads the pages, records how many there are, shows
 * them and, if asked, scrolls to the last one. The view reports each page selection, and that sets
 * currentPage, which decides last-page mode and whether Next or an overscroll finishes onboarding.
 * When destroyed, it resumes the launch sequence if it was built with that flag.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.onboarding

import base.vpn.presentation.ui.presentation.BasePresenter
import app.business.OnBoardingInteractor
import app.interactors.AnalyticsTracker
import app.interactors.BusinessEventRepository
import onboarding.OnBoardingView
import app.webpage.PrivacyPolicyPage
import app.webpage.TermsOfUsePage

class OnBoardingPresenter(
    val interactor: OnBoardingInteractor,
    val businessInteractor: BusinessEventRepository,
    val analyticsInteractor: AnalyticsTracker,
    val scrollToPurchase: Boolean,
    val continueLaunchSequenceAfter: Boolean
) : BasePresenter<OnBoardingView>() {

    /**
     * Stays 0 until the pages load, so no page counts as last before then. With 4 pages, only
     * index 3 is last.
     */
    var pageCount = 0

    var currentPage = 0

    fun isLastPage(page: Int): Boolean {
        return page == pageCount - 1
    }

    fun loadPages() {
        val disposable = interactor.getOnBoardingPages()
            .map {
                // The count is stored before the subscriber runs, so the scroll target pageCount -
                // 1 uses the new size. An empty list gives pageCount 0 and a target of -1.
                pageCount = it.size
                it
            }
            .subscribe({
                viewState.showOnBoardingPages(it)
                if (scrollToPurchase) {
                    viewState.switchToPage(pageCount - 1, true)
                }
            }, {

                // Any error loading the pages closes onboarding.
                viewState.finish()
            })
        disposable.addDisposable()
    }

    fun finishOnboarding() {
        viewState.finish()
    }

    fun onNextClicked() {
        if (isLastPage(currentPage)) {
            finishOnboarding()
            analyticsInteractor.trackTutorialTryItClicked()
        } else {
            // No upper bound check is needed, because the last page is handled by the finishing
            // branch above.
            viewState.switchToPage(currentPage + 1, true)
        }
    }

    fun onPageSelected(page: Int) {
        currentPage = page
        if (isLastPage(page)) {
            viewState.setLastPageMode()
            viewState.setNextButtonText(true)
        } else {
            viewState.setNextPageMode()
            viewState.setNextButtonText(false)
        }
    }

    fun onPageOverscroll() {
        // An overscroll on any earlier page is ignored.
        if (isLastPage(currentPage)) {
            finishOnboarding()
        }
    }

    fun onPrivacyPolicyClicked() {
        viewState.navigateToWebInfo(PrivacyPolicyPage())
    }

    fun onTermsOfUseClicked() {
        viewState.navigateToWebInfo(TermsOfUsePage())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs however onboarding ended, whether by Next, an overscroll or a load error.
        if (continueLaunchSequenceAfter) {
            businessInteractor.continueLaunchSequence()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadPages()
        analyticsInteractor.trackTutorialScreenShown()
    }
}
