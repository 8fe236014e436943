/*
 * Declares what the drawer presenter can ask of its screen. The annotations pick each command's
 * replay strategy, and DrawerViewState follows them in its command constructors.
 */
package screen

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface DrawerView : MvpView {

    @AddToEndSingle
    fun showUserId(userId: String)

    @OneExecution
    fun showUserIdCopiedMessage(userId: CharSequence)

    @OneExecution
    fun openEmail(manufacturer: String, os: String, versionName: String)

    @OneExecution
    fun openGooglePlay()
}
