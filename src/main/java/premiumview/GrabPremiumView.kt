/*
 * Declares a Moxy view with no commands, so its view state replays nothing.
 */
package premiumview

import moxy.MvpView

interface GrabPremiumView : MvpView
