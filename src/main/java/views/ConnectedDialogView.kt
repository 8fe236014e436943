package views

import android.net.Uri
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEnd
import moxy.viewstate.strategy.alias.OneExecution

interface ConnectedDialogView : MvpView {

    @OneExecution
    fun openInBrowser(uri: Uri)

    @OneExecution
    fun showCensoredWarningDialog(appId: Int)

    /**
     * Every revealed app is kept, so a recreated dialog shows them all uncensored again.
     */
    @AddToEnd
    fun showUncensored(appId: Int)

    @OneExecution
    fun dismiss()
}
