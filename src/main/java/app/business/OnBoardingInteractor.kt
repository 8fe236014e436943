package app.business

import base.vpn.data.entities.OnBoardingPage
import io.reactivex.Single
import remoteconfig.RemoteConfigSource
import scheduler.SchedulerProvider

/**
 * The pages of the onboarding pager: every OnBoardingPage in its declared order, so the purchase
 * page is the last one.
 */
class OnBoardingInteractor(
    remoteConfigRepository: RemoteConfigSource,
    private val schedulerProvider: SchedulerProvider
) {

    fun getOnBoardingPages(): Single<List<OnBoardingPage>> =
        Single.fromCallable { OnBoardingPage.values().toList() }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
}
