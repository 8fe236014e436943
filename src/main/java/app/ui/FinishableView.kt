/*
 * Moxy view contract whose finish command runs once and is not replayed.
 */
package app.ui

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface FinishableView : MvpView {
    @OneExecution
    fun finish()
}
