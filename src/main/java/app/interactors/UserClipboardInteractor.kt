package app.interactors

import app.clipboard.ClipboardWriter
import io.reactivex.Completable
import io.reactivex.Single
import scheduler.SchedulerProvider
import user.session.UserRepository

/**
 * Allows to copy text to clipboard.
 * Retrieves user id of current user.
 */
class UserClipboardInteractor(
    private val userRepository: UserRepository,
    private val clipboardWriter: ClipboardWriter,
    private val schedulerProvider: SchedulerProvider
) {

    /**
     * There is no subscribeOn, so the copy runs on the subscribing thread; only completion moves
     * to the UI thread.
     */
    fun copyToClipboard(text: String): Completable {
        return Completable
            .fromAction { copyText(text) }
            .observeOn(schedulerProvider.mainThread())
    }

    private fun copyText(text: String) {
        clipboardWriter.copyText(text)
    }

    /**
     * The user id is fetched on io and delivered on the UI thread.
     */
    fun observeUserId(): Single<String> {
        return userRepository.getUserId()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
    }
}
