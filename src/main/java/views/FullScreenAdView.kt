/*
 * Declares one-execution commands to load a full-screen ad for a zone id and to show one for an
 * event.
 */
package views

import base.vpn.data.entities.business.ShowFullScreenAd
import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface FullScreenAdView : MvpView {

    @OneExecution
    fun loadFullScreenAd(zoneId: String)

    @OneExecution
    fun showFullScreenAd(event: ShowFullScreenAd)
}
