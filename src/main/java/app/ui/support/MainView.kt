/*
 * Declares the commands the main presenter sends to its view through Moxy's view state.
 * AddToEndSingle keeps only the latest call of a command and replays it to a reattached view.
 * OneExecution runs a command once. Skip drops a call made while no view is attached.
 */
package app.ui.support

import android.content.Intent
import base.vpn.data.entities.VpnState
import base.vpn.data.entities.server.Server
import com.qualemex.fast.unblock.xxx.free.vpn.data.entities.TaskFlow
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import moxy.viewstate.strategy.alias.Skip

interface MainView : MvpView {

    @AddToEndSingle
    fun configureBottomBarButtons(taskFlow: TaskFlow)

    @OneExecution
    fun configureStatusBarColor(taskFlow: TaskFlow?)

    @OneExecution
    fun openGooglePlay()

    @OneExecution
    fun openShareWith(shareText: String)

    @OneExecution
    fun requestVpnPermissions(intent: Intent)

    @OneExecution
    fun showGrabPremiumDialog()

    @AddToEndSingle
    fun updateConnectionTime(millis: Long)

    @AddToEndSingle
    fun showSelectedServer(server: Server)

    /**
     * A state sent while the view is detached is lost, not queued.
     */
    @Skip
    fun showConnectionState(state: VpnState, allowAnimation: Boolean)
}
