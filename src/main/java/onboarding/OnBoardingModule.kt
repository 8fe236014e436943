/*
 * Builds the onboarding interactor and presenter, passing the two button flags fixed at
 * construction into every presenter it creates. The interactor must be built first, because
 * createPresenter takes it as an argument.
 */
package onboarding

import app.business.OnBoardingInteractor
import app.interactors.AnalyticsTracker
import app.interactors.BusinessEventRepository
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.onboarding.OnBoardingPresenter
import remoteconfig.RemoteConfigSource
import scheduler.SchedulerProvider

/**
 * The flags are held for the module's lifetime, so every presenter from one module gets the same
 * button settings.
 */
class OnBoardingModule(
    private val nextButtonEnabled: Boolean,
    private val skipButtonEnabled: Boolean
) {

    fun createInteractor(
        remoteConfigRepository: RemoteConfigSource,
        schedulerProvider: SchedulerProvider
    ): OnBoardingInteractor {
        return OnBoardingInteractor(remoteConfigRepository, schedulerProvider)
    }

    fun createPresenter(
        interactor: OnBoardingInteractor,
        businessInteractor: BusinessEventRepository,
        analyticsInteractor: AnalyticsTracker
    ): OnBoardingPresenter {
        return OnBoardingPresenter(
            interactor,
            businessInteractor,
            analyticsInteractor,
            nextButtonEnabled, skipButtonEnabled
        )
    }

}
